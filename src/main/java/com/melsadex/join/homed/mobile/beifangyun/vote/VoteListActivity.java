/*
 * Shows the ranked entries of one vote activity under a tab row of games and an optional tab row
 * of zones. onCreate reads the name and game from the intent, and these decide zoneName and the
 * vote type. initViews then wires the views and listeners and requests the game list for the saved
 * area. loadEntries fetches pages into EntryAdapter, and currentGame and currentZone, shared with
 * this package's listener classes, choose which request runs.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.GradientUtils;
import com.melsadex.join.homed.mobile.beifangyun.HomeRecommendFragment1;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.ExpandWrapListView;
import com.melsadex.join.homed.mobile.beifangyun.widget.SingleHorizonScrollView;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.mobile.application.MobileApplication;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class VoteListActivity extends BaseActivity {
    public final String TAG = VoteListActivity.class.getSimpleName();

    /**
     * Package-visible paging fields; loadEntries takes its page and size as parameters instead of
     * reading these.
     */
    int pageIndex = 1;
    int pageSize = 1;

    FrameLayout contentFrame;
    ExpandWrapListView listView;
    EntryAdapter adapter;

    PtrFrameLayout refreshLayout;

    private TextView titleView;
    private TextView filterButton;

    /**
     * Replaced in onCreate by the intent's name extra, which may be null.
     */
    String activityName = "女子跑团";
    /**
     * This field is static and shared by every instance of this screen; each instance keeps its
     * own default in zoneName.
     */
    public static String defaultZoneName = "广场舞";

    /**
     * onCreate sets this to the activity name when that name contains the default. When
     * activityName equals zoneName, the code picks the SQUARE vote type, the default preference
     * key and the lock-button row.
     */
    private String zoneName = defaultZoneName;

    private TextView subtitleView;

    RelativeLayout bottomLayout;

    List<GameInfo> games = new ArrayList<>();
    GameInfo currentGame;
    List<ZoneListObject.ZoneInfo> zones = new ArrayList<>();
    ZoneListObject.ZoneInfo currentZone;

    /**
     * Set to ZHZQ in onCreate for a non-empty name that differs from zoneName; it is sent with
     * every VoteApi request here.
     */
    private String voteType = "SQUARE";

    /**
     * Builds one pill text tab for a game, tagged with the game and given its list index as view
     * id, with clicks going to gameClickListener.
     */
    private View createGameTab(GameInfo currentGame, boolean isFirstVisible, boolean isFocused, boolean isLastVisible, int index) {
        LinearLayout.LayoutParams layoutParams;

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = (int) AppSettings.dpToPx(4);
        layoutParams.rightMargin = (int) AppSettings.dpToPx(4);

        TextView textView = new TextView(this);
        textView.setLayoutParams(layoutParams);
        textView.setPadding((int)AppSettings.dpToPx(15), (int)AppSettings.dpToPx(3), (int)AppSettings.dpToPx(15), (int)AppSettings.dpToPx(3));
        textView.setText(currentGame.name);
        textView.setTag(currentGame);
        textView.setId(index);
        textView.setTextSize(15);
        textView.setTextColor(getResources().getColor(R.color.text_color_default));

        textView.setOnClickListener(gameClickListener);

        // Only the current game's tab gets the rounded theme background, and its theme text color
        // overrides the default set above.
        if (isFirstVisible) {
            textView.setBackgroundDrawable(GradientUtils.createRoundedDrawable(
                    getResources().getColor(AppSettings.themeColor), (int) AppSettings.dpToPx(15) ));
            textView.setTextColor(getResources().getColor(AppSettings.themeColor));
        }

        return textView;
    }


    /**
     * Built like createGameTab, but for a zone: the tag is the ZoneInfo and clicks go to
     * zoneClickListener.
     */
    private View createZoneTab(ZoneListObject.ZoneInfo zoneInfo, boolean isFirstVisible, boolean isFocused, boolean isLastVisible, int index) {
        LinearLayout.LayoutParams layoutParams;

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = (int) AppSettings.dpToPx(4);
        layoutParams.rightMargin = (int) AppSettings.dpToPx(4);

        TextView textView = new TextView(this);
        textView.setLayoutParams(layoutParams);
        textView.setPadding((int)AppSettings.dpToPx(15), (int)AppSettings.dpToPx(3), (int)AppSettings.dpToPx(15), (int)AppSettings.dpToPx(3));
        textView.setText(zoneInfo.name);
        textView.setTag(zoneInfo);
        textView.setId(index);
        textView.setTextSize(15);

        textView.setTextColor(getResources().getColor(R.color.text_color_default));

        textView.setOnClickListener(zoneClickListener);

        if (isFirstVisible) {
            textView.setBackgroundDrawable(GradientUtils.createRoundedDrawable(
                    getResources().getColor(AppSettings.themeColor), (int) AppSettings.dpToPx(15) ));
            textView.setTextColor(getResources().getColor(AppSettings.themeColor));
        }

        return textView;
    }

    /**
     * Removes all old tabs and adds one per game in list order. A null or empty list, a null
     * current game or a null scroll view returns first and leaves the old tabs in place.
     */
    final void fillGameTabs(List<GameInfo> gameInfoList, SingleHorizonScrollView scrollView) {
        if (gameInfoList == null || gameInfoList.size() == 0) {
            return;
        }

        if (currentGame == null) {
            return;
        }

        if (scrollView == null) {
            return;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout linearLayout = scrollView.getLinear();

        linearLayout.removeAllViews();

        boolean isFirstVisible, isLastVisible;

        for (int i = 0; i < gameInfoList.size(); i++) {
            // Example: currentGame id 7 and list ids 3, 7, 9 highlight the second tab and store it
            // in selectedView.
            isFirstVisible = currentGame.id == gameInfoList.get(i).id;
            isLastVisible = i == gameInfoList.size()-1;

            // the tab of the current game is remembered in selectedView
            View tab = null;
            if (isFirstVisible) {
                selectedView = createGameTab(gameInfoList.get(i), isFirstVisible, isFirstVisible, isLastVisible, i);
            }

            // When isFirstVisible is true, selectedView was just set, so the else branch adds that
            // same view and the current game's tab is built only once.
            if (!isFirstVisible || selectedView == null) {
                tab = createGameTab(gameInfoList.get(i), isFirstVisible, isFirstVisible, isLastVisible, i);
            } else {
                tab = selectedView;
            }

            linearLayout.addView(tab);
        }
    }

    View selectedView = null;
    View.OnClickListener gameClickListener = new GameItemClickListener(this);

    SingleHorizonScrollView gameScrollView;
    SingleHorizonScrollView zoneScrollView;
    View zoneTitleBar;

    /**
     * Rebuilds the zone tab row. With no zone selected yet, the first zone becomes current, so its
     * tab is highlighted.
     */
    void fillZoneTabs(List<ZoneListObject.ZoneInfo> zones, SingleHorizonScrollView scrollView, boolean isHide) {
        if (zones == null || zones.size() == 0) {
            return;
        }

        if (scrollView == null) {
            return;
        }

        if (currentZone == null) {
            currentZone = zones.get(0);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        LinearLayout linearLayout = scrollView.getLinear();

        linearLayout.removeAllViews();

        boolean isFirstVisible, isLastVisible;

        for (int i = 0; i < zones.size(); i++) {
            // ZoneInfo.id is a primitive long, so == compares values: a current id of 5 against
            // ids 2 and 5 highlights the second tab.
            isFirstVisible = currentZone.id == zones.get(i).id;
            isLastVisible = i == zones.size()-1;

            linearLayout.addView(createZoneTab(zones.get(i), isFirstVisible, isFirstVisible, isLastVisible, i));
        }
    }

    /**
     * Requests the current game's zone list, with the reply going to ZoneListResponseListener; it
     * does nothing without a current game.
     */
    final void loadVoteStats() {
        if (currentGame == null) {
            return;
        }

        VoteApi.getInstance().getAreaList(voteType, currentGame.id, "2", new ZoneListResponseListener(this));
    }

    View.OnClickListener zoneClickListener = new ZoneItemClickListener(this);

    /**
     * Requests every vote activity for the area saved in preferences and fills the game list
     * through GameListResponseListener.
     */
    private void loadZones() {
        String prefKey = HomeRecommendFragment1.REGION_ID_KEY;     // default

        // Any other non-empty name gets its own key, the one GamesDetailActivity saves the region
        // under: for a name "A", "A_region_id".
        if (!TextUtils.isEmpty(activityName) && (!activityName.equals(zoneName))) {
            prefKey = activityName + "_region_id";     // region key per activity name
        }

        // A missing key yields an empty area id, which is sent unchanged.
        String areaId =  this.getSharedPreferences(AppSettings.setPrefix, Context.MODE_PRIVATE).getString(prefKey, "");

        VoteApi.getInstance().getAllVoteActivities("2", voteType, areaId, new GameListResponseListener(this));
    }

    View emptyView;
    TextView loadingText, emptyText;
    ImageView emptyImage;
    View scrollContainer;

    /**
     * Every findViewById here needs the layout that onCreate sets first.
     */
    private void initViews() {
        filterButton = (TextView) findViewById(R.id.filterButton);
        IconFont.applyToTextView(filterButton);

        titleView = (TextView) findViewById(R.id.activity_title);
        titleView.setText(activityName);

        refreshLayout = (PtrFrameLayout) findViewById(R.id.refresh_layout);

        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        listView = (ExpandWrapListView) findViewById(R.id.list);
        bottomLayout = (RelativeLayout) findViewById(R.id.filter_bottom_bar);
        subtitleView = (TextView) findViewById(R.id.filterButton_1);
        subtitleView.setTextColor(getResources().getColor(R.color.hint_color_gray));

        scrollContainer = findViewById(R.id.scroll_view_container);

        gameScrollView = (SingleHorizonScrollView) scrollContainer.findViewById(R.id.horizontal_scrollview);
        zoneScrollView = (SingleHorizonScrollView) scrollContainer.findViewById(R.id.zone_horizon_scrollview);
        zoneTitleBar = scrollContainer.findViewById(R.id.zone_scroll_bar);

        // This must follow the zone view lookups it uses: it clears currentZone and hides both
        // zone views.
        resetZone();

        // The footer holds both the loading text and the empty-state view. attachToRoot is false
        // because addFooterView attaches it below.
        View footer = LayoutInflater.from(this).inflate(R.layout.footer_vote_loading, listView, false);
        emptyView = footer.findViewById(R.id.empty_container);
        loadingText = (TextView) footer.findViewById(R.id.footer_text);

        emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyView.setVisibility(View.GONE);
        emptyImage = (ImageView) emptyView.findViewById(R.id.empty_image);

        loadZones();

        listView.addFooterView(footer);

        bottomLayout.setOnClickListener(new FilterToggleClickListener(this));

        filterButton.setOnClickListener(new BackClickListener2(this));

        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        listView.setOnMoveDirectionChangedListener(new ExpandWrapCallback(this));

        refreshLayout.setPtrHandler(new PullRefreshHandler(this));

    }

    /**
     * With currentZone null, loadEntries loads the whole game and updateTitle shows only the game
     * name.
     */
    final void resetZone() {
        currentZone = null;
        zoneScrollView.setVisibility(View.GONE);
        zoneTitleBar.setVisibility(View.GONE);
    }

    /**
     * Game "A" with real zone "B" gives "A·B"; zone id -1 or no zone gives "A". It does nothing
     * before initViews or without a current game.
     */
    final void updateTitle() {
        if (subtitleView == null) {
            return;
        }
        if (currentGame == null) {
            return;
        }
        subtitleView.setText(currentGame.name);
        if (currentZone != null && currentZone.id != -1){
            subtitleView.append("·" + currentZone.name);
        }
    }

    final void showZoneBar() {
        zoneScrollView.setVisibility(View.VISIBLE);
        zoneTitleBar.setVisibility(View.VISIBLE);
    }

    /**
     * The order matters: the intent values come first, zoneName and voteType are derived from
     * them, and only then does initViews set the title and start requests with that vote type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "on create ~ ");

        this.setContentView(R.layout.activity_vote_2);

        activityName = getIntent().getStringExtra("name");
        currentGame = (GameInfo) getIntent().getSerializableExtra("game");
        if (currentGame != null) {
            System.out.println("currentGame: " + currentGame.name + "  " + currentGame.id);
        }

        // A name containing defaultZoneName becomes this screen's default. The equality check below
        // then holds, and the vote type stays "SQUARE".
        if (!TextUtils.isEmpty(activityName)) {
            if (activityName.contains(defaultZoneName)) {
                zoneName = activityName;

            }
        }

        // A name equal to zoneName, or a null or empty name, keeps SQUARE; any other name switches
        // to ZHZQ.
        if (!TextUtils.isEmpty(activityName) && (!activityName.equals(zoneName))) {
            voteType = "ZHZQ";
        }

        initViews();
    }

    /**
     * Loads one page of entries or shows the empty state. It returns at once while adapter is
     * null, so the adapter must be set elsewhere before any load takes effect.
     */
    public void loadEntries(int page, int pageSize, boolean isAppend) {
        if (adapter == null) {
            return;
        }
        // Game status 0 wins over zone status: it clears the list, shows vote_deactivate_info and
        // hides the zone row. Zone status 0 clears the list and shows field_deactivate_info but
        // keeps the zone row.
        if (currentGame != null && currentGame.status == 0) {
            // 活动状态
            if (adapter != null) {
                adapter.setEntries(new ArrayList<EntryListObject.EntryInfo>());
            }
            emptyView.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.empty_content);
            emptyText.setText(getResources().getString(R.string.vote_deactivate_info));

            resetZone();

            return;
        } else if (currentZone != null && currentZone.id != -1 && currentZone.status == 0) {
            // 分区状态
            if (adapter != null) {
                adapter.setEntries(new ArrayList<EntryListObject.EntryInfo>());
            }

            emptyView.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.empty_content);
            emptyText.setText(getResources().getString(R.string.field_deactivate_info));

            return;
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // A real zone loads its own entries, sorted by likeCount descending, through
        // EntryPageListener; otherwise the whole game loads through VoteListResponse.
        if (currentZone != null && currentZone.id != -1) {
            loadingText.setText("正在加载...");
            VoteApi.getInstance().getEntryListByZone(voteType, currentZone.id, "likeCount", "desc", page, pageSize, new EntryPageListener(this, isAppend, page, pageSize));
        } else {
            if (currentGame == null) return;

            String sortField = "likeCount", sortType = "desc";

            // Game voteStatus 0 sends empty sort parameters in place of likeCount desc.
            if (currentGame.voteStatus == 0) {
                sortField = "";
                sortType = "";
            }

            loadingText.setText("正在加载...");
            VoteApi.getInstance().getEntryList(voteType, currentGame.id, sortField, sortType, page, pageSize, new VoteListResponse(this, isAppend, page, pageSize));
        }
    }

    /**
     * Keeps the list it is given rather than a copy, so appendEntries adds to that same list,
     * which must be mutable.
     */
    class EntryAdapter extends BaseAdapter {
        final VoteListActivity activity = VoteListActivity.this;
        private List<EntryListObject.EntryInfo> entries = new ArrayList<>();

        public EntryAdapter(List<EntryListObject.EntryInfo> entryList) {
            entries = entryList;
            notifyDataSetChanged();
        }

        public void appendEntries(List<EntryListObject.EntryInfo> entryList) {
            entries.addAll(entryList);
            notifyDataSetChanged();
        }

        public void setEntries(List<EntryListObject.EntryInfo> entryList) {
            entries = entryList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every state below is set on each bind to overwrite what the
            // reused row showed before.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_board_rank_list_entry, parent, false);
            }

            EntryListObject.EntryInfo entryInfo = (EntryListObject.EntryInfo) getItem(position);

            ImageView posterImageView = (ImageView) convertView.findViewById(R.id.entry_poster);
            posterImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageView rankBubble = (ImageView) convertView.findViewById(R.id.entry_rank_bubble);
            TextView entryTitle = (TextView) convertView.findViewById(R.id.entry_title);
            TextView entryVotes = (TextView) convertView.findViewById(R.id.entry_votes);
            View voteCheck = (View) convertView.findViewById(R.id.entry_vote_bubble);

            View lockButton = convertView.findViewById(R.id.lock_button);

            entryTitle.setText(entryInfo.name);
            entryVotes.setText(entryInfo.likeCount + "票");

            // Rank bubbles come from position alone: rows 0 to 2 get bubbles 1 to 3 in the order
            // the server returned them.
            switch (position) {
                case 0:
                    rankBubble.setBackgroundResource(R.drawable.rank_no1_bubble);
                    rankBubble.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    rankBubble.setBackgroundResource(R.drawable.rank_no2_bubble);
                    rankBubble.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    rankBubble.setBackgroundResource(R.drawable.rank_no3_bubble);
                    rankBubble.setVisibility(View.VISIBLE);
                    break;

                default:
                    rankBubble.setVisibility(View.GONE);
                    break;
            }
            
            // The game's voteStatus applies unless it is 1 and a real zone is selected; then the
            // zone's status is used. Game 1 with zone 0 gives 0, which hides the bubble and leaves
            // the vote marker invisible but still taking space.
            int currentStatus = 0;

            if (currentGame != null) {
                currentStatus = currentGame.voteStatus;
                if (currentStatus == 1 && currentZone != null && currentZone.id != -1) {
                    currentStatus = currentZone.voteStatus;
                }
            }

            if (currentStatus == 0) {
                rankBubble.setVisibility(View.GONE);
                voteCheck.setVisibility(View.INVISIBLE);
            } else {
                voteCheck.setVisibility(View.VISIBLE);
            }

            // With the vote2 flag on and the name equal to zoneName, a row shows only the lock
            // button, overriding the bubble and marker choices above.
            if (MobileApplication.useVote2Url && !TextUtils.isEmpty(activityName) && activityName.equals(zoneName)) {
                rankBubble.setVisibility(View.GONE);
                posterImageView.setVisibility(View.GONE);
                voteCheck.setVisibility(View.GONE);
                lockButton.setVisibility(View.VISIBLE);

            } else {
                lockButton.setVisibility(View.GONE);
                posterImageView.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(entryInfo.listImage)) {
                    ImageCacheLoader.getFetcher(VoteListActivity.this).loadImage(entryInfo.listImage, posterImageView);
                } else {
                    // Clearing the image stops a recycled row from showing the previous entry's
                    // poster.
                    posterImageView.setImageDrawable(null);
                }
            }

            // A new listener on each bind carries this row's entry, so a recycled view never acts
            // on its old one.
            convertView.setOnClickListener(new EntryClickListener(this, entryInfo));

            return convertView;
        }
    }

    /**
     * Reloads from page 1 with as many rows as the adapter holds, so returning refreshes the
     * visible rows in one request; with no rows it asks for 18, and with no adapter loadEntries
     * returns early.
     */
    @Override
    protected void onResume() {
        super.onResume();

        int pageSize = 0;

        if (adapter != null) {
            pageSize = adapter.getCount();
        }

        System.out.println("size:  " + pageSize);

        if (pageSize <= 0) {
            pageSize = 18;
        }

        loadEntries(1, pageSize, false);
    }
}
