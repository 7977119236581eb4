/*
 * Shows search results for a keyword handed over by RemoteControlActivity. newInstance stores the
 * keyword in the arguments bundle and the step listener in a field. onCreateView reads the
 * keyword, and initViews makes it the only entry in the keyword strip and starts searchKeyword.
 * The search and series requests go through JSONApiHelper with ForceUpdate and report to
 * SearchResultListener and SeriesInfoListener, which receive this fragment. The two column
 * adapters render program and episode rows, and clicks on them go to SearchProgramClickListener
 * and SeriesItemClickListener.
 */
package com.melsadex.join.homed.mobile.beifangyun.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ipanel.android.net.http.RequestParams;
import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.widget.BaseColumnAdapter;
import cn.ipanel.android.widget.HorizontalListView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.SearchListObject;
import com.melsadex.join.homed.entity.SeriesInfoListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.widget.autoscale.AutofitTextView;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.List;

public class RemoteResultFragment extends BaseFragment {
    public final String tag = RemoteResultFragment.class.getSimpleName();
    private HorizontalListView horizontalList;
    KeywordAdapter keywordAdapter;
    List<String> keywords = new ArrayList<>();
    String keyword;
    HFreeListView resultList;
    SearchResultAdapter programAdapter;
    SeriesInfoAdapter seriesAdapter;
    /**
     * Set only by the one-argument constructor; a fragment built with the empty constructor, such
     * as one the system recreates, has it null.
     */
    RemoteControlActivity.RemoteStepListener controlListener;
    public RemoteResultFragment(){
    }
    public RemoteResultFragment(RemoteControlActivity.RemoteStepListener listener){
        controlListener = listener;
    }
    /**
     * The keyword travels in the arguments bundle under "key", while the listener is held only in
     * a field.
     */
    public static RemoteResultFragment newInstance(RemoteControlActivity.RemoteStepListener listener,String key){
        RemoteResultFragment resultFragment = new RemoteResultFragment(listener);
        Bundle bundle = new Bundle();
        bundle.putString("key",key);
        resultFragment.setArguments(bundle);
        return resultFragment;
    }
    private void initViews(View rootView){
        horizontalList = (HorizontalListView) rootView.findViewById(R.id.key_list);
        resultList = (HFreeListView) rootView.findViewById(R.id.result_list);
        // A non-empty keyword replaces any earlier entries, so the strip shows exactly one
        // keyword, and the search starts right away.
        if (!TextUtils.isEmpty(keyword)){
            keywords.clear();
            keywords.add(keyword);
            searchKeyword();
        }
        // With an empty keyword and no earlier entries, no adapter is set on the strip.
        if (keywords!=null&&keywords.size()>0){
            keywordAdapter = new KeywordAdapter(keywords);
            horizontalList.setAdapter(keywordAdapter);
        }
        horizontalList.setOnItemClickListener(new RemoteResultItemClickListener(this));

    }
    /**
     * Items without a series id are skipped. Otherwise it asks for page 1 with up to 500 episodes
     * and 246x138 posters, and SeriesInfoListener receives both this fragment and the item.
     */
    void fetchSeriesInfo(SearchListObject.SearchProgItem item){
        if(TextUtils.isEmpty(item.getSeries_id())){
            return;
        }
        String url = AppSettings.slaveUrl + "media/series/get_info";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("seriesid", item.getSeries_id());
        params.put("pageidx", "1");
        params.put("pagenum", "500");
        params.put("postersize", "246x138");
        params.put("deviceid",""+ AppSettings.deviceId);
        JSONApiHelper.callJSONAPI(MobileApplication.instance,JSONApiHelper.CallbackType.ForceUpdate,url, params, new SeriesInfoListener(this,item));
    }

