/*
 * Shows one news article and its related content. onCreate reads the "news_id" extra, and
 * initViews wires the header and bottom bar and then calls loadNewsInfo, which hands the
 * news/get_info response to NewsInfoResponseListener. Each add* method inflates one row and
 * appends it to an AdapterHost, so the title, cover image, body text, praise buttons and section
 * headers become views inside listView. CommentAdapter renders comment threads and
 * RecommendAdapter renders related items. The fields newsInfo, newsId and the praise TextViews are
 * shared with the separate listener classes, and newsInfo must be non-null before any method that
 * reads it runs.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ipanel.android.net.http.RequestParams;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.AdapterHost;
import cn.ipanel.android.widget.ListItemAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.CommentChild;
import com.melsadex.join.homed.entity.CommentListObject;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.NewsActionPanel;
import com.melsadex.join.homed.mobile.beifangyun.widget.RoundImageView;
import com.melsadex.join.homed.mobile.response.NewsInfoObject;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReadNewsActivity extends BaseActivity {
    public static String TAG = "ReadNewsActivity";

    /**
     * Article data read by bindPraiseButtons, addContentItem, addTitleItem, addNewsImages and
     * submitPraise, none of which check it for null. It is never assigned inside this class
     * itself.
     */
    NewsInfoObject.NewsInfo newsInfo;

    /**
     * onCreate overwrites this with the intent extra, which is null when the extra is absent;
     * loadNewsInfo treats null and "" the same through TextUtils.isEmpty.
     */
    String newsId = "";

    HFreeListView listView;
    TextView emptyView;
    private View bottomBar;

    CommentAdapter commentAdapter;
    CommentListObject commentData;

    RecommendAdapter recommendAdapter;
    NewsActionPanel actionPanel;

    CommentPopupWindow.CommentSuccessListener userListener = new ReadNewsSuccessListener(this);
    TextView praiseButton;
    TextView praiseCount;
    TextView degradeButton;
    TextView degradeCount;

    /**
     * Inflates the comment header without attaching it, so the list's layout params apply. It
     * hides the "all" link and the recommend view, leaving only the title, and returns the header
     * so the caller can adjust it further.
     */
    private View addSectionHeader(String header, AdapterHost host) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.listitem_comment_header, listView, false);
        ((TextView)headerView.findViewById(R.id.header_item_title)).setText(header);
        ((TextView)headerView.findViewById(R.id.all_header_item)).setVisibility(View.GONE);
        headerView.findViewById(R.id.recommend).setVisibility(View.GONE);
        host.addView(headerView);
        return headerView;
    }

    class CommentAdapter extends ListItemAdapter<CommentChild> {
        /**
         * Gives code that holds only the adapter a path to the enclosing activity.
         */
        final ReadNewsActivity activity = ReadNewsActivity.this;
        public CommentAdapter(Context context, List<CommentChild> entries) {
            super(context, 0, entries);
        }

        /**
         * Replaces the whole list rather than appending; notifyDataSetChanged makes the list
         * rebind every visible row.
         */
        public void updateItems(List<CommentChild> entries) {
            clear();
            addAll(entries);
            notifyDataSetChanged();
        }
        /**
         * Counts two levels only: each direct child adds 1 plus the size of its own children, and
         * deeper levels are ignored. For example, 2 replies where one has 3 sub-replies gives 2 +
         * 3 = 5. A null child list gives 0.
         */
        private int countReplies(CommentChild commentChild) {
            List<CommentChild> children = commentChild.getChildren();
            int sum = 0;
            if (children == null) {
               return sum;
            }
            for (CommentChild child : commentChild.getChildren()) {
                sum++;
                if (child.getChildren() != null) {
                    sum += child.getChildren().size();
                }

            }
            return sum;
        }

        /**
         * Rows are recycled, so the old reply views must be removed first or they would pile up.
         * The 10dp bottom padding is reset to 0 in the else branch for the same reason.
         */
        void bindReplies(CommentViewHolder holder, CommentChild comment, boolean showComment) {
            if (comment.getChildren() != null && comment.getChildren().size() > 0) {
                holder.container.setPadding(0, 0, 0, (int)AppSettings.dpToPx(10));
                holder.replyContainer.removeAllViews();
                holder.replyContainer.setVisibility(View.VISIBLE);
                for (CommentChild reply : comment.getChildren()) {
                    addReplyViews(holder.replyContainer, reply, showComment);
                }
            } else {
                holder.replyContainer.setVisibility(View.GONE);
                holder.container.setPadding(0, 0, 0, 0);
            }
        }
        /**
         * Adds the reply itself with its quick-reply button, then its children without one. When
         * folded, the limit of 3 is counted on the whole container, so rows from earlier replies
         * of the same comment count toward it. For example, if a first reply with 2 children fills
         * 3 rows, the second reply's own row is still added but none of its children are.
         */
        private void addReplyViews(LinearLayout container, CommentChild reply, boolean showComment) {
            if (reply == null) return;
            addReplyView(container, reply, true);
            if (reply.getChildren() == null || reply.getChildren().size() <= 0) return;
            for (CommentChild child : reply.getChildren()) {
                if (!showComment && container.getChildCount() >= 3) {
                    // if comment is folded, only show 3 reply item
                    return;
                }
                addReplyView(container, child, false);
                // Checking again right after adding stops the loop as soon as the third row
                // exists, without looking at the remaining children.
                if (!showComment && container.getChildCount() >= 3) {
                    // if comment is folded, only show 3 reply item
                    return;
                }
            }
        }

        /***
         * 添加一个回复
         * @param container
         * @param reply
         * @param showButton 是否显示快捷回复按钮
         */
        void addReplyView(LinearLayout container, CommentChild reply, boolean showButton) {
            View replyView = LayoutInflater.from(ReadNewsActivity.this).inflate(R.layout.comment_reply_item, container, false);
            TextView replyTag = (TextView)replyView.findViewById(R.id.reply_tag);
            IconFont.applyToTextView(replyTag);
            TextView replyName = (TextView)replyView.findViewById(R.id.reply_user);
            TextView replyToName = (TextView)replyView.findViewById(R.id.replied_user);
            TextView replyToText = (TextView)replyView.findViewById(R.id.reply_to_text);
            TextView commentTime = (TextView)replyView.findViewById(R.id.reply_time);
            CommentListObject.CommentListItem replyData = reply.getCommentInfo();
            replyName.setText(replyData.getNick_name());
            commentTime.setText(TimeUtils.formatDateTime(replyData.getTime()));
            TextView commentText = (TextView)replyView.findViewById(R.id.reply_text);
            commentText.setText(replyData.getComment());
            // The listener is built for every row but only attached when the quick-reply button is
            // shown.
            CommentMenuClickListener clickListener = new CommentMenuClickListener(this, replyData);

            // Top-level replies keep the reply tag and button. Nested replies hide the tag and
            // show a "reply to" line naming the parent comment's author instead.
            if (showButton) {
                replyView.findViewById(R.id.reply_button).setOnClickListener(clickListener);
                replyToText.setVisibility(View.GONE);
                replyToName.setVisibility(View.GONE);
            } else {
                replyTag.setVisibility(View.GONE);
                replyToText.setVisibility(View.VISIBLE);
                replyToName.setVisibility(View.VISIBLE);
                // The parent name is set only when both the parent and its nickname exist.
                // Otherwise the freshly inflated view keeps its layout text.
                if (reply.getParent() != null && !TextUtils.isEmpty(reply.getParent().getCommentInfo().getNick_name())) {
                    replyToName.setText(reply.getParent().getCommentInfo().getNick_name());
                }
            }

            container.addView(replyView);
        }

        /**
         * Uses the view-holder pattern: lookups run once when a row is inflated and are cached in
         * the view's tag for recycled rows.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_main_comment_flat, parent, false);
                holder = new CommentViewHolder();
                holder.container = (LinearLayout)convertView.findViewById(R.id.list_main_comment_flat);
                holder.avatar = (RoundImageView)convertView.findViewById(R.id.image_user);
                holder.content = (TextView)convertView.findViewById(R.id.comment_text);
                holder.nickname = (TextView)convertView.findViewById(R.id.nick_name);
                holder.time = (TextView)convertView.findViewById(R.id.comment_time);
                holder.replyTag = (TextView)convertView.findViewById(R.id.reply_tag);
                IconFont.applyToTextView(holder.replyTag);
                holder.replyContainer = (LinearLayout)convertView.findViewById(R.id.reply_container);
                holder.replyButton = (LinearLayout)convertView.findViewById(R.id.reply_button);
                holder.viewAllReplies = (TextView)convertView.findViewById(R.id.view_all_replies);
                // The background is set only at inflation; every bind after that goes through the
                // cached holder.
                holder.container.setBackgroundColor(Color.WHITE);
                convertView.setTag(holder);
            } else {
                holder = (CommentViewHolder)convertView.getTag();
            }
            // Nickname and avatar are cleared when empty, since the row may be recycled.
            CommentChild comment = (CommentChild)getItem(position);
            holder.content.setText(comment.getCommentInfo().getComment());
            if (!TextUtils.isEmpty(comment.getCommentInfo().getNick_name())) {
                holder.nickname.setText(comment.getCommentInfo().getNick_name());
            } else {
                holder.nickname.setText("");
            }
            holder.time.setText(TimeUtils.formatDateTime(comment.getCommentInfo().getTime()));
            // The avatar is cleared when there is no icon URL, so a recycled row does not show the
            // previous commenter's picture.
            if (!TextUtils.isEmpty(comment.getCommentInfo().geticon())) {
                ImageCacheLoader.getFetcher(holder.avatar.getContext())
                        .loadImage(comment.getCommentInfo().geticon(), holder.avatar);
            } else {
                holder.avatar.setImageDrawable(null);
            }

            // Replies are always bound folded here, so the limit of 3 rows applies in the list.
            bindReplies(holder, comment, false);
            int replies = countReplies(comment);
            // if is folded, show "view all replies"
            if (comment.getChildren() != null && replies > 3) {
                holder.viewAllReplies.setVisibility(View.VISIBLE);
                holder.viewAllReplies.setText("查看全部回复(" + replies + ")");
            } else {
                holder.viewAllReplies.setVisibility(View.GONE);
            }

            // Listeners are rebuilt on every bind so they refer to the comment now shown, not the
            // one that first filled the recycled row.
            holder.viewAllReplies.setOnClickListener(new ReplyClickListener(this, holder, comment));
            CommentPopupClickListener clickListener = new CommentPopupClickListener(this, comment);
            holder.replyButton.setOnClickListener(clickListener);
            return convertView;
        }

        class CommentViewHolder {
            LinearLayout container;
            RoundImageView avatar;
            TextView nickname;
            TextView content;
            TextView time;
            TextView replyTag;

            LinearLayout replyContainer;
            LinearLayout replyButton;
            TextView viewAllReplies;
        }
    }

    /**
     * Renders recommended items, each with a poster, title, source with release time, and comment
     * count.
     */
    class RecommendAdapter extends ListItemAdapter<RecommendData.RecommendInfo> {
        public RecommendAdapter(Context context, List<RecommendData.RecommendInfo> entries) {
            super(context, 0, entries);
        }
        public void updateItems(List<RecommendData.RecommendInfo> entries) {
            clear();
            addAll(entries);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecommendViewHolder holder;
            RecommendData.RecommendInfo item = getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_recommend, parent, false);
                holder = new RecommendViewHolder();
                holder.poster = (ImageView)convertView.findViewById(R.id.imageview);
                holder.title = (TextView)convertView.findViewById(R.id.header_item_title);
                holder.source = (TextView)convertView.findViewById(R.id.source);
                holder.commentCountView = (TextView)convertView.findViewById(R.id.comment_count);
                convertView.setTag(holder);
            } else {
                holder = (RecommendViewHolder)convertView.getTag();
            }
            // The poster is requested only when a URL exists.
            if (item.getPoster_list().getPostUrl() != null) {
                ImageCacheLoader.getFetcher(holder.poster.getContext()).loadImage(item.getPoster_list().getPostUrl(), holder.poster);
            }
            holder.title.setText(item.getName());
            // The source is followed by the short form from formatReleaseTime: MM-dd for earlier
            // days, HH:mm for today.
            holder.source.setText(item.getSource()+"    " + formatReleaseTime(item.getRelease_time()));
            holder.commentCountView.setText(item.getComment_num() + "评论");
            // Looks up this item for the current user in the local DataNews store. No record gives
            // spray_gray, and an existing record gives title2.
            if (dbHelper.getInstance(ReadNewsActivity.this).queryData(dbHelper.DataType.DataNews, "" + AppSettings.userId, item.getId()) == null) {
                holder.title.setTextColor(ReadNewsActivity.this.getResources().getColor(R.color.spray_gray));
            } else {
                holder.title.setTextColor(ReadNewsActivity.this.getResources().getColor(R.color.title2));
            }

            // A new listener on every bind keeps the click tied to the item now in the row.
            convertView.setOnClickListener(new RecommendItemClickListener(this, item));
            return convertView;
        }

        class RecommendViewHolder {
            ImageView poster;
            TextView title;
            TextView source;
            TextView commentCountView;
        }
    }

    /**
     * Requests the first page of up to 500 comments with asc=0, forcing a network update. The
     * result goes to CommentsResponseListener, which is given the application context.
     */
    final void loadCommentHistory() {
        String url = AppSettings.slaveUrl + "score/get_history_comment?accesstoken="+ AppSettings.accessToken +
            "&id=" + newsId +
            "&deleteflag=2&pageidx=1&pagenum=500&asc=0";

        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.ForceUpdate, url, null,
            new CommentsResponseListener(this));
    }

    /**
     * All four praise and degrade views share one ShareClickListener. They are clickable only when
     * loginState is 0 or higher.
     */
    void bindPraiseButtons(View view) {
        ShareClickListener clickListener = new ShareClickListener(this);
        praiseButton = (TextView) view.findViewById(R.id.dianzan);
        praiseCount = (TextView) view.findViewById(R.id.dianzan_num);
        degradeButton = (TextView) view.findViewById(R.id.cai);
        degradeCount = (TextView) view.findViewById(R.id.cai_num);
        IconFont.applyToTextView(praiseButton);
        IconFont.applyToTextView(degradeButton);
        praiseButton.setOnClickListener(clickListener);
        praiseCount.setOnClickListener(clickListener);
        degradeButton.setOnClickListener(clickListener);
        degradeCount.setOnClickListener(clickListener);

        if (AppSettings.loginState < 0) {
            praiseButton.setClickable(false);
            praiseCount.setClickable(false);
            degradeButton.setClickable(false);
            degradeCount.setClickable(false);
        } else {
            praiseButton.setClickable(true);
            praiseCount.setClickable(true);
            degradeButton.setClickable(true);
            degradeCount.setClickable(true);
        }

        praiseCount.setText(newsInfo.getShowPraise_num());
        degradeCount.setText(newsInfo.getShowDegrade_num());
        // Uses the same codes as submitPraise: 1 fills the praise icon and 0 fills the degrade
        // icon, both in the theme color. Any other value, such as -1, leaves both icons at their
        // layout defaults.
        int myPraiseRecord = newsInfo.getMy_praise_record();
        switch(myPraiseRecord) {
            case 1:
                praiseButton.setText(getResources().getString(R.string.iconfont_zan2));
                praiseButton.setTextColor(getResources().getColor(AppSettings.themeColor));
                break;
            case 0:
                degradeButton.setText(getResources().getString(R.string.iconfont_cai2));
                degradeButton.setTextColor(getResources().getColor(AppSettings.themeColor));
                break;
            default:
                break;
        }
    }

    void addContentItem(AdapterHost host) {
        View view = LayoutInflater.from(this).inflate(R.layout.listitem_news_content, listView, false);
        TextView content = (TextView) view.findViewById(R.id.news_content);
        String contents = newsInfo.getContent().toString();
        String tmp = contents.replace("\u3000\u3000","");
        String[] ss=(tmp.split("\n"));
        StringBuilder sb = new StringBuilder();
        sb.append("<br />");
        for (int i=0; i<ss.length; i++) {
            if (TextUtils.isEmpty(ss[i]))
                continue;
            if (i==0)
                sb.append(ss[i]);
            else {
                sb.append("<br /><br />");
                sb.append(ss[i]);
            }
        }
        System.out.println("trim();"+sb.toString());
        // Html.fromHtml turns the <br /> tags into real line breaks in the TextView.
        content.setText(Html.fromHtml(sb.toString()));
        host.addView(view);
    }

    /**
     * An empty id shows the empty state and sends no request. Otherwise the article is fetched
     * with no cache.
     */
    void loadNewsInfo() {
        if (TextUtils.isEmpty(newsId)) {
            showEmptyState();
            return;
        }
        String url = AppSettings.slaveUrl + "news/get_info" + "?accesstoken="+ AppSettings.accessToken + "&newsid=" + newsId;

        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.NoCache, url, null,
            new NewsInfoResponseListener(this));
    }

    /** A section header row, e.g. "相关推荐" above the recommendations. */
    void createTextItem(String text, AdapterHost host) {
        View view = LayoutInflater.from(this).inflate(R.layout.listsection_view, listView, false);
        ((TextView) view.findViewById(R.id.textView1)).setText(text);
        // Hides the second text so the row shows just the header title.
        view.findViewById(R.id.textView2).setVisibility(View.GONE);
        host.addView(view);
    }

    void addTitleItem(AdapterHost host) {
        View view = LayoutInflater.from(this).inflate(R.layout.listitem_news_title_author, listView, false);
        TextView titleTV = (TextView) view.findViewById(R.id.news_title);
        TextView sourceTV = (TextView) view.findViewById(R.id.news_author);
        titleTV.setText(newsInfo.getTitle());
        // Shows the raw release_time string, unlike the recommendation rows, which shorten it.
        sourceTV.setText(newsInfo.getSource() + "         " + newsInfo.getRelease_time());
        host.addView(view);
    }

    /**
     * Asks for 3 recommendations with 246x138 images for every media type. Channels instead send
     * AppSettings.thumbImageSize and 246x138 joined by "|". Unlike the other requests, this one
     * passes the activity as the context.
     */
    void loadRecommendations(String id) {
        String url = AppSettings.slaveUrl + "recommend/get_recommend_by_id";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("id", id);
        params.put("num", "3");
        params.put("sdsize", "246x138");
        params.put("hdsize", "246x138");
        params.put("vodsize", "246x138");
        params.put("chnlsize", AppSettings.thumbImageSize + "|246x138");
        params.put("appsize", "246x138");
        params.put("livesize", "246x138");
        params.put("musicsize", "246x138");
        params.put("option", "1");

        JSONApiHelper.callJSONAPI(this, JSONApiHelper.CallbackType.ForceUpdate, url, params, new NewsResponseListener(this));
    }

    /**
     * Shows only the first image as a cover, with the total count in "共N张图". A null or empty list
     * adds no row.
     */
    void addNewsImages(AdapterHost host) {
        if (newsInfo.getNews_img_list() == null || newsInfo.getNews_img_list().size() == 0)
            return;
        View view = LayoutInflater.from(this).inflate(R.layout.listitem_news_image, listView, false);
        ImageView imageView = (ImageView)view.findViewById(R.id.image_icon);
        ImageCacheLoader.getFetcher(ReadNewsActivity.this).loadImage(newsInfo.getNews_img_list().get(0), imageView);
        TextView mediaIcon = (TextView)view.findViewById(R.id.media_icon);
        IconFont.applyToTextView(mediaIcon);
        TextView duration = (TextView)view.findViewById(R.id.duration);
        duration.setText("共"+newsInfo.getNews_img_list().size()+"张图");
        view.setOnClickListener(new NewsImagePopupClickListener(this));
        host.addView(view);
    }

    /**
     * The order matters here. listView, emptyView and bottomBar must be assigned before
     * loadNewsInfo, because an empty id calls showEmptyState at once, and that dereferences all
     * three.
     */
    void initViews() {
        TextView back = (TextView)findViewById(R.id.back);
        IconFont.applyToTextView(back);
        TextView title = (TextView)findViewById(R.id.title);
        title.setVisibility(View.INVISIBLE);
        TextView postCommentText = (TextView)findViewById(R.id.post_comment_text);
        postCommentText.setVisibility(View.VISIBLE);
        // Starts the comment count at 0.
        postCommentText.setText("0跟帖");
        postCommentText.setTextSize(12.5f);
        listView = (HFreeListView)findViewById(R.id.listview);
        emptyView = (TextView)findViewById(R.id.empty_view);
        bottomBar = findViewById(R.id.bottom_bar);
        initBottomBar();
        loadNewsInfo();
        postCommentText.setOnClickListener(new ChangeInfoClickListener(this));
        back.setOnClickListener(new ReadNewsBackClickListener(this));
        emptyView.setOnClickListener(new ReadNewsReloadClickListener(this));
    }

    /**
     * Swaps the list and bottom bar for emptyView, whose click listener from initViews triggers a
     * reload.
     */
    void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    void initBottomBar() {
        TextView more = (TextView)findViewById(R.id.more);
        IconFont.applyToTextView(more);

        bottomBar.setOnClickListener(new ReadNewsMoreClickListener(this));
    }

    /**
     * Expects a value shaped "yyyy-MM-dd HH:mm…". Anything empty or shorter than 16 characters
     * gives "00:00". If the first 10 characters fail to parse, it returns characters 5 to 10, the
     * MM-dd part. Dates before the start of today return MM-dd, and today's return characters 11
     * to 16, the HH:mm part.
     */
    public static String formatReleaseTime(String releaseTime) {
        System.out.println("release_time:"+releaseTime);
        String result = "00:00";
        if (TextUtils.isEmpty(releaseTime))
            return result;
        if (releaseTime.length() < 16)
            return result;
        // A new formatter is made on every call, since SimpleDateFormat instances are not
        // thread-safe to share.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate;
        try {
            currentDate = df.parse(releaseTime.substring(0, 10));
         } catch (ParseException e) {
            e.printStackTrace();
            return releaseTime.substring(5, 10);
         }
        System.out.println("currentDate:"+df.format(currentDate));
        // getDayStart(0) is multiplied by 1000 to compare with Date's millisecond value.
        if (currentDate.getTime() < TimeUtils.getDayStart(0) * 1000L) {
            result = releaseTime.substring(5, 10);
        } else {
            result = releaseTime.substring(11, 16);
        }
        return result;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_news);
        // The id may be null if the launching intent omitted the extra.
        newsId = getIntent().getStringExtra("news_id");
        // actionPanel is created before initViews, so it already exists when the first callbacks
        // can fire.
        actionPanel = new NewsActionPanel(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * operation is 1 for praise and 0 for degrade. Repeating the current choice cancels it, and
     * choosing the opposite one only shows a toast. For example, record 1 with operation 1 becomes
     * -2 and sends score/cancel_praise. Record -1 with operation 0 sends score/praise with
     * praise=0.
     */
    void submitPraise(String id, int operation) {
        int currentRecord = newsInfo.getMy_praise_record();
        if (currentRecord == 1) {
            if (operation != 1) {
                Toast.makeText(this, "已经点赞", Toast.LENGTH_SHORT).show();
                return;
            } else {
                currentRecord = -2;
            }
        }
        // After the first branch sets -2, this test fails, so at most one branch changes
        // currentRecord.
        if (currentRecord == 0) {
            if (operation != 0) {
                Toast.makeText(this, "已经点踩", Toast.LENGTH_SHORT).show();
                return;
            } else {
                currentRecord = -2;
            }
        }
        // -1: no record yet, 1: praised, 0: degraded, -2: cancel the existing record

        String url = "";
        RequestParams params = new RequestParams();
        JSONApiHelper.StringResponseListener responseListener = null;
        // Any record other than -1 or -2 after the checks above sends no request.
        if (currentRecord == -1) {
            url = AppSettings.slaveUrl + "score/praise";
            params.put("accesstoken", AppSettings.accessToken);
            params.put("id", id);
            params.put("praise",  ""+operation);
            responseListener = new PraiseResponseListener(this, operation);
            JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.ForceUpdate, url, params,
            responseListener);
        } else if (currentRecord == -2) {
            // The cancel request sends flag=0 and is handled by PraiseResponseListener2.
            url = AppSettings.slaveUrl + "score/cancel_praise";
            params.put("accesstoken", AppSettings.accessToken);
            params.put("id", id);
            params.put("flag", "0");

            JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.ForceUpdate, url, params,
              new PraiseResponseListener2(this, operation));
        }

    }
}
