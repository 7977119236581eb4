/*
 * Shows a book store screen in which a ViewPager holds a native home page and web pages for the
 * other tabs, with an underline indicator bound to the pager. onCreateView first fills the
 * in-memory banner, hot and new book lists, then initViews attaches a CategoryPagerAdapter whose
 * instantiateItem calls createPage. Position 0 reuses one HFreeListView kept in sectionCache and
 * rebuilds its rows with populateList. That method stacks a looping banner and two titled book
 * grids in an AdapterHost. Other positions inflate a WebView loaded from tabUrls. Tapping a grid
 * cell that has a url opens NewsPaperActivity with that book's title and url.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.R;

import cn.ipanel.android.widget.AdapterHost;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.NewsPaperActivity;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.widget.CirclePageIndicator;
import com.melsadex.join.homed.mobile.beifangyun.widget.LoopPagerAdapter;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.mobile.beifangyun.widget.UnderLinePageIndicator;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 北方书城
 */

public class BFYBookFragment2 extends BaseFragment {
    public final String TAG = BFYBookFragment.class.getSimpleName();
    private TextView backView;
    private TextView titleView;
    UnderLinePageIndicator tabIndicator;
    ViewPager viewPager;

    /**
     * These lists are filled by initData and handed by reference to the banner and grid adapters,
     * so clearing or refilling them changes what those adapters show the next time they draw.
     */
    private List<BookItem> bannerItems = new ArrayList<>();
    private List<BookItem> hotItems = new ArrayList<>();
    private List<BookItem> newItems = new ArrayList<>();

    /**
     * The length of tabTitles sets the pager's page count and the titles the indicator shows.
     * tabUrls is indexed by the same position, and entry 0 goes unread because position 0 never
     * loads a url.
     */
    String[] tabTitles = new String[]{"首页", "电子书", "有声书"};
    private String[] tabUrls = new String[] {"",
            "http://bookstore.example/p/productList/1.html",
            "http://bookstore.example/p/productList/3.html",
            ""
    };

    /**
     * Built with this fragment and attached to the left title view in initViews.
     */
    View.OnClickListener clickListener = new BookBackClickListener(this);
    /**
     * Pairs a page's list view with an adapter host; createPage stores only the list and leaves
     * the adapter null.
     */
    class SectionHolder {
        HFreeListView listView;
        AdapterHost adapter;
        public SectionHolder(HFreeListView listView, AdapterHost adapter) {
            this.listView = listView;
            this.adapter = adapter;
        }
    }
    /**
     * Keyed by pager position, and only position 0 is ever stored, so the home list view is kept
     * when the pager destroys and re-creates that page.
     */
    Map<Integer, SectionHolder> sectionCache = new HashMap<>();

