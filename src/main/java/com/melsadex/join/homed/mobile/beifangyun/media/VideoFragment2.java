/*
 * Lists the programs of one content type, taken from the "childtypeid" argument, with a row of
 * tabs for the type's children above a pull-to-refresh list that loads more as it scrolls.
 * onCreateView calls loadTypeChildren, initHeader and initUI in that order. loadTypeChildren
 * resolves currentType and fills tabItems, initHeader titles the bar from currentType, and initUI
 * draws tabItems into sortScroll, picks one of three adapters from the type's label position and
 * asks HomedApi for page 1. Replies, scrolling, refreshes, tab taps and row taps go to listener
 * classes that are constructed with this fragment. Episode captions for rows come from
 * getEpisodeText, which reads type records looked up through MobileApplication.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsadex.join.homed.mobile.beifangyun.R;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.GradientUtils;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.font.IconFont;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.BaseColumnAdapter;
import com.melsadex.join.homed.entity.PFinfo;
import com.melsadex.join.homed.entity.ProgramListObject.ProgramListItem;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.utils.PosterBinder;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;
import com.melsadex.join.homed.mobile.beifangyun.widget.ExpandWrapListView;
import com.melsadex.join.homed.mobile.beifangyun.widget.MarqueeView;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.mobile.beifangyun.widget.SingleHorizonScrollView;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject;
import com.melsadex.join.mobile.application.MobileApplication;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Create instances through newInstance: onCreateView reads both arguments from getArguments() and
 * unboxes "childtypeid" into an int without a null check, so a missing bundle or key fails there.
 */
public class VideoFragment2 extends BaseFragment {

    /**
     * Static, so every instance of this fragment shares it; onResume calls refresh on it on every
     * resume of any instance, whenever it is non-null.
     */
    public static MarqueeView sharedWidget;

    FrameLayout listContainer;
    PtrFrameLayout refreshLayout;
    ExpandWrapListView programList;
    RelativeLayout labelLayout;
    String logTag = "VideoFragment2";
    /**
     * These substrings are searched for in selectedLabel's text. In initUI, label position 8 looks
     * for newsLabel and position 11 for sportsLabel to choose the grid adapter over the two-column
     * one.
     */
    public String newsLabel = "新闻头条";
    public String sportsLabel = "体育新闻";
    /**
     * Stays true until the first onResume completes; only that first call writes the first tab's
     * caption into selectedLabel.
     */
    boolean firstResume = true;
    TextView loadingText;
    /**
     * Set in loadTypeChildren from MobileApplication.findById. When it is null, tabItems stays
     * empty, childTypeId stays 0 and initUI returns before choosing an adapter.
     */
    TypeListObject.TypeChildren currentType;
    int childTypeId;
    /**
     * childTypeIdArg is the id passed to newInstance. childTypeId is the id sent with every
     * program-list request and as the launcher label; loadTypeChildren sets it to the same value
     * only after currentType is found.
     */
    int childTypeIdArg;
    View filterBar;
    SingleHorizonScrollView typeScroll, sortScroll, extraScroll;
    View divider;
    TextView titleView;
    TextView actionButton;
    TextView pipeLabel;
    TextView backView;
    TextView selectedLabel;
    VerticalProgramAdapter verticalAdapter;
    LinearLayout footerView;
    /**
     * Child type id as text whose tab should start selected. It is null when no "label" argument
     * was given, and TextUtils.isEmpty treats that the same as empty.
     */
    String labelFilter = "";
    int sortOrder = -1;
    HorizontalProgramAdapter horizontalAdapter;
    GridProgramAdapter gridAdapter;
    /**
     * Emptied by loadPrograms before any request that is not a load-more.
     */
    ArrayList<ProgramListItem> programItems = new ArrayList<>();
    /**
     * Index 0 is the "全部" tab for the type itself. After it comes one tab per non-null child, in
     * the children's order, all in group 2.
     */
    ArrayList<TabItem> tabItems = new ArrayList<>();
    ImageCacheLoader imageLoader;
    int pageIndex = 1;
    /**
     * Page number of the most recent request, as stored by loadPrograms; initUI's first load asks
     * for page 1.
     */
    int currentPage = 1;
    /**
     * Gets message 1 from loadPrograms whenever the list is about to be reloaded from scratch.
     */
    Handler uiHandler = new VideoHandler(this);
    /**
     * The most recently built selected tab view, replaced on each renderTabs call that meets a
     * selected item.
     */
    View cachedTabView = null;
    ArrayList<TabItem> pendingTabs = new ArrayList<>();
    /**
     * One listener instance serves every tab view built by createTabView; each of those views
     * carries its TabItem as its tag.
     */
    View.OnClickListener tabClickListener = new TabClickListener(this);
    MarqueeView.MarqueeListener playerListener = new FragmentResetCallback(this);

    /**
     * Builds one pill-shaped tab caption. The view id is labelGroup * 10 + labelIndex, and
     * updateTabSelection finds the view again by that id; group 2, index 3 gives id 23. Ids stay
     * distinct between groups only while labelIndex stays within 0..9, because group 2, index 10
     * would give 30, the same as group 3, index 0. A selected tab gets theme-coloured text and a
     * background with a 15dp corner radius in the same colour; all other tabs use the unread
     * colour and no background.
     */
    private View createTabView(TabItem item, boolean selected, boolean colorChanged, boolean lastItem) {
        View lable;
        TextView labelText;
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER_VERTICAL;
        labelParams.leftMargin = (int) AppSettings.dpToPx(4);
        labelParams.rightMargin = (int) AppSettings.dpToPx(4);
        new TextView(getActivity());
        lable = new TextView(getActivity());
        labelText = (TextView) lable;

        labelText.setLayoutParams(labelParams);
        labelText.setPadding((int) AppSettings.dpToPx(15), (int) AppSettings.dpToPx(3), (int) AppSettings.dpToPx(15), (int) AppSettings.dpToPx(3));
        labelText.setText(item.label);
        // The TabItem travels with the view as its tag, so whatever receives the click from
        // tabClickListener can reach it from the view.
        labelText.setTag(item);
        labelText.setId(item.labelGroup * 10 + item.labelIndex);
        labelText.setTextSize(15);
        labelText.setTextColor(getResources().getColor(R.color.news_title_unread));

        labelText.setOnClickListener(tabClickListener);
        if (selected) {
            labelText.setBackgroundDrawable(GradientUtils.createRoundedDrawable(getResources().getColor(AppSettings.themeColor), (int) AppSettings.dpToPx(15)));
            labelText.setTextColor(getResources().getColor(AppSettings.themeColor));
        }
        return labelText;
    }

