/*
 * Shows the comment thread for one id. loadComments runs on every resume, asks for up to 500
 * comments with ForceUpdate, and hands the reply to CommentListResponseListener. CommentAdapter
 * draws each top-level CommentChild as a list row and inflates its replies into a nested
 * LinearLayout. It passes false as the full-expansion flag, which caps the nested reply views at
 * three. ChildCommentExpandListener receives the holder and item for the expand action.
 * showEmptyState swaps the list for an empty view and keeps the post bar visible.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.ListItemAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.entity.CommentChild;
import com.melsadex.join.homed.entity.CommentListObject;
import com.melsadex.join.homed.mobile.beifangyun.CommentPopupWindow;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.widget.RoundImageView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;

public class CommentListFragment extends BaseFragment {
    ListView listView;
    public final String TAG = CommentListFragment.class.getSimpleName();
    String commentId;
    CommentListObject commentData;
    TextView emptyView;
    private View postArea;
    TextView commentInput;
    CommentAdapter adapter;

    public static CommentListFragment newInstance(String commentId) {
        CommentListFragment f = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", commentId);
        f.setArguments(bundle);
        return f;
    }

    CommentPopupWindow.CommentSuccessListener commentListener = new CommentListSuccessListener(this);

    /**
     * Row adapter over top-level comments. Each row reuses a CommentViewHolder, so every bind must
     * reset the state a recycled row may carry: nickname, avatar, reply views, padding and the
     * more-replies button.
     */
    class CommentAdapter extends ListItemAdapter<CommentChild> {
        final CommentListFragment fragment = CommentListFragment.this;

        public CommentAdapter(Context context, List<CommentChild> list) {
            super(context, 0, list);
        }

        /**
         * Counts two levels: each direct reply plus that reply's own children, ignoring anything
         * deeper. Example: two replies, the first with three children, gives 1 + 3 + 1 = 5.
         */
        private int countReplies(CommentChild comment) {
            int rc = 0;
            List<CommentChild> replies = comment.getChildren();
            if (replies != null) {
                for (CommentChild cc : comment.getChildren()) {
                    rc++;
                    if (cc.getChildren() != null) {
                        rc += cc.getChildren().size();
                    }
                }
            }
            return rc;
        }

        class CommentViewHolder {
            LinearLayout container;
            TextView commentText, nickText, timeText, tagText;
            RoundImageView avatar;
            LinearLayout repliesLayout;
            LinearLayout replyButton;
            TextView moreRepliesText;
        }

        /**
         * With no replies the layout is hidden and the padding set to zero, undoing the 10dp a
         * recycled row may have kept. Otherwise the old reply views are removed first, so
         * rebinding never stacks them.
         */
        void bindReplies(CommentViewHolder holder, CommentChild cc, boolean isCh) {
            if (cc.getChildren() == null || cc.getChildren().size() <= 0) {
                holder.repliesLayout.setVisibility(View.GONE);
                holder.container.setPadding(0, 0, 0, 0);
                return;
            }
            holder.container.setPadding(0, 0, 0, (int) AppSettings.dpToPx(10));
            holder.repliesLayout.removeAllViews();
            holder.repliesLayout.setVisibility(View.VISIBLE);
            for (CommentChild child : cc.getChildren()) {
                addReplies(holder.repliesLayout, child, isCh);
            }
        }

        /**
         * Adds cc itself, then its children until the shared layout holds three views when isCh is
         * false. The count includes views added for earlier siblings. So if the first reply has
         * five children, the layout gets that reply and two of its children. Each later reply is
         * still added by addCommentView, but its children are skipped because the first check
         * already finds three or more views.
         */
        private void addReplies(LinearLayout layout, CommentChild cc, boolean isCh) {
            if (cc == null) {
                return;
            }
            addCommentView(layout, cc, true);
            if (cc.getChildren() != null && cc.getChildren().size() > 0) {
                // Unless fully expanded, at most 3 entries are shown
                for (CommentChild child : cc.getChildren()) {
                    // Checked before adding, so a reply that arrives at a full layout brings none
                    // of its children.
                    if (!isCh && layout.getChildCount() >= 3) {
                        break;
                    }
                    addCommentView(layout, child, false);
                    // Checked after adding, so the loop stops as soon as the third view goes in.
                    if (!isCh && layout.getChildCount() >= 3) {
                        break;
                    }
                }
            }

        }

        /**
         * A true isTopLevel marks a direct reply to the row's comment: it gets the reply click
         * listener and hides the reply-to text. Deeper entries hide the tag and show the parent's
         * nickname, but only when a parent with a non-empty nickname exists; otherwise replyNick
         * keeps its inflated text.
         */
        void addCommentView(LinearLayout layout, CommentChild cc, boolean isTopLevel) {
            View child = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_commentchild, layout, false);
            TextView bTag = (TextView) child.findViewById(R.id.bluelabel);
            IconFont.applyToTextView(bTag);
            TextView clickNick = (TextView) child.findViewById(R.id.nick_text);
            TextView replyNick = (TextView) child.findViewById(R.id.reply_nick_view);
            TextView replyWords = (TextView) child.findViewById(R.id.reply_words);
            TextView time = (TextView) child.findViewById(R.id.commentTime);
            CommentListObject.CommentListItem item = cc.getCommentInfo();
            clickNick.setText(item.getNick_name());
            time.setText(TimeUtils.formatTime(item.getTime()));

            TextView commentContent = (TextView) child.findViewById(R.id.comment_content);
            commentContent.setText(item.getComment());
            // Built for every entry but attached only to direct replies.
            CommentReplyListener replyListener = new CommentReplyListener(this, item);
            if (!isTopLevel) {
                bTag.setVisibility(View.GONE);
                replyWords.setVisibility(View.VISIBLE);
                replyNick.setVisibility(View.VISIBLE);
                if (cc.getParent() != null && !TextUtils.isEmpty(cc.getParent().getCommentInfo().getNick_name())) {
                    replyNick.setText(cc.getParent().getCommentInfo().getNick_name());
                }
            } else {
                child.findViewById(R.id.reply_button).setOnClickListener(replyListener);
                replyWords.setVisibility(View.GONE);
                replyNick.setVisibility(View.GONE);
            }

            layout.addView(child);
        }

        /**
         * Replaces the whole data set, then tells the list to redraw.
         */
        public void setComments(List<CommentChild> comments) {
            clear();
            super.addAll(comments);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentViewHolder holder;
            // Only a new row is inflated and has its view lookups cached; a recycled row takes its
            // holder from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_comment, parent, false);
                holder = new CommentViewHolder();
                holder.container = (LinearLayout) convertView.findViewById(R.id.comment_container);
                holder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar_view);
                holder.commentText = (TextView) convertView.findViewById(R.id.commentText);
                holder.nickText = (TextView) convertView.findViewById(R.id.nick_name);
                holder.timeText = (TextView) convertView.findViewById(R.id.time_view);
                holder.tagText = (TextView) convertView.findViewById(R.id.bluelabel);
                IconFont.applyToTextView(holder.tagText);
                holder.repliesLayout = (LinearLayout) convertView.findViewById(R.id.replies_layout);
                holder.replyButton = (LinearLayout) convertView.findViewById(R.id.reply_button);
                holder.moreRepliesText = (TextView) convertView.findViewById(R.id.more_replies_button);
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }

            CommentChild item = getItem(position);
            holder.commentText.setText(item.getCommentInfo().getComment());
            if (!TextUtils.isEmpty(item.getCommentInfo().getNick_name())) {
                holder.nickText.setText(item.getCommentInfo().getNick_name());
            } else {
                // Set to empty on purpose so a recycled row does not keep a previous nickname.
                holder.nickText.setText("");
            }
            holder.timeText.setText(TimeUtils.formatTime(item.getCommentInfo().getTime()));
            // An empty icon clears the avatar, so a recycled row does not show another comment's
            // picture.
            if (!TextUtils.isEmpty(item.getCommentInfo().geticon()))
                ImageCacheLoader.getFetcher(holder.avatar.getContext()).loadImage(item.getCommentInfo().geticon(), holder.avatar);
            else
                holder.avatar.setImageDrawable(null);

            bindReplies(holder, item, false);

            int replyCount = countReplies(item);
            // The button appears only when countReplies gives more than three; for the five-reply
            // example it reads 查看全部回复(5).
            if (item.getChildren() == null || replyCount <= 3) {
                holder.moreRepliesText.setVisibility(View.GONE);
            } else {
                holder.moreRepliesText.setVisibility(View.VISIBLE);
                holder.moreRepliesText.setText(new StringBuilder().append("查看全部回复(").append(replyCount).append(")"));
            }

            // Listeners are rebuilt on every bind because a recycled row now shows a different
            // item and holder.
            holder.moreRepliesText.setOnClickListener(new ChildCommentExpandListener(this, holder, item));

            ChildCommentReplyListener commentListener = new ChildCommentReplyListener(this, item);
            holder.replyButton.setOnClickListener(commentListener);

            return convertView;
        }
    }

    private void initViews(View v) {
        listView = (ListView) v.findViewById(R.id.commentlistview);
        listView.setAdapter(adapter = new CommentAdapter(getActivity(), new ArrayList<CommentChild>()));
        TextView backButton = (TextView) v.findViewById(R.id.btn_back);
        IconFont.applyToTextView(backButton);
        TextView titleText = (TextView) v.findViewById(R.id.tv_title);
        titleText.setText("热门跟帖");

        TextView rightText = (TextView) v.findViewById(R.id.topbar_rightbtn);
        rightText.setVisibility(View.INVISIBLE);

        emptyView = (TextView) v.findViewById(R.id.emptyView);
        postArea = v.findViewById(R.id.post_input_container);

        initInputBar(v);

        backButton.setOnClickListener(new CommentBackListener(this));
    }

    final void loadComments() {
        // Fetches page 1 with a page size of 500 in one request; comments beyond that size are not
        // requested.
        String url = AppSettings.slaveUrl + "score/get_history_comment?accesstoken=" + AppSettings.accessToken
                + "&id=" + commentId + "&deleteflag=2&pageidx=1&pagenum=500&asc=0";

        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.ForceUpdate, url, null, new CommentListResponseListener(this));
    }

    void initInputBar(View v) {
        TextView pIcon = (TextView) v.findViewById(R.id.pencil_icon);
        IconFont.applyToTextView(pIcon);
        commentInput = (TextView) v.findViewById(R.id.commentinput);

        postArea.setOnClickListener(new CommentListClickListener(this));
    }

    /**
     * Used when there is nothing to show: the list is hidden, the empty view and post bar are
     * shown, and the hint invites the first comment.
     */
    void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        postArea.setVisibility(View.VISIBLE);
        commentInput.setHint("发表第1条评论");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The id comes from the arguments set by newInstance; loadComments puts it into the URL as
        // given.
        commentId = getArguments().getString("id");
        View view = inflater.inflate(R.layout.activity_commentlist, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        // Reloads on every resume, not only on first creation, so coming back to this screen
        // fetches the thread again.
        loadComments();
        super.onResume();
    }

}
