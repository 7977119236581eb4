/*
 * Shows ranking charts, one ViewPager page per category taken from the app's type data. onCreate
 * filters the categories into channels, sets the title and hint for the first page, builds the
 * colour themes and attaches RankPagerAdapter. Each page the pager creates calls loadRankList,
 * whose reply goes to RankListResponseListener together with that page's list view, index and
 * category. RankItemAdapter draws one ranked entry per row and colours the top three with the
 * ColorTheme picked by themeIndex, while updatePageTitle sets the title and swipe hint for a given
 * page.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.net.http.RequestParams;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.TopListObject.TopListItem;
import com.melsadex.join.homed.entity.TypeListObject.TypeChildren;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.RankViewPager;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends BaseActivity{

    TextView pageHintView;
    TextView titleView;
    RankViewPager viewPager;
    RankPagerAdapter adapter = null;
    /**
     * Filtered categories in pager order; the pager adapter holds this same list object, so its
     * page count is channels.size().
     */
    List<TypeChildren> channels = new ArrayList<>();
    /**
     * Built in initColorThemes; it stays null if onCreate returns early.
     */
    List<ColorTheme> colorThemes;

    /**
     * Background colours for the first, second and third rows of one ranking list.
     */
    private class ColorTheme{

        String primaryColor;   //榜首背景色
        String secondaryColor; //亚军背景色
        String tertiaryColor;  //季军背景色

        public ColorTheme(String primaryColor, String secondaryColor, String tertiaryColor) {
            this.primaryColor = primaryColor;
            this.secondaryColor = secondaryColor;
            this.tertiaryColor = tertiaryColor;
        }
    }

    /**
     * Creates one page per category; each page is inflated fresh and loaded when created, and
     * destroyItem removes it again.
     */
    class RankPagerAdapter extends PagerAdapter {

        List<TypeChildren> categories;

        public RankPagerAdapter(List<TypeChildren> categories){
            this.categories = categories;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 80% of the pager's width, so part of the neighbouring page stays in
            // view.
            return .8f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.rank_list_layout, container, false);
            HFreeListView rankListView = (HFreeListView) view.findViewById(R.id.listView);
            rankListView.setBackgroundColor(getResources().getColor(R.color.rank_list_bg));

            // Each instantiation sends a new request, so a page that is destroyed and created
            // again reloads its list.
            loadRankList(categories.get(position), rankListView, position);
            viewPager.setObjectForPosition(view, position);

            // Detaching first avoids the IllegalStateException that addView throws for a view that
            // already has a parent.
            ViewGroup parentVG = (ViewGroup) view.getParent();
            if(parentVG != null) {
                parentVG.removeAllViews();
            }
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Builds rank rows without reusing convertView, so each call inflates a new row.
     */
    public class RankItemAdapter extends ArrayAdapter<TopListItem>{
        final RankListActivity outer = RankListActivity.this;

        TypeChildren category;
        /**
         * Indexes colorThemes, which holds 15 entries, so only 0 to 14 work; a larger value makes
         * colorThemes.get throw when rows 0 to 2 are drawn.
         */
        int themeIndex = 0;

        public RankItemAdapter(Context context, List<TopListItem> result, int themeIndex, TypeChildren category) {
            super(context, 0, result);
            this.themeIndex = themeIndex;
            this.category = category;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View rankItemView;
            String textColor;
            // Row 0 uses its own layout with a poster and the theme's primary colour as
            // background.
            if(position == 0){
                rankItemView = LayoutInflater.from(RankListActivity.this).inflate(R.layout.rank_list_item_top_layout, parent, false);
                textColor = colorThemes.get(themeIndex).primaryColor;
                rankItemView.setBackgroundColor(Color.parseColor(textColor));
            }else{
                rankItemView = LayoutInflater.from(RankListActivity.this).inflate(R.layout.rank_list_item_layout, parent, false);
                // Odd rows get a light grey stripe, and rows 1 and 2 then override it with theme
                // colours: row 1 ends up secondaryColor, row 3 grey, and row 4 keeps the layout's
                // own background.
                if(position%2==1){
                    rankItemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
                }
                if(position==1){
                    textColor = colorThemes.get(themeIndex).secondaryColor;
                    rankItemView.setBackgroundColor(Color.parseColor(textColor));
                }
                if(position==2){
                    textColor = colorThemes.get(themeIndex).tertiaryColor;
                    rankItemView.setBackgroundColor(Color.parseColor(textColor));
                }
            }

            final TopListItem mItem = getItem(position);

            TextView vodNameView = (TextView) rankItemView.findViewById(R.id.vod_name);
            vodNameView.setSingleLine(true);
            TextView showTimesView =  (TextView) rankItemView.findViewById(R.id.show_times);

            if(position == 0){
                vodNameView.setText(mItem.getName());
                showTimesView.setText(mItem.getShowTimes());
                //播放量隐藏
                showTimesView.setVisibility(View.INVISIBLE);
                ImageView posterView = (ImageView) rankItemView.findViewById(R.id.poster);
                ImageCacheLoader.getFetcher(getContext()).loadImage(mItem.getPoster_list().getPostUrl(),posterView);
            }else{
                // Rows after the first are numbered from 2, so position 4 shows "5、" before the
                // name.
                vodNameView.setText((position+1)+"、"+mItem.getName());
                //播放量隐藏
                showTimesView.setVisibility(View.INVISIBLE);
            }
            // Rows 3 and up take the app theme colour, rows 1 and 2 a fixed colour, and row 0
            // keeps the layout's colour.
            if(position>=3){
                showTimesView.setTextColor(getResources().getColor(AppSettings.themeColor));
            }else if(position>0){
                showTimesView.setTextColor(getResources().getColor(R.color.rank_second_third));
            }

            rankItemView.setOnClickListener(new RankItemClickListener(this,mItem));

            return rankItemView;
        }

    }

    /**
     * A category with a nonzero content type is queried by contenttype; one with content type 0 is
     * queried with its id as label instead. Each request asks for up to 30 entries.
     */
    private void loadRankList(TypeChildren category, final ListView rankListView, final int pagerIndex){
        String url = AppSettings.slaveUrl + "top/get_list";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("charttype","2");
        params.put("num", "30");
        if(category.getContentType()!=0){
            params.put("contenttype", ""+category.getContentType());
        }else{
            params.put("label", ""+category.getId());
        }
        params.put("postersize", "246x138");
        // The listener gets the page's list view, index and category, so each reply fills the page
        // that asked for it.
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.ForceUpdate, url, params, new RankListResponseListener(this, rankListView
                , pagerIndex, category));
    }

    /**
     * Picks the hint by place: first page, last page, or in between. With a single channel,
     * position 0 is both first and last and shows the first-page hint, since that check comes
     * first. channels must hold an entry at position.
     */
    final void updatePageTitle(int position) {
        titleView.setText(channels.get(position).getName());
        if(position == 0){
            pageHintView.setText(getResources().getString(R.string.pre_channel_hint));
        }else if(position == channels.size()-1){
            pageHintView.setText(getResources().getString(R.string.next_channel_hint));
        }else{
            pageHintView.setText(getResources().getString(R.string.swip_channel_hint));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initColorThemes(){
        // The pager is looked up here, so this must run before setAdapter in onCreate.
        viewPager = (RankViewPager) findViewById(R.id.pager);
        viewPager.setOnPageChangeListener(new RankPageChangeListener(this));

        colorThemes = new ArrayList<>();
        colorThemes.add(new ColorTheme("#e7507b", "#ff7aa0", "#ffb3c9"));
        colorThemes.add(new ColorTheme("#ee6054", "#fa897f", "#ffbbb5"));
        colorThemes.add(new ColorTheme("#7687f1", "#8d9cfa", "#b1bbfc"));
        // This secondary colour has eight hex digits, which Color.parseColor reads as alpha
        // followed by RGB.
        colorThemes.add(new ColorTheme("#faa404", "#80faa404", "#ffe3ad"));
        colorThemes.add(new ColorTheme("#57b2d4", "#72d4f9", "#bbecfe"));
        colorThemes.add(new ColorTheme("#69ba52", "#85db6d", "#b4f5a2"));
        colorThemes.add(new ColorTheme("#f28300", "#ffb45c", "#ffd29e"));
        colorThemes.add(new ColorTheme("#66ccee", "#86ddfa", "#c8f1ff"));
        colorThemes.add(new ColorTheme("#c47b91", "#f77bc1", "#feb6df"));
        colorThemes.add(new ColorTheme("#b16b37", "#df9258", "#fec69c"));
        colorThemes.add(new ColorTheme("#b16b37", "#df9258", "#fec69c"));
        colorThemes.add(new ColorTheme("#b16b37", "#df9258", "#fec69c"));
        colorThemes.add(new ColorTheme("#b16b37", "#df9258", "#fec69c"));
        colorThemes.add(new ColorTheme("#b16b37", "#df9258", "#fec69c"));
        colorThemes.add(new ColorTheme("#b16b37", "#df9258", "#fec69c"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);

        titleView = (TextView) findViewById(R.id.title);
        pageHintView = (TextView) findViewById(R.id.pageHintLabel);
        IconFont.applyToTextView(pageHintView);
        TextView back = (TextView) findViewById(R.id.back);
        IconFont.applyToTextView(back);
        back.setOnClickListener(new RankListBackClickListener(this));

        // With no type data or no children, onCreate returns here and leaves viewPager,
        // colorThemes and the adapter unset.
        TypeChildren mTypeChildren = MobileApplication.instance.typeData;
        if(mTypeChildren == null || mTypeChildren.getChildren() == null || MobileApplication.instance.typeData.getChildren().size() <=0)
            return;
        for (TypeChildren item : MobileApplication.instance.typeData.getChildren()) {
            // Categories whose label position equals themeIdOne or REQUEST_CODE_SECONDARY are left
            // out of the pager.
            if(item.getLabelPosition()==AppSettings.themeIdOne || item.getLabelPosition()==MobileApplication.REQUEST_CODE_SECONDARY) continue;
            channels.add(item);
        }

        // updatePageTitle(0) reads channels.get(0), so at least one category must pass the filter.
        updatePageTitle(0);

        initColorThemes();

        if (adapter == null) {
            adapter = new RankPagerAdapter(channels);
            viewPager.setAdapter(adapter);
        }

    }
}
