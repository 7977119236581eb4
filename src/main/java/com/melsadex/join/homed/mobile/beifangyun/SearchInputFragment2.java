/*
 * Drives a search entry screen: onCreateView reads the label and name arguments and wires up the
 * input box, buttons and keyword tag. Every onResume rebuilds one list from up to three stored
 * history keywords, a clear-history row, a section header and a ranked list of recommendations
 * fetched from the server. Typing, key and click events go to separate listener objects that are
 * handed this fragment. search posts a keyword query, showSearchResults replaces the list with
 * keyword rows or the empty view, and submitKeyword stores the keyword and swaps in the result
 * fragment. listView, recommendAdapter and historyItems are shared state that refreshContent and
 * loadHistory write before the rendering code reads them.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ipanel.android.net.http.RequestParams;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.database.SearchHistory;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.entity.RecommendData;
import com.melsadex.join.homed.entity.SearchListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.utils.AppUtils;
import com.melsadex.join.homed.mobile.beifangyun.utils.VideoSourceMapper;
import com.melsadex.join.homed.mobile.beifangyun.widget.ItemSelectListener;
import com.melsadex.join.homed.mobile.beifangyun.widget.autoscale.AutofitTextView;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 搜索输入框页
 */
public class SearchInputFragment2 extends BaseFragment {

    /**
     * Text shown on the clear-history row; being public and static, other classes can read it
     * without an instance.
     */
    public static String clearHistoryLabel = "清空历史";
    EditText searchInput;
    HFreeListView listView;
    private TextView emptyView;
    TextView searchButton;
    TextView keywordTag;

    /**
     * Replaced by each refreshContent call and null until the first one, so it always points to
     * the adapter currently on screen.
     */
    RecommendAdapter recommendAdapter = null;
    /**
     * Content label from the arguments; it is sent with the keyword search and passed to the
     * result fragment, while loadRecommendations uses its own local label instead.
     */
    int label = 0;
    /**
     * Display name from the arguments; when non-empty it appears in keywordTag and is also passed
     * to the result fragment.
     */
    String name = "";

    /**
     * Stores label and name in the arguments bundle; onCreateView reads getArguments() without a
     * null check, so the fragment should be built through this method.
     */
    public static SearchInputFragment2 newInstance(int label, String name) {
        SearchInputFragment2 fragment = new SearchInputFragment2();

        Bundle args = new Bundle();
        args.putInt("label", label);
        args.putString("name", name);
        fragment.setArguments(args);

        return fragment;
    }

    public SearchInputFragment2() {

    }

    /**
     * Must run after onCreateView has read name, since the keyword tag is shown or hidden from it;
     * for name "abc" the tag reads "abc x", and for null or "" it is hidden. It also assigns
     * searchInput before calling showKeyboard, which reads it.
     */
    private void initViews(View layout) {
        layout.findViewById(R.id.layout_top).setBackgroundColor(Color.TRANSPARENT);
        TextView titleView = layout.findViewById(R.id.TextView_icon2);
        IconFont.applyToTextView(titleView);
        titleView.setTextColor(getResources().getColor(AppSettings.themeColor));

        searchButton = layout.findViewById(R.id.TextView_right);
        IconFont.applyToTextView(searchButton);
        TextView backButton = layout.findViewById(R.id.TextView_left);
        IconFont.applyToTextView(backButton);
        keywordTag = layout.findViewById(R.id.TextView_searchKey);
        emptyView = layout.findViewById(R.id.tv_when_null);
        emptyView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(name)) {
            keywordTag.setVisibility(View.VISIBLE);
            keywordTag.setText(name + " x");
        } else {
            keywordTag.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(new SearchBackClickListener(this));

        listView = layout.findViewById(R.id.FreeListView);
        searchInput = (EditText)layout.findViewById(R.id.EditText_searchInput);
        // textWatcher is a field set at construction, so it already exists here even though it is
        // declared further down.
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        searchButton.setOnClickListener(new ClearSearchClickListener(this));
        keywordTag.setOnClickListener(new ClearSearchClickListener2(this));
        showKeyboard();
    }

