/*
 * Shows one subject screen: the subject id comes from the launching intent, loadSubjectInfo
 * requests the subject's details asynchronously, and a two-column grid fills page by page with the
 * subject's programs. PagedItemLoader wraps SubjectItemAdapter and asks loadItems for one page per
 * call; loadItems posts synchronously for up to 30 items, drops type-3 entries and hands the list
 * back for appendCachedData to add. Each cell's second line comes from getItemSubtitle, which
 * reads theme entries held by MobileApplication. onCreate runs initData before ButterKnife binds
 * the views, so subjectId is already set when initViews starts the first request.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.melsadex.join.homed.mobile.beifangyun.R;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.entity.SubjectInfo;
import com.melsadex.join.homed.entity.SubjectListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.MainActivity;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.AppUtils;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;
import com.melsadex.join.homed.mobile.beifangyun.widget.MarqueeView;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.homed.mobile.beifangyun.widget.NewsActionPanel;
import com.melsadex.join.mobile.application.MobileApplication;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;
import cn.ipanel.android.widget.BaseColumnAdapter;
import cn.ipanel.android.widget.EndlessAdapter;

import cn.ipanel.android.net.http.HttpPostHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectInfoActivity extends BaseActivity {

    /**
     * Static, so every instance shares one MarqueeView; onResume refreshes it whenever something
     * has set it.
     */
    public static MarqueeView refreshHelper ;

    MarqueeView.MarqueeListener itemListener = new SubjectInfoDismissListener(this);


    @BindView(R.id.shade_view)
    View shadeView;

    @BindView(R.id.shade1_view)
    View shade1View;

    @BindView(R.id.subject_title_bar)
    View titleView;

    @BindView(R.id.title_left)
    ImageView back;

    @BindView(R.id.title_center_text)
    TextView title;

    @BindView(R.id.title_right_button)
    ImageView favorite;

    @BindView(R.id.share_button)
    ImageView share;

    @BindView(R.id.nodata)
    TextView nodata;

    @BindView(R.id.big_poster)
    ImageView big_poster;

    @BindView(R.id.free_list_view)
    HFreeListView mListView;


    /**
     * Hex colour without the leading '#'; getItemView adds the '#' before Color.parseColor, so a
     * value that already has one would not parse.
     */
    String itemBgColor = "2e2e2e";
    String posterBgColor = "2e2e2e";
    /**
     * Empty until initData reads the "id" extra. loadItems and loadSubjectInfo both stop unless
     * the id is non-empty and all digits, because it is sent through Long.parseLong.
     */
    String subjectId  = "";

    NewsActionPanel loadingView ;

    /**
     * Overwritten by every page that still has items after filtering. It therefore holds the first
     * item of the latest such page, not of page 1.
     */
    private SubjectListObject.SubjectItem firstItem;


    public final String TAG = SubjectInfoActivity.class.getSimpleName();

    public List<String> typeIds = new ArrayList<>();

    SubjectItemAdapter itemAdapter;

    PagedItemLoader pagedLoader;

    SubjectInfo subjectInfo ;

    /**
     * toggleFavorite sends favoriteState != 0 to setFavorite, so the starting 0 goes as false.
     */
    int favoriteState = 0 ;

    /**
     * Column count for the grid. getItemView uses the 0.56 poster ratio and the 246x138 image only
     * when this is 2.
     */
    int spanCount = 2 ;


    private Unbinder unbinder;


    @Override
    protected void onResume() {
        if (refreshHelper != null) {
            refreshHelper.refresh();
        }
        super.onResume();
    }

    /**
     * Paging wrapper around the grid adapter. cacheInBackground fetches page nextPage into
     * pendingItems and returns true only when that page had at least one item. appendCachedData
     * then adds those items to the wrapped SubjectItemAdapter.
     */
    class PagedItemLoader extends EndlessAdapter {
        public PagedItemLoader(Context context, ListAdapter wrapped, int columnCount) {
            super(context, wrapped, columnCount);
            nextPage = 1;
        }

        int nextPage = 1;
        /**
         * Carries one page from cacheInBackground to appendCachedData. loadItems returns an empty
         * list rather than null on failure, so the null checks only matter before the first fetch.
         */
        List<SubjectListObject.SubjectItem> pendingItems;
        @Override
        protected void appendCachedData() {
            if (pendingItems != null) {
                LogUtils.debug(TAG, "in appendCachedData  tempList.size()  :  " + pendingItems.size());
            }
            // An empty page adds nothing, so the grid is left as it was.
            if (pendingItems != null && pendingItems.size() > 0) {
                ((SubjectItemAdapter) getWrappedAdapter()).addAll(pendingItems);
                ((SubjectItemAdapter) getWrappedAdapter()).notifyDataSetInvalidated();
            }
        }

        public void setPageIndex(int idx){
            nextPage = idx;
        }

        @Override
        protected boolean cacheInBackground() {
            // Post-increment: the first call fetches page 1 and leaves nextPage at 2, so repeated
            // calls walk 1, 2, 3 and so on.
            pendingItems = loadItems(nextPage++);
            if (pendingItems != null) {
                LogUtils.debug(TAG, "in cacheInBackground  tempList.size()  :  " + pendingItems.size());
            }
            return pendingItems != null && pendingItems.size() > 0;
        }

        /**
         * Empties the grid, rewinds to page 1 and lets the EndlessAdapter start appending again.
         * The IOException path in loadItems uses this to clear the screen.
         */
        public void resetAndReload() {
            ((SubjectItemAdapter) getWrappedAdapter()).clear();
            setPageIndex(1);
            restartAppending();
        }
    }

    /**
     * Fetches one page of the subject's programs with a blocking POST and returns it with type-3
     * entries removed. Every handled failure returns an empty list, which cacheInBackground
     * reports as no more items. Only an IOException also resets the grid and shows the retry text.
     */
    private List<SubjectListObject.SubjectItem> loadItems(int pageIdx) {
            // Guard needed because subjectid is sent as Long.parseLong(subjectId); an empty or
            // non-numeric id yields an empty page instead of an exception.
            if (TextUtils.isEmpty(subjectId) || !TextUtils.isDigitsOnly(subjectId)) {
                return new ArrayList<>();
            }

            String url = AppSettings.slaveUrl + "subject/program/get_list";

            JSONObject json = new JSONObject();
            HttpPostHelper httpPostHelper = new HttpPostHelper();
            StringEntity paramEntity = null;
            try {
                json.put("accesstoken", AppSettings.accessToken);
                json.put("subjectid", Long.parseLong(subjectId));
                // pageidx goes as a string and pagenum as the number 30, so each page asks for at
                // most 30 items.
                json.put("pageidx", "" + pageIdx);
                json.put("pagenum", 30);
                paramEntity = new StringEntity(json.toString(), "UTF-8");

            } catch (JSONException e) {
                e.printStackTrace();
                return new ArrayList<>();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }

            try {
                String data = httpPostHelper.postSync(url, paramEntity);
                System.out.println("syncgetSubjectList,data:  \n  " + data);
                if (!TextUtils.isEmpty(data)) {
                    Gson gson = new Gson();
                    SubjectListObject ret = gson.fromJson(data.toString(), SubjectListObject.class);
                    List<SubjectListObject.SubjectItem> items = ret.list;
                    // Matches are gathered first and removed after the loop, because removing
                    // inside the for-each would throw ConcurrentModificationException.
                    List<SubjectListObject.SubjectItem> toRemove = new ArrayList<>();
                    if (items != null && items.size() >= 0) {
                        // 去掉 type 为 3 的条目
                        for (SubjectListObject.SubjectItem i : items) {
                            if ( i.type == 3) {
                                toRemove.add(i);
                            }
                        }
                        items.removeAll(toRemove);

                        if(items.size()>0){
                            firstItem = items.get(0);
                        }

                        return items;
                    } else
                        return new ArrayList<>();
                } else {
                    return new ArrayList<>();
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                return new ArrayList<>();
            } catch (IOException e) {
                e.printStackTrace();
                // On a network failure the list is emptied and the retry text is shown in nodata,
                // on the UI thread, as this runs in the background. Tapping nodata calls
                // loadSubjectInfo.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pagedLoader != null) {
                            pagedLoader.resetAndReload();
                        }
                        if (itemAdapter != null) {
                            itemAdapter.clear();
                        }
                        nodata.setText("获取专题列表失败，请检查网络后点击重试");
                        nodata.setVisibility(View.VISIBLE);
                    }
                });
                return new ArrayList<>();
            }
    }


    /**
     * Returns the date as MM-dd when it falls in the current year, and unchanged otherwise.
     * Strings longer than 8 characters are parsed as yyyy-MM-dd, others as yyyyMMdd; for example,
     * an eight-digit yyyyMMdd value from this year comes back as just its month and day. If
     * parsing fails, the exception is logged and today's MM-dd is returned, since epgdate starts
     * as that value.
     */
    private String formatEpisodeDate(String date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df2;
        if (date.length() > 8) {
            df2 = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            df2 = new SimpleDateFormat("yyyyMMdd");
        }
        SimpleDateFormat formatDate = new SimpleDateFormat("MM-dd");
        String epgdate = formatDate.format(new Date());
        try {
            Date curdate = new Date();
            Date lastDate = df2.parse(date);
            Calendar cal = Calendar.getInstance(), cal2 = Calendar.getInstance();
            cal.setTime(curdate);
            cal2.setTime(lastDate);
            // 是否同年
            boolean sameYear = cal.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);

            if (sameYear) {
                epgdate = formatDate.format(lastDate);
            } else {
                epgdate = date;
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(TAG, "formatEvent_idx exception" + e.getMessage());
        }
        return epgdate;
    }

    /**
     * Builds the line under a cell's title. Type 21 gets nothing. A single-episode type-2 item
     * whose content type matches the second-level theme entry also gets nothing. Otherwise, a show
     * index of 8 or more characters becomes a formatted date plus "期", and a shorter one fills an
     * episode-count resource string.
     */
    public String getItemSubtitle(SubjectListObject.SubjectItem item) {
        if(item.type==21){
            return "";
        }
        String subtitle;
        MobileApplication mMobileApplication = MobileApplication.instance;
        TypeListObject.TypeChildren tempChild = MobileApplication.findByLabelPosition(AppSettings.themeIdTwo);
        if (item.series_total == 1 && item.type == 2) {
            if (tempChild != null && tempChild.getProgram_property() != null) {
                if (item.content_type == tempChild.getProgram_property().getContent_type()) {
                    subtitle = "";
                    return subtitle;
                }
            }
        }
         mMobileApplication = MobileApplication.instance;
        TypeListObject.TypeChildren tempThreeLevelChild = MobileApplication.findByLabelPosition(AppSettings.themeIdThree);

        // Both inner branches return an empty string, so whenever this outer condition holds the
        // subtitle is empty. That happens when the item has at most one episode or no current
        // index, and both theme entries exist.
        if ((item.series_total <= 1 || TextUtils.isEmpty(item.current_idx)) && tempChild != null && tempThreeLevelChild != null) {

            if ((tempChild.getProgram_property() != null && item.content_type != tempChild.getProgram_property().getContent_type())
                    || tempThreeLevelChild.getProgram_property() == null
                    || item.content_type != tempThreeLevelChild.getProgram_property().getContent_type()) {

                return "";
            } else {
                return "";
            }
        }

        LogUtils.debug(TAG,"currentElement.getShowEvent_idx():"+item.getShowEvent_idx());
        // The series counts as complete when current_idx equals series_total as text; for example,
        // "20" with series_total 20 selects episodes_all, and any other value selects
        // episodes_updated.
        if (("" + item.series_total).equals(item.current_idx)) {
            if (item.getShowEvent_idx() != null && item.getShowEvent_idx().length() >= 8) {
                subtitle =  formatEpisodeDate(item.getShowEvent_idx()) + "期";
            } else {
                subtitle = String.format(getResources().getString(R.string.episodes_all), item.getShowCurrent_idx());
            }
        } else {
            if (item.getShowEvent_idx() != null && item.getShowEvent_idx().length() >= 8) {
                subtitle = formatEpisodeDate(item.getShowEvent_idx()) + "期";
            } else {
                subtitle =  String.format(getResources().getString(R.string.episodes_updated), item.getShowCurrent_idx());
            }
        }
        return subtitle;

    }

    /**
     * Grid adapter that fills each recycled cell from one SubjectItem. Visibility is set on both
     * sides of each check because convertView may still carry the previous item's state.
     */
    class SubjectItemAdapter extends BaseColumnAdapter<SubjectListObject.SubjectItem> implements View.OnClickListener {
        final SubjectInfoActivity activity = SubjectInfoActivity.this;
        public SubjectItemAdapter(Activity context, Integer columnCount) {
            super(context, columnCount);
        }

        @Override
        protected View getItemView(View convertView, final int position, SubjectListObject.SubjectItem currentElement, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_program_grid, parent, false);

            }

            convertView.setBackgroundColor(Color.parseColor("#" + itemBgColor));
            convertView.setPadding((int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(5), (int) AppSettings.dpToPx(5));
            RatioImageView poster = (RatioImageView) convertView.findViewById(R.id.item_image);
            TextView img_desc = (TextView) convertView.findViewById(R.id.item_source);
            TextView payPre = (TextView) convertView.findViewById(R.id.purchase_tag);
            ImageView hotIcon = (ImageView)convertView.findViewById(R.id.back_image);

            // 138/246 is about 0.56, so for two columns the ratio matches the 246x138 poster
            // requested. Any other column count uses 1.33 with AppSettings.smallImageSize.
            if(columnCount==2){
                poster.setRatio(0.56f);
                if (currentElement.poster_list.getPostUrlBySize("246x138") != null) {
                    ImageCacheLoader.getFetcher(SubjectInfoActivity.this).loadImage(currentElement.poster_list.getPostUrlBySize("246x138"), poster);
                }
            }else {
                poster.setRatio(1.33f);
                if (currentElement.poster_list.getPostUrlBySize(AppSettings.smallImageSize) != null) {
                    ImageCacheLoader.getFetcher(SubjectInfoActivity.this).loadImage(currentElement.poster_list.getPostUrlBySize(AppSettings.smallImageSize), poster);
                }
            }
            poster.setScaleType(ImageView.ScaleType.FIT_XY);
            poster.setBackgroundColor(Color.parseColor("#" + itemBgColor));

            TextView sub_title = (TextView) convertView.findViewById(R.id.item_text_left);
            TextView title = (TextView) convertView.findViewById(R.id.main_title);
            title.setTextColor(getResources().getColor(R.color.white_bg));

            TextView titleNum = (TextView)convertView.findViewById(R.id.title);
            TextView titleIcon = (TextView)convertView.findViewById(R.id.icon);

            img_desc.setVisibility(View.GONE);
            title.setText(currentElement.name);

            if (TextUtils.isEmpty(getItemSubtitle(currentElement)) == false) {
                sub_title.setText(getItemSubtitle(currentElement));
                sub_title.setVisibility(View.VISIBLE);
                System.out.println("aa " + getItemSubtitle(currentElement));
                    // A type-2 item with at most one episode or no current index keeps its text
                    // but is made INVISIBLE, which still reserves the row's space.
                    if(currentElement.type==2
                            && (currentElement.series_total<=1 || TextUtils.isEmpty(currentElement.current_idx))){
                        sub_title.setVisibility(View.INVISIBLE);
                    }
            } else {
                sub_title.setVisibility(View.INVISIBLE);

            }

            // times + "" is never an empty string, so only the item type decides whether the play
            // count and its icon are shown.
            if (
                    (currentElement.type == 2
                    || currentElement.type == 4
                    || currentElement.type == 98
                    || currentElement.type == 99) && !TextUtils.isEmpty(currentElement.times + "")) {
                titleIcon.setVisibility(View.VISIBLE);
                titleNum.setVisibility(View.VISIBLE);
                titleNum.setText(AppUtils.formatCount(currentElement.times));
            }else{
                titleIcon.setVisibility(View.GONE);
                titleNum.setVisibility(View.GONE);
            }

            TypeListObject.TypeChildren tempList = MobileApplication.instance.typeData;
            // Reads subjectInfo.contenttype with no null check on subjectInfo, so subjectInfo must
            // be set before any cell is drawn. Content type "1104", or a match with the app's type
            // data, gives two-line titles and hides the play count set above.
            if (subjectInfo.contenttype != null
                    && (subjectInfo.contenttype.equals("1104") || (tempList != null && subjectInfo.contenttype.equals(tempList.getContentType())))) {
                title.setSingleLine(false);
                title.setMaxLines(2);
                title.setEllipsize(TextUtils.TruncateAt.END);

                titleIcon.setVisibility(View.GONE);
                titleNum.setVisibility(View.GONE);
            }else{
                title.setSingleLine(true);
            }

            // The purchase tag shows when is_purchased is zero or less, except for type 21.
            if(currentElement.is_purchased <= 0 && currentElement.type!= 21){
                payPre.setVisibility(View.VISIBLE);
            }else {
                payPre.setVisibility(View.GONE);
            }


            LogUtils.debug(TAG,"name:  " + currentElement.name +"   pro: "+currentElement.provider_id );

            convertView.setTag(currentElement);
            // A new listener is made on every bind, so after recycling it carries this cell's
            // current item and play-count view.
            convertView.setOnClickListener(new SubjectItemClickListener(this, currentElement, titleNum));
            return convertView;
        }


        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Needs the bound views, so it must run after ButterKnife.bind; it sets up the title bar and
     * starts the subject-info request.
     */
    protected void initViews(Bundle savedInstanceState) {
        titleView.setBackgroundColor(getResources().getColor(R.color.praise_active));
        title.setText("专题");

        favorite.setVisibility(View.INVISIBLE);
        share.setVisibility(View.VISIBLE);

        loadSubjectInfo();
    }

    /**
     * Runs before the views are bound. It reads the subject id that every later request depends
     * on, and seeds typeIds with two type codes.
     */
    protected void initData() {
        subjectId = getIntent().getStringExtra("id");
        loadingView = new NewsActionPanel(this);
        typeIds.add("1101");
        typeIds.add("1100");

    }

    protected int getLayoutId() {
        return R.layout.activity_subject_info;
    }

    protected Activity activity;

    /**
     * Until this runs, itemAdapter and pagedLoader are null, which is why the failure path in
     * loadItems checks both before using them.
     */
    public void initList() {
        itemAdapter = new SubjectItemAdapter(this, spanCount);
        pagedLoader = new PagedItemLoader(this, itemAdapter, R.layout.footer_paged_items);
        mListView.setAdapter(pagedLoader);
    }


    /**
     * When the "home" extra is false, MainActivity starts in a fresh task that replaces the
     * current one, with a fade. An absent extra defaults to true, and this screen just closes.
     */
    @Override
    public void onBackPressed() {
        boolean isHome = getIntent().getBooleanExtra("home",true);
        if(!isHome) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        finish();
        super.onBackPressed();
    }

    final void showNoData() {
        nodata.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the subject-info request asynchronously, with SubjectInfoResponseListener receiving
     * the reply. Tapping the nodata text calls this again as a retry.
     */
    private void loadSubjectInfo() {
        // Same id check as in loadItems: an empty or non-numeric id only shows the no-data text.
        if (TextUtils.isEmpty(subjectId) || !TextUtils.isDigitsOnly(subjectId)) {
            showNoData();
            return;
        }
        String url = AppSettings.slaveUrl + "subject/get_info";

        JSONObject json = new JSONObject();
        HttpPostHelper httpPostHelper = new HttpPostHelper();
        StringEntity paramEntity = null;
        try {
            json.put("accesstoken", AppSettings.accessToken);
            json.put("subjectid", Long.parseLong(subjectId));
            System.out.println("para:  subjectid=" + subjectId);
            paramEntity = new StringEntity(json.toString(), "UTF-8");
        } catch (JSONException e) {
            showNoData();
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            showNoData();
            e.printStackTrace();
        }

        httpPostHelper.postAsync(this, url, paramEntity, "text/html", new SubjectInfoResponseListener(this));
    }

    private void toggleFavorite() {

        // A loginState of 0 or less counts as logged out and shows message dialog 104 instead of
        // sending a request.
        if(AppSettings.loginState<=0){
            MessageDialog.newInstance(104).show(getSupportFragmentManager(),"videoview");
            // Makes the dialog transaction run at once rather than on a later pass of the main
            // loop.
            getSupportFragmentManager().executePendingTransactions();
            return;
        }

        // The favourite button stays disabled from here on, so further taps are ignored until
        // something enables it again.
        favorite.setEnabled(false);

        HomedApi.getInstance().setFavorite(favoriteState != 0, subjectId, new SubjectFavoriteResponseListener(this));
    }

    @OnClick({R.id.title_left, R.id.title_right_button, R.id.nodata})
    public void onClick(View view) {
        // Back closes the screen, nodata retries the info request, and the right title button
        // toggles the favourite.
        switch (view.getId()) {
            case R.id.title_left:
                onBackPressed();
                break;
            case R.id.nodata:
                loadSubjectInfo();
                break;
            case R.id.title_right_button:
                toggleFavorite();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData();
        activity = this;
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls every view field the binding set.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if(activity!=null){
            activity = null;
        }
    }
}