    /**
     * The id is stored with putSerializable and read back by casting getSerializable to Integer.
     * filter is a child type id as text, compared against each child's id in loadTypeChildren, or
     * null or empty for no preselection.
     */
    public static VideoFragment2 newInstance(int typeid, String filter) {
        VideoFragment2 f = new VideoFragment2();
        Bundle b = new Bundle();
        b.putSerializable("childtypeid", typeid);
        b.putString("label", filter);
        f.setArguments(b);
        return f;
    }

    /**
     * Fills tabItems for the type with the given id and sets currentType and childTypeId. Example:
     * with filter "105" and children with ids 101 and 105, the tabs are 全部 at index 0, 101 at
     * index 1 and 105 at index 2, and only 105 is selected. With no match or an empty filter, 全部
     * stays selected. The method appends without clearing, so a second call would add a second set
     * of tabs.
     */
    private void loadTypeChildren(Integer valueOf) {
        currentType = MobileApplication.findById(valueOf.intValue());
        if (currentType == null) {
            return;
        }
        // The 全部 tab uses the parent type's own id as its typeId and takes index 0 of group 2.
        TabItem item = new TabItem("全部", 2, 0, valueOf);
        item.setSelected(true);
        tabItems.add(item);
        childTypeId = valueOf;
        int realFirst = 1;
        if (currentType.getChildren() != null && currentType.getChildren().size() > 0) {
            for (TypeListObject.TypeChildren child : currentType.getChildren()) {
                if (child == null)
                    continue;
                if (!TextUtils.isEmpty(labelFilter) && labelFilter.equals("" + child.getId())) {
                    TabItem tmp = new TabItem(child.getName(), 2, realFirst, child.getId());
                    tmp.setSelected(true);
                    tmp.setChildren(child);
                    tabItems.add(tmp);
                    // Tab 0 is deselected each time a child matches. If two children carried the
                    // matching id, both would end up marked selected.
                    tabItems.get(0).setSelected(false);

                } else {
                    TabItem tmp = new TabItem(child.getName(), 2, realFirst, child.getId());
                    tmp.setChildren(child);
                    tabItems.add(tmp);
                }


                // Null children are skipped before realFirst advances, so indexes stay contiguous
                // and match the order in which renderTabs adds the views.
                realFirst++;

            }

        }
    }

    /**
     * Holds one tab: its caption, its group and index (which together give its view id), the type
     * id it stands for, the child type record for every tab except 全部, and a selection flag that
     * renderTabs reads once and then clears.
     */
    public class TabItem {
        public TabItem(String label, int labelGroup, int labelIndex, int typeid) {
            this.label = label;
            this.labelGroup = labelGroup;
            this.labelIndex = labelIndex;
            this.typeId = typeid;
            this.selected = false;
            childType = null;
        }

        public void setChildren(TypeListObject.TypeChildren type) {
            childType = type;
        }

        public void setSelected(boolean v) {
            selected = v;
        }

        TypeListObject.TypeChildren childType = null;

        String label;
        public int labelGroup, labelIndex;
        private boolean selected = false;
        int typeId;
    }

    /**
     * Repaints every tab in activeTab's group and then rewrites selectedLabel. Views are looked up
     * by id labelGroup * 10 + i for each i from 0 to items.size() - 1. Every index in that range
     * must have a view in layout, otherwise findViewById returns null and the following call on it
     * throws.
     */
    final void updateTabSelection(ArrayList<TabItem> items, LinearLayout layout, TabItem activeTab) {
        int labelGroup = activeTab.labelGroup;
        int labelindex = activeTab.labelIndex;
        String tablabel = activeTab.label;
        for (int i = 0; i < items.size(); i++) {
            TextView labeltext = (TextView) layout.findViewById(labelGroup * 10 + i);
            if (i == labelindex) {
                labeltext.setTextColor(getResources().getColor(AppSettings.themeColor));
                labeltext.setBackgroundDrawable(GradientUtils.createRoundedDrawable(getResources().getColor(AppSettings.themeColor), (int) AppSettings.dpToPx(15)));
            } else {
                labeltext.setBackgroundDrawable(null);
                labeltext.setTextColor(getResources().getColor(R.color.news_title_unread));
            }
        }

        // selectedLabel holds a breadcrumb of tab captions joined by " · " or " | ". In the " · "
        // form, group 2 is the first segment and each higher group is one segment further along.
        String labelString = selectedLabel.getText().toString();

        if (!TextUtils.isEmpty(labelString)) {
            // Spaces are stripped first so the split yields bare captions; the " · " joiner puts
            // spacing back.
            labelString = labelString.replaceAll(" ", "");
            if (labelString.contains("·")) {
                String[] vec = labelString.split("·");
                // Example: "全部 · 体育" becomes "全部·体育", which splits into 2 parts. For group 3 the
                // test 2 >= 2 passes, part 1 takes the new caption, and rejoining gives "全部 · X ·
                // ", which is then cut back before the last "·". For group 4, 2 < 3, so nothing is
                // overwritten and the caption is appended below instead.
                if (vec.length >= labelGroup - 1) {
                    vec[labelGroup - 2] = tablabel;
                }
                int length = vec.length;
                labelString = "";
                for (int i = 0; i < length; i++) {
                    labelString += vec[i] + " · ";
                }
                // Cutting at the last "·" drops the trailing separator but keeps the space in
                // front of it.
                labelString = (String) labelString.subSequence(0, labelString.lastIndexOf("·"));
                if (vec.length < labelGroup - 1)
                    labelString += " · " + tablabel;
                // For group 2, the whole breadcrumb is replaced by the single caption, regardless
                // of the rejoined text built above.
                if (labelGroup == 2)
                    labelString = tablabel;
                selectedLabel.setText(labelString);
            } else if (labelString.contains("|")) {
                String[] vec = labelString.split("\\|");
                // In this form segments are indexed from labelGroup - 1, one higher than in the
                // "·" form, and the result is written back to selectedLabel.
                vec[labelGroup - 1] = tablabel;
                int length = vec.length;
                labelString = "";
                for (int i = 0; i < length; i++) {
                    labelString += vec[i] + " | ";
                }
                // Cuts the trailing " | " the same way, which leaves one trailing space.
                labelString = (String) labelString.subSequence(0, labelString.lastIndexOf("|"));
                selectedLabel.setText(labelString);
            } else {
                // When there is no separator yet, groups above 2 append a new segment and group 2
                // replaces the lone caption.
                selectedLabel.setText(2 < labelGroup ? labelString + " · " + tablabel : tablabel);
            }

        } else if (null != selectedLabel) {
            // An empty breadcrumb becomes just the caption.
            selectedLabel.setText(tablabel);
        }
    }