    /**
     * Replaced on every loadHistory call; createSectionView reads it to decide whether the history
     * header shows tvLooked.
     */
    List<SearchHistory> historyItems = new ArrayList<>();
    /**
     * Appends the history part of the list to the host in this order: section header, keyword
     * adapter and clear-all row, with the header and clear row added only when at least one
     * keyword exists. The adapter is added even when empty, and its highlight keyword is "", so
     * highlightKeyword renders every history row wholly in the dark colour.
     */
    private void loadHistory(AdapterHost adapter) {

        historyItems.clear();

        // 只取最近 3 条搜索记录
        int totalCount = (int) dbHelper.getInstance(MobileApplication.instance).getHistoryCount();
        // With 5 stored entries the offset is 2 and the query asks for 3 rows from there; with 2
        // entries the offset is 0 and both come back.
        int offset = totalCount > 3 ? totalCount - 3 : 0;
        historyItems = dbHelper.getInstance(MobileApplication.instance).queryHistory(3, offset);
        List<SearchItem> items = new ArrayList<>();

        for (SearchHistory item : historyItems) {
            items.add(new SearchItem(item.getKeyword(), 1, 1, true));
        }
        // Reversed, so the rows appear in the opposite order to the query result.
        Collections.reverse(items);

        if (items.size() > 0) {
            // historyItems has already been refilled above, which createSectionView relies on for
            // tvLooked.
            createSectionView("history", adapter);
        }
        adapter.addAdapter(new KeywordAdapter(getActivity(), items, ""));

        if (items.size() > 0) {
            View clearAll = LayoutInflater.from(getActivity()).inflate(R.layout.keyword_item, null);
            TextView icon = clearAll.findViewById(R.id.icon);
            IconFont.applyToTextView(icon);
            TextView title = clearAll.findViewById(R.id.title);

            icon.setText(R.string.icon_history);
            title.setText(clearHistoryLabel);

            clearAll.setOnClickListener(new SearchInputDialogClickListener(this));
            adapter.addView(clearAll);
        }

    }

    /**
     * Renders recommendation entries with poster, name, description, play count and source, plus a
     * rank badge for the first three positions when enabled. refreshContent creates it empty with
     * ranks on, and replaceItems swaps in a whole list at once.
     */
    class RecommendAdapter extends ArrayAdapter<RecommendData.RecommendInfo> {
        final SearchInputFragment2 outer = SearchInputFragment2.this;

        private boolean rankVisible = false;

        public RecommendAdapter(Context context, List<RecommendData.RecommendInfo> recommendInfos) {
            super(context, 0, recommendInfos);
        }

        /**
         * notifyDataSetChanged redraws the visible rows so the new setting shows immediately.
         */
        public void setRankVisible(Boolean bRankVisible) {
            rankVisible = bRankVisible;
            notifyDataSetChanged();
        }

        /**
         * Clearing before adding means repeated calls with the same list do not duplicate rows.
         */
        public void replaceItems(List<RecommendData.RecommendInfo> items) {
            clear();
            addAll(items);
            notifyDataSetChanged();
        }

