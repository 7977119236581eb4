/*
 * Shows a swipeable list of messages built from four fixed sample entries, with a back button and
 * a clear button in its header. Each onResume appends the samples to the items list and either
 * creates the adapter around that list or refills the existing adapter from the samples, while
 * refreshList empties both. The adapter binds rows through a view holder and tracks swipe state
 * with SwipeItemAdapterMangerImpl. The holder also handles each row's swipe delete button,
 * collapsing the row with a short resize animation.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.b.ViewResizeAnimation;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageListFragment extends BaseFragment {
    /**
     * Each sample holds an icon glyph code drawn through IconFont, a title, a text, a time label
     * and a hex colour string; the colour is also read by position in getView.
     */
    private static final MessageItem[] messages = new MessageItem[] {
            new MessageItem("\u4e93", "系统消息", "你的帐号已经余额不足，请在本月底之前 ...", "14:54", "#9cdf6e"),
            new MessageItem("\u4e94", "关联申请", "快乐小蜜蜂请求加入您的家庭", "13:50", "#f28300"),
            new MessageItem("\u4e95", "资费提醒", "你购买的《高清优惠套餐》还有一天到期，是...", "星期五", "#fe5438"),
            new MessageItem("\u4e93", "系统消息", "你已成功修改密码,请牢记", "星期四", "#9cdf6e") };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_message_list,
                container, false);
        initViews(fragmentView);
        return fragmentView;
    }

    ListView listView;
    MessageAdapter adapter;

    /**
     * Expects the layout to contain the list view and the three header views looked up here; the
     * right header button is relabelled as the clear action.
     */
    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.message_list);
        TextView btn1 = (TextView) view.findViewById(R.id.edit_cancel);
        IconFont.applyToTextView(btn1);
        TextView title = (TextView) view.findViewById(R.id.edit_title);
        title.setText("消息列表");
        TextView btn2 = (TextView) view.findViewById(R.id.edit_save);
        btn2.setText("清空");
        btn1.setOnClickListener(new MessageBackClickListener(this));
        btn2.setOnClickListener(new ReloadClickListener2(this));
    }

    /**
     * Pushes the emptied items list to the adapter, so the list shows no rows until the next
     * loadMessages; it needs the adapter to exist, which loadMessages sets up on resume.
     */
    final void refreshList() {
        items.clear();
        adapter.updateItems(items);
    }

    static class MessageItem {
        public MessageItem(String type, String title, String content,
                String time, String color) {
            this.type = type;
            this.title = title;
            this.content = content;
            this.time = time;
            this.color = color;
        }

        private final String type;
        private final String title;
        private final String content;
        private final String time;
        private final String color;
    }

    List<MessageItem> items = new ArrayList<MessageItem>();

    /**
     * The first call builds the adapter around the items list and attaches it to the list view;
     * later calls replace the adapter's contents with the four samples.
     */
    private void loadMessages() {
        for (MessageItem message : messages) {
            items.add(message);
        }

        if (adapter == null) {
            adapter = new MessageAdapter(getActivity(), items);
            listView.setAdapter(adapter);
        } else {
            adapter.updateItems(Arrays.asList(messages));
        }
    }

    @Override
    public void onResume() {
        loadMessages();
        super.onResume();
    }

    public class MessageAdapter extends com.daimajia.swipe.adapters.ArraySwipeAdapter<MessageItem> {
        final MessageListFragment fragment = MessageListFragment.this;
        /**
         * Keeps each row's open or closed swipe state by position, which is why getView reports
         * both new and reused row views to it.
         */
        final SwipeItemAdapterMangerImpl itemManager = new SwipeItemAdapterMangerImpl(this);

        public MessageAdapter(Context context, List<MessageItem> objects) {
            super(context, 0, objects);
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe_layout_item;
        }

        public void updateItems(List<MessageItem> items) {
            clear();
            addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            boolean firstInflate = false;

            MessageViewHolder holder;
            // A new row view is inflated only when no recycled one is offered; its sub-views are
            // looked up once and cached in a holder stored as the view's tag.
            if (convertView == null) {
                firstInflate = true;
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_message, parent, false);
                holder = new MessageViewHolder();
                holder.swipeLayout = (SwipeLayout) convertView
                        .findViewById(R.id.swipe_layout_item);
                holder.iconView = (TextView) convertView.findViewById(R.id.icon);
                IconFont.applyToTextView(holder.iconView);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.main_title);
                holder.timeView = (TextView) convertView.findViewById(R.id.time);
                holder.contentView = (TextView) convertView
                        .findViewById(R.id.message_content);
                convertView.findViewById(R.id.swipe_delete_button)
                        .setOnClickListener(holder);
                convertView.setTag(holder);
            } else {
                holder = (MessageViewHolder) convertView.getTag();
            }
            
            MessageItem item = (MessageItem) getItem(position);
            
            holder.swipeLayout.setVisibility(View.VISIBLE);
          
            holder.item = item;
            holder.position = position;           
            holder.iconView.setText(item.type);
            // The icon colour comes from the sample array by position modulo 4, not from the bound
            // item, so position 5 takes the colour of messages[1].
            holder.iconView.setTextColor(Color.parseColor(messages[position % 4].color));
            holder.titleView.setText(item.title);
            holder.timeView.setText(item.time);
            holder.contentView.setText(item.content);
            
            // A freshly inflated row is registered with the swipe manager, while a recycled one is
            // rebound to its new position.
            if (firstInflate) {
                itemManager.initialize(convertView, position);
            }
            else {
                itemManager.updateConvertView(convertView, position);
            }

            return convertView;
        }

        class MessageViewHolder implements View.OnClickListener {
            final MessageAdapter messageAdapter = MessageAdapter.this;
            SwipeLayout swipeLayout;
            MessageItem item;
            int position;
            TextView iconView;
            TextView titleView;
            TextView timeView;
            TextView contentView;

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                case R.id.swipe_delete_button:
                    // The animation is built on the row's swipe layout with arguments -1 and 0 and
                    // lasts 50 ms; the item is closed at its stored position before the animation
                    // starts, and ItemRemoveListener gets both this holder and the animation.
                    ViewResizeAnimation anim = new ViewResizeAnimation(swipeLayout, -1, 0);
                    anim.setAnimationListener(new ItemRemoveListener(this,
                            anim));
                    anim.setDuration(50L);
                    MessageAdapter.this.itemManager.closeItem(position);
                    swipeLayout.startAnimation(anim);
                    
                    break;
                }
            }
        }

    }
}
