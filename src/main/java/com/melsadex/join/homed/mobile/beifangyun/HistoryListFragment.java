/*
 * Shows the user's watch history as a swipeable list, with a normal mode (mode 1) and an edit mode
 * (mode 2) for multi-select deletion. onResume either shows a login prompt and the empty state, or
 * starts loadHistory, whose response listener is handed this fragment. Methods such as showList,
 * showEmpty, enterEditMode and refreshDelayed are non-private, so the listener classes built in
 * initViews can reach them. HistoryAdapter reads mode and selectedMap to draw selection state, so
 * any change to those must be followed by notifyDataSetChanged. Delete requests go to the
 * history/delete endpoint with the stored access token.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.net.http.RequestParams;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.utils.ImageLoader;
import com.melsadex.join.homed.entity.HistoryListObject.HistoryListItem;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.b.ViewResizeAnimation;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.utils.PosterBinder;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.widget.GifView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryListFragment extends BaseFragment {
    public static final int[] sentinelIndexes = new int[] {0, -1};
    /**
     * 1 is the normal list and 2 is edit mode. Only in mode 2 does getView show selection
     * indicators and disable swiping.
     */
    int mode = 1;
    /**
     * Read by selectAll and deselectAll, including the deselectAll that enterEditMode runs, so it
     * must be set by then.
     */
    List<HistoryListItem> items;
    HistoryAdapter adapter;
    /**
     * Selection state keyed by item id. In edit mode getView unboxes the entry for each visible
     * item, so every displayed id needs an entry; selectAll and deselectAll write one per item.
     */
    Map<String, Boolean> selectedMap = new HashMap<String, Boolean>();
    ListView listView;
    TextView selectAllButton;
    TextView deleteButton;
    TextView editButton;
    GifView loadingView;
    /**
     * Matches the number shown on the delete button. selectAll sets it to items.size() and
     * deselectAll sets it to 0.
     */
    int selectedCount = 0;
    View.OnClickListener editClickListener = new HistoryListEditClickListener(this);
    View.OnClickListener deleteClickListener = new HistoryListSelectClickListener(this);
    private View loginTipView;
    private View editBar;
    private View noDataView;

    private void initViews(View parent) {
        listView = parent.findViewById(R.id.list_view);
        // The adapter starts with an empty list of its own; replaceItems swaps its contents later.
        adapter = new HistoryAdapter(getActivity(), new ArrayList<HistoryListItem>());
        listView.setAdapter(adapter);
        loginTipView = parent.findViewById(R.id.login_tip);
        editBar = parent.findViewById(R.id.edit_bar);
        noDataView = parent.findViewById(R.id.nodata_layout);
        loadingView = parent.findViewById(R.id.gif_view);

        TextView backButton = parent.findViewById(R.id.bt_leftmenu);
        IconFont.applyToTextView(backButton);

        selectAllButton = parent.findViewById(R.id.select_btn);
        selectAllButton.setSelected(false);
        deleteButton = parent.findViewById(R.id.delete_btn);

        TextView title = parent.findViewById(R.id.textView);
        title.setText("观看记录");

        TextView loginButton = parent.findViewById(R.id.bt_go_login);
        loginButton.setOnClickListener(new HistoryLoginClickListener(this));

        editButton = parent.findViewById(R.id.right_menu);
        backButton.setOnClickListener(new HistoryBackClickListener(this));
        selectAllButton.setOnClickListener(new HistorySelectClickListener(this));
        deleteButton.setOnClickListener(deleteClickListener);
        editButton.setOnClickListener(editClickListener);

        listView.setOnItemClickListener(new HistoryListItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_list, parent, false);
        initViews(view);
        return view;
    }

    public class HistoryAdapter extends com.daimajia.swipe.adapters.ArraySwipeAdapter<HistoryListItem> {
        /**
         * Tracks which swipe rows are open. getView registers every row with it, and closeOpenItem
         * and the row delete button close rows through it.
         */
        final SwipeItemAdapterMangerImpl itemManager = new SwipeItemAdapterMangerImpl(this);
        final HistoryListFragment fragment = HistoryListFragment.this;
        /**
         * Clears, refills with newItems and then redraws, all in one call.
         */
        public void replaceItems(List<HistoryListItem> newItems) {
            clear();
            addAll(newItems);
            notifyDataSetChanged();
        }

        public HistoryAdapter(Context context, List<HistoryListItem> items) {
            super(context, 0, items);
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Tells the swipe manager which child of each row is the SwipeLayout.
            return R.id.swipe_content;
        }

        /**
         * Caches a row's views along with its current position and item, so the delete button's
         * click acts on that row. getView refreshes position and item on every bind.
         */
        class ViewHolder implements View.OnClickListener {
            SwipeLayout swipeLayout;
            TextView titleView;
            TextView subtitleView;
            ImageView cornerView;
            TextView tagView;
            TextView statusView;
            TextView durationView;
            TextView iconView;
            TextView editIndicator;
            RatioImageView posterView;
            int position;
            HistoryListItem item;
            final HistoryAdapter adapter = HistoryAdapter.this;

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.delete_item) {
                    // Only the row's delete button is given this listener. The swipe row is closed
                    // before the 50 ms ViewResizeAnimation starts on its SwipeLayout, and
                    // HistoryItemAnimationListener receives the holder and the animation.
                    ViewResizeAnimation anim = new ViewResizeAnimation(swipeLayout, ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    anim.setAnimationListener(new HistoryItemAnimationListener(this, anim));
                    anim.setDuration(50);
                    itemManager.closeItem(position);
                    swipeLayout.startAnimation(anim);
                }
            }
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final View itemView;

            boolean createdNow = false;
            ViewHolder holder;

            // A null view means a new row: its views are looked up once, fixed padding and
            // visibility are set, and the holder is stored as the tag. Otherwise the holder is
            // read back from the tag.
            if (view == null) {
                holder = new ViewHolder();
                createdNow = true;
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_list_item, parent, false);
                holder.swipeLayout = itemView.findViewById(R.id.swipe_content);
                holder.titleView = itemView.findViewById(R.id.title);
                holder.titleView.setPadding(0, (int)AppSettings.dpToPx(10), 0, 0);
                holder.posterView = itemView.findViewById(R.id.poster);
                holder.statusView = itemView.findViewById(R.id.status);
                holder.tagView = itemView.findViewById(R.id.tag);
                holder.iconView = itemView.findViewById(R.id.icon);
                IconFont.applyToTextView(holder.iconView);

                holder.subtitleView = itemView.findViewById(R.id.subtitle);
                holder.subtitleView.setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.pro_progressBar).setVisibility(View.GONE);
                holder.editIndicator = itemView.findViewById(R.id.edit_indicator);
                IconFont.applyToTextView(holder.editIndicator);
                itemView.findViewById(R.id.info_container).setPadding(0, 0, 0, (int)AppSettings.dpToPx(5));
                holder.durationView = itemView.findViewById(R.id.duration);
                holder.cornerView = itemView.findViewById(R.id.corner);

                itemView.findViewById(R.id.delete_item).setOnClickListener(holder);

                itemView.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
                itemView = view;
            }

            HistoryListItem item = (HistoryListItem) getItem(position);
            // Visual state is reset on every bind because a recycled row keeps the background,
            // visibility and text of the item it showed before.
            itemView.setBackgroundColor(getResources().getColor(R.color.white));
            holder.swipeLayout.setVisibility(View.VISIBLE);
            holder.item = item;
            holder.position = position;

            holder.posterView.setVisibility(View.VISIBLE);
            holder.tagView.setVisibility(View.GONE);
            // Type 1 items get their poster and tag from PosterBinder and hide status, icon and
            // corner. The id modulo 10000 is passed along, so id "1234567" gives 4567;
            // Long.parseLong throws if the id is not numeric.
            if (item.getType() == 1) {
                PosterBinder.bindPoster(item.getPosterList(), holder.tagView, holder.posterView, (int)(Long.parseLong(item.getId()) % 10000), 0);
                holder.statusView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.GONE);
                holder.cornerView.setVisibility(View.GONE);
            } else {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.VISIBLE);
                // Other types load the poster URL when one is present. Otherwise the image is
                // cleared, so a recycled row does not keep an old poster.
                if (item.getPosterList() != null && !TextUtils.isEmpty(item.getPosterList().getPostUrl()))
                    ImageLoader.loadImage(item.getPosterList().getPostUrl(), holder.posterView);
                else
                    holder.posterView.setImageDrawable(null);

                // The corner badge shows for items flagged for lookback or of type 4.
                if (item.isAddLookbackCorner() || item.getType() == 4) {
                    holder.cornerView.setVisibility(View.VISIBLE);
                } else {
                    holder.cornerView.setVisibility(View.GONE);
                }
            }
            // In edit mode swiping is off and the indicator shows the selected or unselected
            // glyph. Selected rows also get the highlight background, which the white reset above
            // removes for all other rows.
            if (mode == 2) {
                holder.editIndicator.setVisibility(View.VISIBLE);
                holder.swipeLayout.setSwipeEnabled(false);
                if (selectedMap.get(item.getId())) {
                    holder.editIndicator.setText(getResources().getString(R.string.icon_done));
                    holder.editIndicator.setTextColor(getResources().getColor(R.color.red));
                    itemView.setBackgroundColor(getResources().getColor(R.color.list_seleted_item_background));
                }
                else {
                    holder.editIndicator.setText(getResources().getString(R.string.icon_no_seleted));
                    holder.editIndicator.setTextColor(getResources().getColor(R.color.grey));
                }
            } else {
                holder.editIndicator.setVisibility(View.GONE);
                holder.swipeLayout.setSwipeEnabled(true);
            }
            // A non-null idx shorter than 8 characters, such as "12345", shows only the name. A
            // null or longer idx appends getShowEvent_idx() to the name.
            if (item.getIdx() != null && item.getIdx().length() < 8) {
                holder.titleView.setText(item.getName());
            } else {
                holder.titleView.setText(item.getName() + item.getShowEvent_idx());
            }
            // Equal offtime and duration show the played-to-end label. Otherwise offtime is
            // formatted by TimeUtils after the last-position prefix.
            if (item.getOfftime() == item.getDuration()) {
                holder.statusView.setText("已播完");
            } else {
                holder.statusView.setText("上次播放至： " + TimeUtils.formatTime(item.getOfftime()));
            }
            // The swipe manager must see every row: initialize for a newly inflated row,
            // updateConvertView when a recycled row takes a new position.
            if (createdNow) {
                itemManager.initialize(itemView, position);
            } else {
                itemManager.updateConvertView(itemView, position);
            }
            return itemView;
        }
    }

    /**
     * Deletes one entry by id using the NoCache callback type. escExit and this fragment are
     * passed to HistoryDeleteResponseListener.
     */
    final void deleteHistory(String id, boolean escExit) {
        final String url = AppSettings.slaveUrl + "history/delete";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("id", id);
        JSONApiHelper.callJSONAPI(MobileApplication.instance,
                JSONApiHelper.CallbackType.NoCache, url, params, new HistoryDeleteResponseListener(this, escExit));
    }

    /**
     * Sends the same delete request with an empty id, using ForceUpdate and
     * HistoryDeleteResponseListener2 instead.
     */
    final void deleteAll() {
        final String url = AppSettings.slaveUrl + "history/delete";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("id", "");
        JSONApiHelper.callJSONAPI(MobileApplication.instance,
                JSONApiHelper.CallbackType.ForceUpdate, url, params, new HistoryDeleteResponseListener2(this));
    }

    /**
     * Closes only the first open swipe row. It does nothing when the manager returns null, an
     * empty list, or -1 as the first index.
     */
    private void closeOpenItem() {
        List<Integer> openedIndexes = adapter.itemManager.getOpenItems();
        if (openedIndexes != null && openedIndexes.size() > 0 && openedIndexes.get(0) != -1) {
            adapter.itemManager.closeItem(openedIndexes.get(0));
        }
    }

    /**
     * Requests page 1 with up to 200 entries and 246x138 posters; HistoryListResponseListener
     * receives the reply together with this fragment.
     */
    final void loadHistory() {
        final String url = AppSettings.slaveUrl + "history/get_list";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("pageidx", "1");
        params.put("pagenum", "200");
        params.put("postersize", "246x138");
        JSONApiHelper.callJSONAPI(MobileApplication.instance,
                JSONApiHelper.CallbackType.ForceUpdate, url, params, new HistoryListResponseListener(this));
    }

    /**
     * Runs HistoryRefreshRunnable 500 ms later on a Handler bound to the calling thread's Looper,
     * so the caller's thread must have one, as the main thread does.
     */
    final void refreshDelayed() {
        new Handler().postDelayed(new HistoryRefreshRunnable(this), 500);
    }

    final void exitEditMode() {
        mode = 1;
        editButton.setText("编辑");
        editBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns early when the list is already visible, so repeated calls change nothing. Otherwise
     * it hides the login tip and the empty view and re-enables the edit button.
     */
    final void showList() {
        if (listView.getVisibility() == View.VISIBLE) {
            return;
        }
        loginTipView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        editButton.setClickable(true);
        editButton.setTextColor(getResources().getColor(R.color.white));
    }
    
    /**
     * Closes any open swipe row before showing the edit bar. It ends with deselectAll, which gives
     * every item a false entry in selectedMap before getView looks them up.
     */
    final void enterEditMode() {
        mode = 2;
        editButton.setText("取消");
        closeOpenItem();
        editBar.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        deselectAll();
    }
    
    /**
     * Counterpart of showList, guarded on GONE. It leaves the login tip untouched, so callers set
     * that themselves, as onResume does.
     */
    final void showEmpty() {
        if (listView.getVisibility() == View.GONE) {
            return;
        }
        noDataView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        editButton.setClickable(false);
        editButton.setTextColor(getResources().getColor(R.color.list_history_item_bar_current));
    }
    
    /**
     * Marks every item selected and shows the count on the delete button; for example, 3 items
     * give "删除(3)".
     */
    public void selectAll() {
        selectAllButton.setText("取消全选");
        selectAllButton.setSelected(true);
        selectedCount = items.size();
        for (HistoryListItem item : items) {
            selectedMap.put(item.getId(), true);
        }
        deleteButton.setText("删除(" + selectedCount + ")");
        adapter.notifyDataSetChanged();
    }

    public void deselectAll() {
        selectAllButton.setText("全选");
        selectAllButton.setSelected(false);
        selectedCount = 0;
        for (HistoryListItem item : items) {
            selectedMap.put(item.getId(), false);
        }
        deleteButton.setText("删除");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A negative loginState shows the login tip and the empty state and sends no request. Any
        // other value shows the loading view before the history request goes out.
        if (AppSettings.loginState < 0) {
            loginTipView.setVisibility(View.VISIBLE);
            showEmpty();
        } else {
            loginTipView.setVisibility(View.GONE);
            loadingView.setShow();

            loadHistory();
        }
    }
}