    /**
     * Inflates a section title bar with the given text and hides its more text, more icon and
     * divider. INVISIBLE keeps their space in the layout. The bar is appended to the adapter host,
     * which is then refreshed. When the fragment is detached it returns null and adds nothing.
     */
    private View addSectionTitle(String title, AdapterHost adapter, HFreeListView parent) {
        if (getActivity() == null)
            return null;
        View titleView = LayoutInflater.from(getActivity()).inflate(R.layout.section_title_bar, parent, false);
        TextView titleTextView = titleView.findViewById(R.id.main_title);
        titleTextView.setText(title);
        TextView moreTextView = titleView.findViewById(R.id.title_more);
        moreTextView.setVisibility(View.INVISIBLE);
        titleView.findViewById(R.id.title_more_icon).setVisibility(View.INVISIBLE);
        titleView.findViewById(R.id.title_divider).setVisibility(View.INVISIBLE);
        adapter.addView(titleView);
        adapter.notifyDataSetChanged();
        return titleView;
    }
    /**
     * Adds the page view to the container and returns that same view, which isViewFromObject later
     * compares by identity.
     */
    private Object createPage(ViewGroup container, int position) {
        View layout = null;
        if(position == 0) {
            HFreeListView listView;
            // A cached list view may still be attached to an earlier parent. It is detached first
            // because the addView call below throws for a view that already has a parent.
            if ( sectionCache.containsKey(position)) {
                listView = sectionCache.get(position).listView;
                if (listView.getParent() instanceof ViewGroup)
                    ((ViewGroup) listView.getParent()).removeView(listView);
                layout = listView;
                AdapterHost adapter = sectionCache.get(position).adapter;
            } else {
                // Inflated with a null parent, so it has no parent until the container adds it.
                // Its holder stores a null adapter because populateList creates a fresh one.
                listView = (HFreeListView) LayoutInflater.from(container.getContext()).inflate(R.layout.view_free_list, null, false);
                layout  = listView;
                sectionCache.put(position, new SectionHolder(listView, null));
            }
            listView.setBackgroundColor(getResources().getColor(R.color.white_bg));
            listView.setDividerHeight(0);
            // Runs on both the cached and the new path, so each time the home page is instantiated
            // its adapter is replaced by a new AdapterHost built from the current lists.
            populateList(listView);
        }else {
            layout = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_book_web,
                    container, false);
            WebView webView = layout.findViewById(R.id.web_view);
            // The position indexes tabUrls directly, so positions 1 and 2 load entries 1 and 2.
            webView.loadUrl(tabUrls[position]);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_NORMAL);
            // The client receives this fragment and the page position.
            webView.setWebViewClient(new NewsWebViewClient(this, position));
        }
        container.addView(layout);
        return layout;
    }
    private void initViews(View rootView) {
        backView = rootView.findViewById(R.id.title_left);
        IconFont.applyToTextView(backView);
        backView.setOnClickListener(clickListener);
        titleView = rootView.findViewById(R.id.title_center_text);
        titleView.setText("北方书城");
        tabIndicator = rootView.findViewById(R.id.page_indicator);
        viewPager = rootView.findViewById(R.id.page_pager);
        CategoryPagerAdapter adapter = new CategoryPagerAdapter();
        viewPager.setAdapter(adapter);
        tabIndicator.setViewPager(viewPager);
    }
    /**
     * Rows are added in the order banner, hot title, hot grid, new title, new grid, which is their
     * top-to-bottom order on screen. The host is assigned to the list view only after every row is
     * in. Rows are inflated with the application context and with listView as parent only for
     * layout params, without being attached to it.
     */
    private void populateList(HFreeListView listView) {
        AdapterHost adapter = new AdapterHost();
        View bannerView = LayoutInflater.from(MobileApplication.instance).inflate(R.layout.header_book_banner, listView, false);
        ViewPager bannerPager = bannerView.findViewById(R.id.banner_pager);
        // The banner adapter shares bannerItems, and the circle indicator is bound to the banner
        // pager after the adapter is set.
        bannerPager.setAdapter(new BannerPagerAdapter(bannerItems));
        CirclePageIndicator indicator = bannerView.findViewById(R.id.pager_indicator);
        indicator.setViewPager(bannerPager);
        adapter.addView(bannerView);

        addSectionTitle("热门推荐", adapter, listView);
        View hotView = LayoutInflater.from(MobileApplication.instance).inflate(R.layout.section_grid, listView, false);
        GridView gridView = hotView.findViewById(R.id.section_grid);
        // Each grid gets its own adapter over its own list, so the hot and new sections never
        // share cells.
        BookGridAdapter hotAdapter = new BookGridAdapter(hotItems);
        gridView.setAdapter(hotAdapter);
        adapter.addView(hotView);
        adapter.notifyDataSetChanged();

        addSectionTitle("新书推荐", adapter, listView);
        View latestView = LayoutInflater.from(MobileApplication.instance).inflate(R.layout.section_grid, listView, false);
        GridView latestGridView = latestView.findViewById(R.id.section_grid);
        BookGridAdapter mostViewAdapter = new BookGridAdapter(newItems);
        latestGridView.setAdapter(mostViewAdapter);
        adapter.addView(latestView);
        adapter.notifyDataSetChanged();

        listView.setAdapter(adapter);
    }
    /**
     * Clears all three lists before adding, so running onCreateView again does not duplicate
     * entries. After this runs there is one banner item, three hot books and six new books. The
     * banner item has an empty url, and the shown code never reads the item ids.
     */
    private void initData() {
        bannerItems.clear();
        hotItems.clear();
        newItems.clear();
        bannerItems.add(new BookItem(1, R.drawable.book_banner, "", ""));

        hotItems.add(new BookItem(10001, R.drawable.book_cover_1, "喵卷卷来了", "http://www.huiguyuedu.com/organization/ltwx/p/productdetail/121/106416.html"));
        hotItems.add(new BookItem(10002, R.drawable.book_cover_2, "别笑范胡图", "http://www.huiguyuedu.com/organization/ltwx/p/bookread/126/217475.html"));
        hotItems.add(new BookItem(10003, R.drawable.book_cover_3, "追风筝的孩子", "http://www.huiguyuedu.com/organization/ltwx/p/bookread/126/217374.html"));

        newItems.add(new BookItem(20001, R.drawable.book_cover_4, "美丽异世界", "http://www.huiguyuedu.com/organization/ltwx/p/productdetail/117/71791.html"));
        newItems.add(new BookItem(20002, R.drawable.book_cover_5, "我和校长是同桌", "http://www.huiguyuedu.com/organization/ltwx/p/productdetail/118/105363.html"));
        newItems.add(new BookItem(20003, R.drawable.book_cover_6, "长颈路拉拉", "http://www.huiguyuedu.com/organization/ltwx/p/bookread/123/217480.html"));
        newItems.add(new BookItem(20004, R.drawable.book_cover_7, "忠奸抗衡", "http://www.huiguyuedu.com/organization/ltwx/p/productdetail/120/105331.html"));
        newItems.add(new BookItem(20005, R.drawable.book_cover_8, "变法悲歌", "http://www.huiguyuedu.com/organization/ltwx/p/productdetail/120/105322.html"));
        newItems.add(new BookItem(20006, R.drawable.book_cover_9, "送84位烈士回家", "http://www.huiguyuedu.com/organization/ltwx/p/productdetail/122/105394.html"));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_book_store, container, false);
        // initData runs before initViews so the lists are full before any page or grid adapter
        // reads them.
        initData();
        initViews(rootView);
        return rootView;
    }
    /**
     * Plain holder for one book. A coverResId of 0 tells the banner to leave its image unset, and
     * an empty url makes a grid tap do nothing.
     */
    class BookItem {
        public int itemId;
        public int coverResId;
        public String title;
        public String url;
        public BookItem(int id, int resId, String title, String url) {
            this.itemId = id;
            this.coverResId = resId;
            this.title = title;
            this.url = url;
        }
    }
    /**
     * Grid adapter over the list passed in, which it keeps by reference rather than copying. It
     * uses the position as the item id and acts as the click listener of every cell it builds.
     */
    class BookGridAdapter extends BaseAdapter implements View.OnClickListener {
        List<BookItem> items = new ArrayList<>();
        public BookGridAdapter(List<BookItem> items) {
            this.items = items;

        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given, so every field is set again on each call. The book
         * travels with the cell through setTag and is read back in onClick.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BookItem item = items.get(position);
            if(convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_grid, parent, false);
            }
            RatioImageView coverView = convertView.findViewById(R.id.item_image);
            TextView closeView = convertView.findViewById(R.id.item_source);
            IconFont.applyToTextView(closeView);
            // A bad resource id is logged here and the cell keeps its previous image, which on a
            // reused view belongs to another book.
            try {
                coverView.setImageResource(item.coverResId);
            }catch (Exception e) {
                e.printStackTrace();
            }
            TextView titleView = convertView.findViewById(R.id.main_title);
            TextView titleText = convertView.findViewById(R.id.title);
            final TextView iconStar = convertView.findViewById(R.id.icon);
            iconStar.setVisibility(View.GONE);
            IconFont.applyToTextView(iconStar);
            iconStar.setTextColor(getResources().getColor(AppSettings.themeColor));

            titleView.setText(item.title);
            iconStar.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            convertView.setTag(item);
            convertView.setOnClickListener(this);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            BookItem item = (BookItem) v.getTag();
            // A missing tag or an empty url leaves the tap with no effect.
            if(item != null && !TextUtils.isEmpty(item.url)) {
                Intent intent = new Intent(getActivity(), NewsPaperActivity.class);
                intent.putExtra(NewsPaperActivity.EXTRA_NAME, item.title);
                intent.putExtra(NewsPaperActivity.EXTRA_URL, item.url);
                startActivity(intent);
            }
        }
    }

    /**
     * Reports Integer.MAX_VALUE pages so the banner can keep being swiped, and maps each position
     * onto the real list with position % size. For example, with 3 items position 7 shows index 1,
     * and with the single banner item every position shows it.
     */
    class BannerPagerAdapter extends LoopPagerAdapter implements View.OnClickListener {
        private List<BookItem> items = new ArrayList<>();
        public BannerPagerAdapter(List<BookItem> items) {
            this.items.clear();
            this.items = items;
        }

        @Override
        public int getRealCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_poster_banner, container, false);
            ImageView imageView = view.findViewById(R.id.item_image);
            TextView titleView = view.findViewById(R.id.main_title);
            titleView.setVisibility(View.GONE);

            // With a null or empty list the page is still inflated and added, so the pager always
            // gets a view, just an empty one.
            if(items != null && items.size() > 0) {
                BookItem item = items.get(position % items.size());
                // A cover id of 0 skips setting the image and leaves the layout's default.
                if (item.coverResId != 0) {
                    try {
                        imageView.setImageResource(item.coverResId);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                view.setTag(item);
                view.setOnClickListener(this);
                // Inserted at child index 0; that order does not affect lookup, because
                // isViewFromObject matches pages by identity.
                container.addView(view, 0);
                return view;
            }else {
                container.addView(view, 0);
                return  view;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void onClick(View view) {

        }
    }
    /**
     * Drives the category pager. The page count and titles come from tabTitles, and each page is
     * built by createPage. destroyItem only removes the view from the container, so web pages are
     * inflated and loaded again each time they are instantiated, while the home list comes back
     * from sectionCache.
     */
    class CategoryPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