        /**
         * A new row is inflated and its children looked up once; the holder is kept in the row's
         * tag and reused when the list recycles that row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            RecommendViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tvlist_item_view, parent, false);
                holder = new RecommendViewHolder();
                holder.poster = convertView.findViewById(R.id.imageView1);
                holder.rankIcon = convertView.findViewById(R.id.icon);
                holder.rankText = convertView.findViewById(R.id.rank);
                IconFont.applyToTextView(holder.rankIcon);

                holder.name = convertView.findViewById(R.id.textView1);
                holder.subtitle = convertView.findViewById(R.id.textView2);
                holder.subtitle.setVisibility(View.GONE);
                holder.desc = convertView.findViewById(R.id.textView3);
                holder.showTimes = convertView.findViewById(R.id.textView_click_out);
                holder.provider = convertView.findViewById(R.id.textView_provide);
                IconFont.applyToTextView(holder.provider);
                holder.source = convertView.findViewById(R.id.textView_source);
                IconFont.applyToTextView(holder.source);

                convertView.setTag(holder);
            }
            else {
                holder = (RecommendViewHolder) convertView.getTag();
            }

            // Positions 0 to 2 show ranks 1 to 3 in their own colours; any later position hides
            // both views, so a recycled row from the top three does not keep its badge.
            if (rankVisible) {
                holder.rankText.setVisibility(View.VISIBLE);
                holder.rankIcon.setVisibility(View.VISIBLE);
                switch(position) {
                    case 0:
                        holder.rankText.setText("1");
                        holder.rankIcon.setTextColor(getContext().getResources().getColor(R.color.rank1));
                        break;
                    case 1:
                        holder.rankText.setText("2");
                        holder.rankIcon.setTextColor(getContext().getResources().getColor(R.color.rank2));
                        break;
                    case 2:
                        holder.rankText.setText("3");
                        holder.rankIcon.setTextColor(getContext().getResources().getColor(R.color.rank3));
                        break;
                    default:
                        holder.rankText.setVisibility(View.INVISIBLE);
                        holder.rankIcon.setVisibility(View.INVISIBLE);

                }
            }

            RecommendData.RecommendInfo item = getItem(position);
            holder.name.setText(item.getName());

            // Cleared explicitly when empty, otherwise a recycled row would keep the previous
            // item's text.
            if (!TextUtils.isEmpty(item.getDesc()))
                holder.desc.setText(item.getDesc());
            else
                holder.desc.setText("");
            // A count of 12 shows as "12次".
            holder.showTimes.setText(item.getShowTimes() + "次");
            holder.source.setText(VideoSourceMapper.getInstance().getDisplayName(item.getSource()));

            // The poster is loaded only when a poster list with a non-empty URL exists; otherwise
            // the image is cleared, for the same recycling reason.
            if (item.getPoster_list() != null && !TextUtils.isEmpty(item.getPoster_list().getPostUrl())) {
                ImageCacheLoader.getFetcher(holder.poster.getContext()).loadImage(item.getPoster_list().getPostUrl(), holder.poster);
            } else {
                holder.poster.setImageDrawable(null);
            }

            // A new listener per bind ties the click to the item now at this position, even on a
            // recycled row.
            convertView.setOnClickListener(new RecommendInfoClickListener(this, item));

            return convertView;
        }

        /**
         * Caches one row's child views so getView skips repeated findViewById calls.
         */
        class RecommendViewHolder {
            ImageView poster;
            TextView rankIcon;
            TextView rankText;
            TextView name;
            TextView subtitle;
            TextView desc;
            TextView source;
            TextView provider;
            TextView showTimes;
        }
    }

    /**
     * Row model for KeywordAdapter, built both from history keywords and from search result names.
     */
    public static class SearchItem {
        public String keyword;
        private int type;
        private int count;
        private boolean enabled;

        public SearchItem(String keyword, int type, int count, boolean enabled) {
            this.keyword = keyword;
            this.type = type;
            this.count = count;
            this.enabled = enabled;
        }
    }