    /**
     * Reads the keyword field, so that field must be set first. It asks for page 1 of up to 100
     * matches, with 246x138 images for each content type. The channel size joins thumbImageSize
     * and 246x138 with a bar.
     */
    final void searchKeyword(){
        String url = AppSettings.slaveUrl + "search/search_by_keyword";
        RequestParams params = new RequestParams();
        params.put("label", "0");
        params.put("accesstoken", AppSettings.accessToken);
        params.put("keyword", keyword);
        params.put("pageidx", "1");
        params.put("pagenum", "100");
        params.put("matchingtype", "2");
        params.put("sdsize", "246x138");
        params.put("hdsize", "246x138");
        params.put("vodsize", "246x138");
        params.put("chnlsize", AppSettings.thumbImageSize+"|246x138");
        params.put("appsize", "246x138");
        params.put("livesize", "246x138");
        params.put("musicsize", "246x138");
        JSONApiHelper.callJSONAPI(MobileApplication.instance,JSONApiHelper.CallbackType.ForceUpdate, url, params, new SearchResultListener(this));
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle b = getArguments();
        // Needs the arguments bundle that newInstance sets.
        keyword = b.getString("key");
        View rootView = inflater.inflate(R.layout.layout_remote_search_result,container,false);
        initViews(rootView);
        return rootView;
    }
    /**
     * Horizontal strip of keywords. The constructor keeps the given list itself, so the adapter
     * shares the fragment's keywords list; setItems swaps the list and refreshes.
     */
    class KeywordAdapter extends BaseAdapter {
        private List<String> items = new ArrayList<>();
        public KeywordAdapter(List<String> list){
            items = list;
        }
        public void setItems(List<String> list) {
            items = list;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids stay stable only while the list is unchanged.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_remote_keyword_item_layout, viewGroup, false);
            }
            TextView textView = (TextView) view.findViewById(R.id.item_title);
            // Each keyword is padded with spaces and followed by an x mark, for example "  news x
            // ".
            textView.setText("  "+items.get(i)+" x  ");
            return view;
        }
    }

    /**
     * Two-column grid of search hits whose rows show the program name.
     */
    class SearchResultAdapter extends BaseColumnAdapter<SearchListObject.SearchProgItem>{
        final RemoteResultFragment fragment = RemoteResultFragment.this;

        public SearchResultAdapter(Activity context, List<SearchListObject.SearchProgItem> items, String keyword){
            super(context);
            setColumnCount(2);
            setData(items);
        }

        @Override
        protected View getItemView(View view, int i, SearchListObject.SearchProgItem tag,ViewGroup parent) {
            if (view==null){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item_layout2,parent,false);
            }
            // Matches the last item when it sits alone in the left column of its row, for example
            // index 4 of 5 items; that row's parent is then given full width and wrap-content
            // height.
            if (i == getDataCount()-1 && i%2==0){
                System.out.println("parent.setLayoutParams");
                parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            AutofitTextView textView = (AutofitTextView) view.findViewById(R.id.item_title);
            textView.setText(tag.getName());
            view.setOnClickListener(new SearchProgramClickListener(this,tag));
            return view;
        }
    }
    /**
     * Two-column grid of series episodes, each labelled by its video name followed by its event
     * index.
     */
    class SeriesInfoAdapter extends BaseColumnAdapter<SeriesInfoListObject.SeriesInfoListItem>{
        final RemoteResultFragment fragment = RemoteResultFragment.this;

        public SeriesInfoAdapter(Activity context, List<SeriesInfoListObject.SeriesInfoListItem> items, int bottomSpace){
            super(context);
            setColumnCount(2);
            setData(items);
            // Field initializers run before this constructor body, so the default 4 is always
            // overwritten by bottomSpace; setColumns later replaces it with a padding value.
            this.columns = bottomSpace;
        }
        public void setColumns(int padding){
            this.columns = padding;
        }
        int columns = 4;
        @Override
        protected View getItemView(View view, int i, SeriesInfoListObject.SeriesInfoListItem tag, ViewGroup parent) {
            if (view==null){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item_layout2,parent,false);
            }
            if (i == getDataCount()-1 && i%2==0){
                System.out.println("parent.setLayoutParams");
                parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            AutofitTextView textView = (AutofitTextView) view.findViewById(R.id.item_title);
            // Name and index are joined with no separator, so a name followed by index 3 reads as
            // name3.
            textView.setText(tag.getVideo_name()+tag.getShowEvent_idx());
            view.setOnClickListener(new SeriesItemClickListener(this,tag));
            return view;
        }


    }
}