    /**
     * Rebuilds the tab row inside v's inner LinearLayout from scratch. Each item's selected flag
     * is read once and then cleared, so calling this again with the same list draws every tab
     * unselected.
     */
    void renderTabs(List<TabItem> items, SingleHorizonScrollView v) {
        if (items == null || items.size() == 0)
            return;
        if (v == null)
            return;
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout labelLayout = v.getLinear();
        // Clearing first means a repeated call does not leave duplicate tabs behind.
        labelLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            boolean sel = items.get(i).selected;
            boolean isLast = i == items.size() - 1;
            // A selected tab's view is also remembered in cachedTabView, and the next check adds
            // that very instance to the row.
            if (sel) {
                cachedTabView = createTabView(items.get(i), sel, sel, isLast);
            }


            if (sel && cachedTabView != null) {
                labelLayout.addView(cachedTabView);

            } else
                labelLayout.addView(createTabView(items.get(i), sel, sel, isLast));

            items.get(i).setSelected(false);
        }
    }

    /**
     * Turns an event date string into a short display form. Values longer than 8 characters are
     * parsed as yyyy-MM-dd, shorter ones as yyyyMMdd. A date in the current year is shown as
     * MM-dd, and one from another year is returned unchanged. If parsing fails, the error is
     * logged and today's MM-dd is returned, because display_time already holds that before the
     * try. Callers pass only non-null values of at least 8 characters.
     */
    private String formatEventDate(String event_idx) {

        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat source_format = null;
        if (event_idx.length() > 8) {
            source_format = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            source_format = new SimpleDateFormat("yyyyMMdd");
        }
        SimpleDateFormat dist_format = new SimpleDateFormat("MM-dd");
        String display_time = dist_format.format(new Date());
        try {
            Date now = new Date();
            Date source_date = source_format.parse(event_idx);
            Calendar calendar_now = Calendar.getInstance();
            calendar_now.setTime(now);
            Calendar calendar_source = Calendar.getInstance();
            calendar_source.setTime(source_date);
            boolean is_same_year = calendar_now.get(Calendar.YEAR) == calendar_source.get(Calendar.YEAR);
            if (is_same_year) {
                display_time = dist_format.format(source_date);
            } else {
                display_time = event_idx;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(logTag, "formatEvent_idx exception" + e.getMessage());
        }
        return display_time;
    }

    /**
     * Hides only the extra filter row and its divider; typeScroll and sortScroll keep their
     * current visibility.
     */
    final void hideFilterBar() {
        extraScroll.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    /**
     * Wires the title bar: a back icon, the current type's name as the title (left as the layout
     * has it when currentType is null), and a search icon on the right. It runs after
     * loadTypeChildren, so currentType has already been resolved.
     */
    private void initHeader(View v) {
        backView = (TextView) v.findViewById(R.id.title_left);
        IconFont.applyToTextView(backView);
        backView.setOnClickListener(new BackClickListener2(this));

        titleView = (TextView) v.findViewById(R.id.title_center_text);
        if (currentType != null)
            titleView.setText(currentType.getName());
        titleView.setVisibility(View.VISIBLE);
        actionButton = (TextView) v.findViewById(R.id.title_right_button);
        actionButton.setText(getResources().getString(R.string.icon_search));
        actionButton.setTextSize(20);
        IconFont.applyToTextView(actionButton);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new OpenSearchClickListener(this));
    }

    /**
     * Exact counterpart of hideFilterBar. Both need extraScroll and divider, which initUI looks
     * up.
     */
    final void showFilterBar() {
        extraScroll.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
    }

    /**
     * Shows msg in the middle of the screen for Toast.LENGTH_LONG using the toast_message layout.
     * setView replaces the view that makeText created, so the text has to be set on the inflated
     * layout too.
     */
    final void showToast(String msg) {
        View layout = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_message, null);

        // set the text
        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        text.setText(msg);

        // show
        Toast toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG);

        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Builds the episode caption for a program, or "" when none should be shown. Type 21 never
     * gets one. The news type (label position themeIdTwo) suppresses it for single-part type-2
     * items whose content type matches. When both the news and movie type records exist, the
     * caption is also suppressed unless the item has more than one part and a non-empty current
     * index. Otherwise the caption is a date when the event index has at least 8 characters, else
     * the episodes_all or episodes_updated string.
     */
    public String getEpisodeText(ProgramListItem currentElement) {
        if (currentElement.getType() == 21)
            return "";

        String episodeText = "";
        TypeListObject.TypeChildren comChildNews = MobileApplication.instance.findByLabelPosition(AppSettings.themeIdTwo);
        // Content types are compared only when comChildNews and its program property both exist;
        // otherwise this branch is skipped.
        if (currentElement.getSeries_total() == 1 && currentElement.getType() == 2 && comChildNews != null && comChildNews.getProgram_property() != null && currentElement.getContent_type() == comChildNews.getProgram_property().getContent_type()) {
            episodeText = "";
        } else {
            TypeListObject.TypeChildren comChildMovie = MobileApplication.instance.findByLabelPosition(AppSettings.themeIdThree);
            // Mind the negation: the caption is dropped when the item is not a multi-part series
            // with a current index, but only if both type records were found. If either lookup
            // returned null, even single items fall through to the formatting below.
            if ((!(currentElement.getSeries_total() > 1 && !TextUtils.isEmpty(currentElement.getCurrent_idx())))

                    && comChildNews != null
                    &&
                    comChildMovie != null) {

                episodeText = "";
            } else {
                Log.i(logTag, "currentElement.getShowEvent_idx():" + currentElement.getShowEvent_idx());
                // The completion test compares text. A series_total of 24 becomes "24", so a
                // current_idx of "24" picks the complete form and "12" picks the updating form.
                if (("" + currentElement.getSeries_total()).equals(currentElement.getCurrent_idx())) {
                    // An event index of 8 or more characters is treated as a date, formatted by
                    // formatEventDate and followed by "期". A null or shorter value falls back to
                    // the count strings.
                    if (currentElement.getShowEvent_idx() != null && currentElement.getShowEvent_idx().length() >= 8) {
                        episodeText = formatEventDate(currentElement.getShowEvent_idx()) + "期";
                    } else {
                        episodeText = String.format(getResources().getString(R.string.episodes_all), currentElement.getShowCurrent_idx());
                    }
                } else {
                    if (currentElement.getShowEvent_idx() != null && currentElement.getShowEvent_idx().length() >= 8) {
                        episodeText = formatEventDate(currentElement.getShowEvent_idx()) + "期";
                    } else
                        episodeText = String.format(getResources().getString(R.string.episodes_updated), currentElement.getShowCurrent_idx());
                }


            }
        }

        return episodeText;

    }

    /**
     * Requests page number length of programs for childTypeId. When loadmore is false, the old
     * items are dropped and uiHandler gets message 1 before the request. initUI's first load
     * passes true, so neither of those happens then. The footer text is set on every call, so
     * loadingText must already exist; initUI creates the footer before its first call.
     */
    public void loadPrograms(int length, String type, String keywords, boolean loadmore) {
        loadingText.setText("正在加载...");
        currentPage = length;
        if (!loadmore) {
            if (programItems != null && programItems.size() > 0)
                programItems.clear();
            uiHandler.sendEmptyMessage(1);
        }
        System.err.println("---------childtypeid  sortby:" + childTypeId + " " + sortOrder);
        String sortby = "" + sortOrder;
        int scope = sortOrder;
        if (currentType != null && currentType.getLabelPosition() == AppSettings.themeIdEight && sortOrder == -1 && !TextUtils.isEmpty(selectedLabel.getText().toString())) {
            selectedLabel.getText().toString().contains(newsLabel);
        }
        // The page number and the loadmore flag are passed on, together with this fragment, to the
        // ProgramListResponseListener that receives the reply.
        HomedApi.getInstance().getProgramList("" + childTypeId, length, 18, null, "", new ProgramListResponseListener(this, length, loadmore));
    }

    /**
     * Looks up the list views, sets up the filter bar so that only sortScroll shows tabs, adds the
     * loading footer, then picks an adapter from currentType's label position and starts the first
     * load. The order matters: loadingText must exist before loadPrograms runs.
     */
    public void initUI(View root) {
        System.err.println("----------------initUI");
        refreshLayout = (PtrFrameLayout) root.findViewById(R.id.refresh_frame);
        listContainer = (FrameLayout) root.findViewById(R.id.list_container_frame);
        programList = (ExpandWrapListView) listContainer.findViewById(R.id.list_items);
        labelLayout = (RelativeLayout) listContainer.findViewById(R.id.label_layout);
        selectedLabel = (TextView) labelLayout.findViewById(R.id.selected_label);
        labelLayout.setOnClickListener(new ScrollToTopClickListener(this));
        filterBar = root.findViewById(R.id.filter_bar);
        typeScroll = (SingleHorizonScrollView) filterBar.findViewById(R.id.type_scroll);
        sortScroll = (SingleHorizonScrollView) filterBar.findViewById(R.id.sort_scroll);
        extraScroll = (SingleHorizonScrollView) filterBar.findViewById(R.id.extra_scroll);
        divider = filterBar.findViewById(R.id.line3);
        // typeScroll and its line stay hidden, and hideFilterBar hides the extra row as well,
        // leaving sortScroll as the only visible tab row.
        typeScroll.setVisibility(View.GONE);
        filterBar.findViewById(R.id.line1).setVisibility(View.GONE);
        hideFilterBar();
        // Draws the tabs built by loadTypeChildren; if the type was not found, tabItems is empty
        // and nothing is drawn.
        renderTabs(tabItems, sortScroll);
        programList.setOnScrollListener(new VideoLoadMoreScrollListener(this));
        programList.setOnMoveDirectionChangedListener(new ExpandListener(this));
        // This replaces the ScrollToTopClickListener set earlier, because a View keeps only one
        // OnClickListener; taps on labelLayout reach only this listener.
        labelLayout.setOnClickListener(new HidePanelClickListener(this));

        footerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.footer_loading_more, null, false);
        // The footer lives inside the list, so it gets AbsListView.LayoutParams.
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        loadingText = (TextView) footerView.findViewById(R.id.footer_loading_text);
        programList.addFooterView(footerView);

        // Without a resolved type, no adapter, pull-to-refresh handler or posted runnable is
        // installed.
        if (currentType == null)
            return;
        // The first page is loaded only when no label filter is set or it names this type.
        switch (currentType.getLabelPosition()) {
            // Positions 2 and 3 use VerticalProgramAdapter, which passes 3 to BaseColumnAdapter,
            // and give the list a 4dp margin on each side.
            case 2:
            case 3:
                if (currentType == null)
                    break;

                verticalAdapter = new VerticalProgramAdapter(getActivity(), new ArrayList<>());
                programList.setAdapter(verticalAdapter);
                // The list is the PtrFrameLayout's child, so its layout params are
                // PtrFrameLayout.LayoutParams.
                PtrFrameLayout.LayoutParams listParams = (PtrFrameLayout.LayoutParams) programList.getLayoutParams();
                listParams.leftMargin = (int) AppSettings.dpToPx(4);
                listParams.rightMargin = (int) AppSettings.dpToPx(4);
                programList.setLayoutParams(listParams);

                if (!TextUtils.isEmpty(labelFilter) && !labelFilter.equals("" + childTypeIdArg))
                    break;
                loadPrograms(1, null, null, true);
                break;
            // Positions 4, 5, 7 and 1001 use the two-column HorizontalProgramAdapter.
            case 4:
            case 5:
            case 7:
            case 1001:
                if (currentType == null)
                    break;
                programList.setAdapter(horizontalAdapter = new HorizontalProgramAdapter(getActivity(), new ArrayList<>()));

                if (!TextUtils.isEmpty(labelFilter) && !labelFilter.equals("" + childTypeIdArg))
                    break;
                loadPrograms(1, null, null, true);
                break;
            // Position 8 builds both adapters but attaches the grid only when selectedLabel
            // already contains newsLabel. onResume has not run yet during onCreateView, so the
            // text tested here is whatever the layout supplies.
            case 8:
                if (currentType == null)
                    break;

                gridAdapter = new GridProgramAdapter(getActivity(), 0, new ArrayList<ProgramListItem>());
                horizontalAdapter = new HorizontalProgramAdapter(getActivity(), new ArrayList<>());


                if (!TextUtils.isEmpty(selectedLabel.getText().toString()) && selectedLabel.getText().toString().contains(newsLabel)) {
                    programList.setAdapter(gridAdapter);
                    if (TextUtils.isEmpty(labelFilter) || labelFilter.equals("" + childTypeIdArg))
                        loadPrograms(1, null, null, true);
                } else {
                    programList.setAdapter(horizontalAdapter);
                    if (TextUtils.isEmpty(labelFilter) || labelFilter.equals("" + childTypeIdArg))
                        loadPrograms(1, null, null, true);
                }

                break;
            // Follows the same pattern as position 8 but looks for sportsLabel. At this position
            // HorizontalProgramAdapter also lets titles wrap to two lines.
            case 11:
                if (currentType == null)
                    break;

                gridAdapter = new GridProgramAdapter(getActivity(), 0, new ArrayList<ProgramListItem>());
                horizontalAdapter = new HorizontalProgramAdapter(getActivity(), new ArrayList<>());


                if (!TextUtils.isEmpty(selectedLabel.getText().toString()) && selectedLabel.getText().toString().contains(sportsLabel)) {
                    programList.setAdapter(gridAdapter);
                    if (TextUtils.isEmpty(labelFilter) || labelFilter.equals("" + childTypeIdArg))
                        loadPrograms(1, null, null, true);
                } else {
                    programList.setAdapter(horizontalAdapter);
                    if (TextUtils.isEmpty(labelFilter) || labelFilter.equals("" + childTypeIdArg))
                        loadPrograms(1, null, null, true);
                }

                break;
            // Positions 1008 and 1888 always use the grid adapter.
            case 1008:
            case 1888:
                if (currentType == null)
                    break;
                gridAdapter = new GridProgramAdapter(getActivity(), 0, new ArrayList<ProgramListItem>());
                programList.setAdapter(gridAdapter);

                if (TextUtils.isEmpty(labelFilter) || labelFilter.equals("" + childTypeIdArg))
                    loadPrograms(1, null, null, true);
                break;
            // Any other label position gets the horizontal adapter.
            default:
                if (currentType == null)
                    break;

                programList.setAdapter(horizontalAdapter = new HorizontalProgramAdapter(getActivity(), new ArrayList<>()));
                if (TextUtils.isEmpty(labelFilter) || labelFilter.equals("" + childTypeIdArg))
                    loadPrograms(1, null, null, true);
                break;
        }
        refreshLayout.setPtrHandler(new VideoPullRefreshHandler(this));
        // post defers PendingClickRunnable to a later turn of the main thread's message queue,
        // after onCreateView has returned.
        listContainer.post(new PendingClickRunnable(this));
    }

    /**
     * Starts playback for the row view v. The view's tag must be a
     * GridProgramAdapter.GridViewHolder when gridAdaper is true and a ProgramViewHolder otherwise,
     * or the cast fails; both holders carry the item stored during binding. The launcher gets the
     * item's type, id and series id, the current childTypeId as its label, and a
     * VideoFragmentCallback bound to this fragment.
     */
    public void openPlayer(View v, HorizontalProgramAdapter adapter, boolean gridAdaper, TextView playFrom) {
        ProgramListItem currentElement;

        if (gridAdaper)
            currentElement = ((GridProgramAdapter.GridViewHolder) ((v).getTag())).item;
        else
            currentElement = ((ProgramViewHolder) ((v).getTag())).item;

        ProgramLauncher.Builder builder = new ProgramLauncher.Builder(getContext(), currentElement.getType(), currentElement.getId());
        builder.setActionParam(13L);
        builder.setLabelParam("" + childTypeId);
        builder.setSubType("3");
        builder.setSeriesId(currentElement.getSeries_id());
        builder.setExtraParam(currentElement.getEffectiveTag());
        builder.setMusicItem(new MusicPlayObject.MusicPlayItem(currentElement));
        builder.setCallback(new VideoFragmentCallback(this));
        builder.build().startTargetActivity();
    }

    /**
     * The arguments must be read before loadTypeChildren runs, and loadTypeChildren must run
     * before initHeader (which uses currentType for the title) and before initUI (which uses
     * tabItems and currentType).
     */
    @Override
    @SuppressLint("NewApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_video2, container, false);
        // The horizontal and grid adapters load posters through this loader with a 250 ms fade;
        // the vertical adapter uses ImageCacheLoader.getFetcher instead.
        imageLoader = new ImageCacheLoader(5);
        imageLoader.setFadeDuration(250);
        childTypeIdArg = (Integer) getArguments().getSerializable("childtypeid");
        // May be null when the caller passed no filter; each use checks TextUtils.isEmpty before
        // calling equals on it.
        labelFilter = getArguments().getString("label");
        loadTypeChildren(Integer.valueOf(childTypeIdArg));
        initHeader(root);
        initUI(root);
        return root;
    }

    /**
     * Refreshes the shared marquee on every resume but sets selectedLabel only on the first one.
     * Both branches take tabItems.get(0), the 全部 tab, so the breadcrumb starts with that caption
     * even when a label filter preselected a child tab. With no tabs it is set to empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        MarqueeView widget = sharedWidget;
        if (widget != null) {
            widget.refresh();
        }
        if (!firstResume) {
            return;
        }
        if (selectedLabel != null) {
            String label = "";
            if (currentType != null && (currentType.getLabelPosition() == AppSettings.themeIdEight
                    || currentType.getLabelPosition() == AppSettings.themeIdEleven)) {
                if (tabItems != null && tabItems.size() > 0) {
                    label = tabItems.get(0).label;
                }
            } else {
                if (tabItems != null && tabItems.size() > 0) {
                    label = tabItems.get(0).label;
                }
            }
            selectedLabel.setText(label);
        }
        // Cleared after the first pass, so later resumes leave selectedLabel with whatever text it
        // holds by then.
        firstResume = false;
    }

    /**
     * Cached child views for both column adapters, stored as the row's tag. VerticalProgramAdapter
     * never fills effectDivider, progressBar or cornerPlay, so those stay null in its rows. item
     * is set on every bind and read back by openPlayer.
     */
    class ProgramViewHolder {

        RatioImageView poster;
        TextView effectDivider;
        TextView betaTag;
        TextView payTag;
        TextView episodes;
        TextView subTitleView;
        TextView timeIcon;
        TextView realtime;
        ProgressBar progressBar;
        ProgramListItem item;
        ImageView cornerTag;
        ImageView cornerPlay;

        private ProgramViewHolder() {
        }
    }


    //>>>>>>>>>>>>>>>>>>纵列<<<<<<<<<<<<<<<<<<<<
    public class VerticalProgramAdapter extends BaseColumnAdapter<ProgramListItem> {
        final VideoFragment2 fragment = VideoFragment2.this;

        /**
         * Starts empty; rows are supplied through setItems.
         */
        public VerticalProgramAdapter(Activity activity, ArrayList<ProgramListItem> items) {
            super(activity, 3);
        }

        /**
         * Binds one cell, inflating item_program_grid only for new cells. Each visibility that
         * changes from item to item is set again on every bind, so a recycled cell does not keep
         * the previous item's tags, caption or time row.
         */
        @Override
        protected View getItemView(View convertView, final int position, ProgramListItem item, ViewGroup parent) {
            ProgramViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ProgramViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_grid, parent, false);
                viewHolder.poster = (RatioImageView) convertView.findViewById(R.id.item_image);
                viewHolder.betaTag = (TextView) convertView.findViewById(R.id.item_source);
                viewHolder.payTag = (TextView) convertView.findViewById(R.id.purchase_tag);
                viewHolder.episodes = (TextView) convertView.findViewById(R.id.item_text_left);
                viewHolder.subTitleView = (TextView) convertView.findViewById(R.id.main_title);
                viewHolder.realtime = (TextView) convertView.findViewById(R.id.title);
                viewHolder.timeIcon = (TextView) convertView.findViewById(R.id.icon);
                IconFont.applyToTextView(viewHolder.timeIcon);
                viewHolder.timeIcon.setTextColor(VideoFragment2.this.getResources().getColor(AppSettings.themeColor));
                viewHolder.betaTag.setVisibility(View.GONE);
                viewHolder.cornerTag = (ImageView) convertView.findViewById(R.id.corner_image);
                convertView.setPadding((int) AppSettings.dpToPx(3), (int) AppSettings.dpToPx(4), (int) AppSettings.dpToPx(3), (int) AppSettings.dpToPx(4));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ProgramViewHolder) convertView.getTag();
            }
            if (item.getIs_purchased() == 0)
                viewHolder.payTag.setVisibility(View.VISIBLE);
            else
                viewHolder.payTag.setVisibility(View.GONE);
            // Uses the shared fetcher for the poster's context with the small image size, rather
            // than the fragment's imageLoader.
            if (item.getPoster_list().getPostUrlBySize(AppSettings.smallImageSize) != null)
                ImageCacheLoader.getFetcher(viewHolder.poster.getContext()).loadImage(item.getPoster_list().getPostUrlBySize(AppSettings.smallImageSize), viewHolder.poster);
            viewHolder.subTitleView.setText(item.getName());
            String episode = "";
            // Episodes start hidden on every bind; the type and content-type checks below may show
            // them again.
            viewHolder.episodes.setVisibility(View.GONE);

            if (item.getType() == 4) {
                episode = String.format(VideoFragment2.this.getResources().getString(R.string.episodes_updated), item.getShowCurrent_idx());
                viewHolder.episodes.setText(episode);
                viewHolder.episodes.setVisibility(View.VISIBLE);
            }
            /* <<<<<<<<<<<<<<有集数的按集数显示>>>>>>>>>>>>>>*/
            if (item.getType() == 2) {

                // getEpisodeText is evaluated twice when it is non-empty; apart from logging, it
                // changes no state.
                if (item.getSeries_total() > 1 && !TextUtils.isEmpty(getEpisodeText(item))) {
                    episode = getEpisodeText(item);
                    viewHolder.episodes.setText(episode);
                    viewHolder.episodes.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.episodes.setVisibility(View.GONE);
                }
            }


            TypeListObject.TypeChildren comChildNews = MobileApplication.instance.findByLabelPosition(AppSettings.themeIdTwo);
            TypeListObject.TypeChildren comChildMovie = MobileApplication.instance.findByLabelPosition(AppSettings.themeIdThree);
            // The content-type overrides run last. News content hides the caption whatever was set
            // above. Movie content shows getEpisodeText for any type, even when the text is empty.
            if (comChildNews != null && comChildNews.getProgram_property() != null && item.getContent_type() == comChildNews.getProgram_property().getContent_type()) {
                viewHolder.episodes.setVisibility(View.GONE);
            } else if (comChildMovie != null && comChildMovie.getProgram_property() != null && item.getContent_type() == comChildMovie.getProgram_property().getContent_type()) {
                viewHolder.episodes.setText(getEpisodeText(item));
                viewHolder.episodes.setVisibility(View.VISIBLE);
            }
            if (item.getType() == 21) {
                viewHolder.cornerTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cornerTag.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE keeps the space of the time row, so cells with and
            // without a time keep the same height.
            if ((item.getType() == 2 || item.getType() == 4 || item.getType() == 98 || item.getType() == 99 || item.getType() == 21) && !TextUtils.isEmpty(item.getShowTimes())) {
                viewHolder.timeIcon.setVisibility(View.VISIBLE);
                viewHolder.realtime.setVisibility(View.VISIBLE);
                viewHolder.realtime.setText(item.getShowTimes());
            } else {
                viewHolder.timeIcon.setVisibility(View.INVISIBLE);
                viewHolder.realtime.setVisibility(View.INVISIBLE);
            }
            viewHolder.item = item;
            // A new listener is attached on every bind, carrying the holder whose item was just
            // updated.
            convertView.setOnClickListener(new ChannelItemClickListener(this, viewHolder));
            return convertView;
        }


        public void setItems(ArrayList<ProgramListItem> list) {
            setData(list);
            notifyDataSetChanged();
        }
    }


    /**
     * Two-column card adapter used for most label positions. posterIndex counts type-1 binds and
     * is passed to PosterBinder together with the item count. It grows on every such bind,
     * including when a row is rebound after scrolling, until resetData sets it back to 0.
     */
    class HorizontalProgramAdapter extends BaseColumnAdapter<ProgramListItem> {
        final VideoFragment2 fragment = VideoFragment2.this;

        int posterIndex = 0;

        public HorizontalProgramAdapter(Activity activity, ArrayList<ProgramListItem> items) {
            super(activity, 2);
            setData(items);
        }

        /** Empties the rows and restarts the poster colour sequence for a new tab. */
        void resetData() {
            posterIndex = 0;
            clear();
        }

        @Override
        protected View getItemView(View convertView, final int position, ProgramListItem item, ViewGroup parent) {
            ProgramViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new ProgramViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_card, parent, false);
                viewHolder.poster = (RatioImageView) convertView.findViewById(R.id.item_image);
                viewHolder.betaTag = (TextView) convertView.findViewById(R.id.item_source);
                viewHolder.payTag = (TextView) convertView.findViewById(R.id.purchase_tag);
                viewHolder.episodes = (TextView) convertView.findViewById(R.id.item_text_right);
                viewHolder.subTitleView = (TextView) convertView.findViewById(R.id.main_title);
                viewHolder.realtime = (TextView) convertView.findViewById(R.id.title);
                viewHolder.timeIcon = (TextView) convertView.findViewById(R.id.icon);
                viewHolder.effectDivider = (TextView) convertView.findViewById(R.id.item_text_left);
                IconFont.applyToTextView(viewHolder.effectDivider);
                viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.item_progress);

                viewHolder.timeIcon.setVisibility(View.GONE);
                IconFont.applyToTextView(viewHolder.timeIcon);
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.timeIcon.setTextColor(VideoFragment2.this.getResources().getColor(AppSettings.themeColor));
                viewHolder.cornerTag = (ImageView) convertView.findViewById(R.id.corner_image);
                viewHolder.cornerPlay = (ImageView) convertView.findViewById(R.id.corner_play);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ProgramViewHolder) convertView.getTag();
            }

            // Unpurchased items show the pay tag and never the play corner. Purchased ones show
            // the corner only for lookback items or type 4.
            if (item.getIs_purchased() == 0) {
                viewHolder.payTag.setVisibility(View.VISIBLE);
                viewHolder.cornerPlay.setVisibility(View.GONE);
            } else {
                viewHolder.payTag.setVisibility(View.GONE);
                if (item.isAddLookbackCorner() || item.getType() == 4) {
                    viewHolder.cornerPlay.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.cornerPlay.setVisibility(View.GONE);
                }
            }
            viewHolder.betaTag.setVisibility(View.GONE);
            // Even positions get 10dp on the left and 5dp on the right, odd positions the mirror
            // image.
            if ((position) % 2 == 0)
                convertView.setPadding((int) AppSettings.dpToPx(10), (int) AppSettings.dpToPx(4), (int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(4));
            else
                convertView.setPadding((int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(4), (int) AppSettings.dpToPx(10), (int) AppSettings.dpToPx(4));
            viewHolder.subTitleView.setText(item.getName());
            // At label position themeIdEleven titles may wrap to two lines. Elsewhere single-line
            // mode is set explicitly, because a recycled view may still have wrapping turned on.
            if (currentType != null && currentType.getLabelPosition() == AppSettings.themeIdEleven) {
                viewHolder.subTitleView.setSingleLine(false);
                viewHolder.subTitleView.setMaxLines(2);
            } else
                viewHolder.subTitleView.setSingleLine(true);
            String episode = "";

            if (item.getType() == 4) {
                episode = String.format(VideoFragment2.this.getResources().getString(R.string.episodes_updated), item.getShowCurrent_idx());
                viewHolder.episodes.setText(episode);
                viewHolder.episodes.setVisibility(View.VISIBLE);
            }
            /* <<<<<<<<<<<<<<有集数的按集数显示>>>>>>>>>>>>>>*/
            if (item.getType() == 2) {
                if (!TextUtils.isEmpty(getEpisodeText(item))) {
                    episode = getEpisodeText(item);
                    viewHolder.episodes.setText(episode);
                    viewHolder.episodes.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.episodes.setVisibility(View.GONE);
                }
            }
            if (item.getType() == 21) {
                viewHolder.cornerTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cornerTag.setVisibility(View.GONE);
            }


            // Type-1 rows show the name of the first PFinfo, or "无节目信息" when that list is empty,
            // in place of a time, and PosterBinder handles effectDivider and the poster.
            // getPf_info must be non-null here.
            if (item.getType() == 1) {
                PosterBinder.bindPoster(item.getPoster_list(), viewHolder.effectDivider, viewHolder.poster, posterIndex++, getCount());
                viewHolder.timeIcon.setVisibility(View.GONE);
                viewHolder.realtime.setVisibility(View.VISIBLE);
                if (item.getPf_info().size() > 0)
                    viewHolder.realtime.setText(((PFinfo) item.getPf_info().get(0)).getName());
                else
                    viewHolder.realtime.setText("无节目信息");
                viewHolder.episodes.setVisibility(View.GONE);
            } else {
                // Other types restore effectDivider and poster visibility in case this view last
                // showed a type-1 item.
                viewHolder.effectDivider.setVisibility(View.INVISIBLE);
                viewHolder.poster.setVisibility(View.VISIBLE);
                if ((item.getType() == 2 || item.getType() == 4 || item.getType() == 98 || item.getType() == 99 || item.getType() == 21) && !TextUtils.isEmpty
						(item.getShowTimes())) {
                    viewHolder.timeIcon.setVisibility(View.VISIBLE);
                    viewHolder.realtime.setVisibility(View.VISIBLE);
                    viewHolder.realtime.setText(item.getShowTimes());
                } else {
                    viewHolder.timeIcon.setVisibility(View.INVISIBLE);
                    viewHolder.realtime.setVisibility(View.INVISIBLE);

                }


                // Loads the full-size URL from getPostUrl through the fragment's imageLoader.
                if (item.getPoster_list().getPostUrl() != null) {
                    imageLoader.loadImage(item.getPoster_list().getPostUrl(),
                            viewHolder.poster);


                }

            }
            viewHolder.item = item;
            // Clicks go to a VideoItemClickListener that holds this adapter and the freshly bound
            // holder.
            convertView.setOnClickListener(new VideoItemClickListener(this, viewHolder));

            return convertView;
        }


        public void setItems(ArrayList<ProgramListItem> list) {
            System.err.println("-------------:双列" + list.size());
            setData(list);
            notifyDataSetChanged();
        }
    }


    /**
     * List adapter for the grid layouts. It is built on ArrayAdapter with resource 0 because
     * getView inflates item_video_list itself. Items are swapped in through replaceItems or
     * updateItems.
     */
    class GridProgramAdapter extends ArrayAdapter<ProgramListItem> {
        final VideoFragment2 fragment = VideoFragment2.this;


        public GridProgramAdapter(Context context, int vmode, List<ProgramListItem> items) {
            super(context, 0, items);

        }

        /**
         * ArrayAdapter's clear and addAll each notify observers while notifyOnChange is on, which
         * is the default, and then notifyDataSetChanged runs once more.
         */
        public void replaceItems(ArrayList<ProgramListItem> items) {
            clear();
            addAll(items);
            notifyDataSetChanged();
        }

        //更新数据集
        public void updateItems(ArrayList<ProgramListItem> items) {
            // Same as replaceItems, followed by one extra notifyDataSetChanged.
            replaceItems(items);
            this.notifyDataSetChanged();
        }

        /**
         * Most of the row's secondary views are hidden on every bind; only the poster, the name,
         * the type-21 play icon and the purchase tag depend on the item. holder.item is what
         * openPlayer reads when it is called with gridAdaper true.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            GridViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
                holder = new GridViewHolder();
                holder.posterView = (ImageView) convertView.findViewById(R.id.item_poster);
                holder.titleView = (TextView) convertView.findViewById(R.id.item_name);
                holder.badgeView = (TextView) convertView.findViewById(R.id.main_title);
                holder.statusView = (TextView) convertView.findViewById(R.id.item_score);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_desc);
                holder.subtitleView = (TextView) convertView.findViewById(R.id.item_subtitle);
                holder.tagView = (TextView) convertView.findViewById(R.id.item_action);
                holder.timeView = (TextView) convertView.findViewById(R.id.item_source);
                holder.progressView = (TextView) convertView.findViewById(R.id.progress_text);
                holder.playIcon = (ImageView) convertView.findViewById(R.id.corner_image);
                holder.purchaseView = (TextView) convertView.findViewById(R.id.purchase_tag);
                convertView.setTag(holder);
            } else {
                holder = (GridViewHolder) convertView.getTag();
            }

            final ProgramListItem item = getItem(position);
            // Always asks the item's poster list for the 290x163 size.
            imageLoader.loadImage(item.getPoster_list().getPostUrlBySize("290x163"), holder.posterView);

            holder.statusView.setVisibility(View.GONE);

            holder.badgeView.setVisibility(View.GONE);
            holder.timeView.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
            holder.item = item;
            IconFont.applyToTextView(holder.tagView);
            holder.tagView.setVisibility(View.GONE);
            holder.subtitleView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.getName())) {
                // Removes all whitespace, including spaces inside the name, before showing it.
                holder.nameView.setText(item.getName().replaceAll("\\s", ""));
            }
            if (item.getType() == 21)
                holder.playIcon.setVisibility(View.VISIBLE);
            else
                holder.playIcon.setVisibility(View.GONE);
            if (item.getIs_purchased() == 0)
                holder.purchaseView.setVisibility(View.VISIBLE);
            else
                holder.purchaseView.setVisibility(View.GONE);


            // ActionClickListener receives only this adapter; the row's item can be reached
            // through the view's GridViewHolder tag.
            convertView.setOnClickListener(new ActionClickListener(this));
            return convertView;
        }

        /**
         * Stored as each grid row's tag; openPlayer casts the tag to this type when gridAdaper is
         * true.
         */
        public class GridViewHolder {

            TextView progressView;
            TextView badgeView;
            TextView nameView;
            TextView titleView;
            TextView statusView;
            TextView tagView;
            TextView purchaseView;
            TextView timeView;
            ImageView playIcon;
            TextView subtitleView;
            ImageView posterView;
            ProgramListItem item;
        }
    }

}