    /**
     * Builds an HTML string of font tags and turns it into styled text with Html.fromHtml. A title
     * equal to the keyword, or matched by isSameKeyword, is coloured whole in the theme colour. A
     * title containing the keyword has its other pieces in #111111 and each occurrence in the
     * theme colour, and anything else, including an empty keyword, is wholly #111111. The "<"
     * escape is applied before the comparisons; the keyword itself is not escaped.
     */
    private CharSequence highlightKeyword(String title, String keyword) {
        String html = "";
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            title = title.replace("<","&lt;");
        }
        // Arguments go in as (keyword, title), the reverse of the parameter names in
        // isSameKeyword.
        if (title.equals(keyword) || isSameKeyword(keyword, title)) {
            sb.append("<font  color='"+ getResources().getColor(AppSettings.themeColor) +"'>").append(title).
                    append("</font>");
            html = sb.toString();
        } else {
            if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(title) && title.contains(keyword)) {
                // Pattern.quote makes the keyword match literally, so a keyword such as "a.b" is
                // not read as a regular expression.
                String[] split = title.split(Pattern.quote(keyword));
                // split returns an empty array when the title is only repeats of the keyword, for
                // example "abab" with "ab"; that case takes the else branch and shows the title
                // plain.
                if (split != null && split.length > 0) {
                    for (int i = 0; i < split.length; i ++) {
                        sb.append("<font  color='#111111'>").append(split[i]).append("</font>");
                        if(i != (split.length - 1)){
                            sb.append("<font  color='"+ getResources().getColor(AppSettings.themeColor) +"'>").append(keyword).
                                    append("</font>");
                        }
                    }
                    // Java's split drops trailing empty strings, so a keyword at the very end
                    // leaves no gap for the loop above to fill; this puts each trailing occurrence
                    // back. Example: "abcab" with "ab" splits to ["", "c"], the loop gives "" ab
                    // "c", and this adds the final "ab".
                    String rest = title;
                    while (rest.endsWith(keyword)){
                        sb.append("<font  color='"+ getResources().getColor(AppSettings.themeColor) +"'>").append(keyword).
                                append("</font>");
                        rest = rest.substring(0, rest.length() - keyword.length());
                    }
                    html = sb.toString();
                }else {
                    sb.append("<font  color='#111111'>");
                    html = sb.append(title).append("</font>").toString();
                }
            }else{
                sb.append("<font  color='#111111'>");
                html = sb.append(title).append("</font>").toString();
            }

        }

        return Html.fromHtml(html);
    }

    /**
     * The first comparison treats the strings as equal when their upper-case forms match, for
     * example "Abc" and "aBC".
     */
    public boolean isSameKeyword(String source, String keyword) {
        return keyword.toUpperCase().equals(source.toUpperCase()) || keyword.toLowerCase().equals(source.toUpperCase());
    }

    /**
     * Lists SearchItem keywords highlighted against one fixed keyword: loadHistory passes "" and
     * showSearchResults passes the searched keyword.
     */
    class KeywordAdapter extends ArrayAdapter<SearchItem> {
        final SearchInputFragment2 outer = SearchInputFragment2.this;

        String keyword;
        public KeywordAdapter(Activity context, List<SearchItem> searchItems, String keyword) {
            super(context, 0, searchItems);

            this.keyword = keyword;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_layout, parent, false);
            }

            // Only the last row shows its divider; with 3 items that is position 2.
            if (position == getCount() - 1) {
                convertView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.divider).setVisibility(View.GONE);
            }

            SearchItem item = getItem(position);

            AutofitTextView textView = (AutofitTextView)convertView.findViewById(R.id.TextView_searchKey);
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            textView.setText(highlightKeyword(item.keyword, keyword));

            // Each row's click listener receives this adapter and the row's item.
            convertView.setOnClickListener(new SearchHistoryClearListener(this, item));

            return convertView;
        }
    }

    /**
     * Inflates a header against listView for layout params without attaching it, sets the title,
     * hides the second text and adds the header to the host. Only a "history" header hides the
     * image and shows tvLooked when historyItems has entries, so loadHistory must refill
     * historyItems first.
     */
    private View createSectionView(String name, AdapterHost adapter) {

        View section = LayoutInflater.from(getActivity()).inflate(R.layout.listsection_view, listView, false);
        TextView nameView = (TextView)section.findViewById(R.id.textView1);
        nameView.setText(name);
        ((TextView) section.findViewById(R.id.textView2)).setVisibility(View.GONE);

        if (name.equals("history")) {
            View view2 = section.findViewById(R.id.imageView1);
            view2.setVisibility(View.GONE);

            if (historyItems != null && historyItems.size() > 0) {
                section.findViewById(R.id.tvLooked).setVisibility(View.VISIBLE);
            }
            else {
                section.findViewById(R.id.tvLooked).setVisibility(View.GONE);
            }
        }

        adapter.addView(section);
        return section;
    }

    /**
     * Created with the fragment and attached to the input box in initViews.
     */
    TextWatcher textWatcher = new SearchTextWatcher(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing name argument becomes null; initViews checks it with TextUtils.isEmpty, which
        // treats null like an empty string.
        label = getArguments().getInt("label", 0);
        name = getArguments().getString("name", null);

        View fragmentView = inflater.inflate(R.layout.fragment_search_input2, container, false);
        initViews(fragmentView);
        return fragmentView;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back to this screen rebuilds history and refetches
        // recommendations.
        refreshContent();
        super.onResume();
    }

    /**
     * Asks for the first page of up to 100 matches. A keyword containing Chinese characters is
     * sent as typed with matchingtype 2; any other is lowercased and sent with matchingtype 1, so
     * "ABC" goes as "abc". The response listener is given the original keyword.
     */
    final void search(final String keyword) {
        String url = AppSettings.slaveUrl + "search/search_by_keyword";
        boolean containsChin = AppUtils.containsChinese(keyword);
        RequestParams params = new RequestParams();
        params.put("label", "" + label);
        params.put("accesstoken", AppSettings.accessToken);
        params.put("keyword", containsChin ? keyword : keyword.toLowerCase());
        params.put("pageidx", "1");
        params.put("pagenum", "100");
        params.put("matchingtype", containsChin ? "2" : "1");
        params.put("sdsize", "246x138");
        params.put("hdsize", "246x138");
        params.put("vodsize", "246x138");
        params.put("chnlsize", AppSettings.thumbImageSize + "|246x138");
        params.put("appsize", "246x138");
        params.put("livesize", "246x138");
        params.put("musicsize", "246x138");

        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.ForceUpdate, url, params, new SearchResponseListener(this, keyword));
    }

    /**
     * Wipes the history table and rebuilds the whole list, so the history header and clear row
     * disappear.
     */
    final void clearAllHistory() {
        dbHelper.getInstance(MobileApplication.instance).clearHistory();
        refreshContent();
    }

    /**
     * Requests the top 30 recommendations for a label from the theme lookup, falling back to 105
     * when the lookup returns null. The local label hides the field of the same name.
     */
    private void loadRecommendations() {
        TypeListObject.TypeChildren at = MobileApplication.findByLabelPositionAlt(AppSettings.themeIdThree);

        int label;
        if (at != null)
            label = at.getId();
        else
            label = 105;
        String url = AppSettings.slaveUrl + "recommend/get_top_recommend";
        RequestParams params = new RequestParams();

        params.put("label", "" + label);
        params.put("num", "30");
        params.put("sdsize", "246x138");
        params.put("hdsize", "246x138");
        params.put("vodsize", "246x138");
        params.put("chnlsize", AppSettings.thumbImageSize + "|246x138");
        params.put("appsize", "246x138");
        params.put("livesize", "246x138");
        params.put("musicsize", "246x138");
        params.put("accesstoken", AppSettings.accessToken);

        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.ForceUpdate, url, params, new RecommendResponseListener3(this));
    }

    /**
     * Switches back to list mode and builds a fresh host in display order: history part,
     * recommendation header, then an empty RecommendAdapter with ranks on. The host is attached to
     * listView before the recommendation request is sent.
     */
    final void refreshContent() {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Detaching first drops the previous host and its section views before the new one is
        // built.
        listView.setAdapter(null);
        AdapterHost adapter = new AdapterHost();
        loadHistory(adapter);
        String value = "大家都在看";
        createSectionView(value, adapter);
        recommendAdapter = new RecommendAdapter(getActivity(), new ArrayList<RecommendData.RecommendInfo>());
        adapter.addAdapter(recommendAdapter);
        recommendAdapter.setRankVisible(true);

        listView.setAdapter(adapter);

        loadRecommendations();
    }

    /**
     * Saves the keyword to history, hides the soft keyboard when the input method is active, and
     * replaces the tab_fragment container with a SearchResultFragment2 given the keyword, label
     * and name. The transaction is committed without being added to the back stack.
     */
    final void submitKeyword(String keyword) {
        SearchHistory history = new SearchHistory();
        history.setKeyword(keyword);
        dbHelper.getInstance(MobileApplication.instance).insertHistory(history);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
        }

        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.tab_fragment, SearchResultFragment2.newInstance(keyword, label, name)).commit();
    }

    /**
     * Turns each result's name into a keyword row highlighted with the searched keyword and sets
     * that adapter in place of the history and recommendation host. With no results the empty view
     * is shown and the list hidden, but the empty adapter is still set.
     */
    final void showSearchResults(List<SearchListObject.SearchProgItem> searchResult, String keyword) {
        List<SearchItem> items = new ArrayList<>();
        for (SearchListObject.SearchProgItem item : searchResult) {

            items.add(new SearchItem(item.getName(), 1, 1, true));
        }

        if (items.size() <= 0) {
            showEmptyState();
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        listView.setAdapter(new KeywordAdapter(getActivity(), items, keyword));
    }

    final void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * Uses SHOW_FORCED and reads searchInput, which initViews assigns just before calling this.
     */
    public void showKeyboard() {
        System.out.println("-------showKeyBord");
        InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Created at construction with this fragment, like textWatcher.
     */
    ItemSelectListener itemListener = new SearchInputCallback(this);
}
