/*
 * Shows a paged, pull-to-refresh list in one of two modes chosen by the label argument: a label of
 * 0 lists the user's favorite channels, and any other label lists programs for that label.
 * onCreateView reads the label and wires the list, footer, refresh handler and scroll listener for
 * the chosen mode. loadFavorites or loadPrograms then request pages of 20 with forced update and
 * hand the results to response listener classes. pageIndex, loaded, loading and state are
 * package-visible and are changed by those helpers as well as here. The state setters keep the
 * footer text in step with the current load status.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ipanel.android.net.http.RequestParams;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.widget.AdapterHost;
import cn.ipanel.android.widget.BaseColumnAdapter;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.FavoriteListObject;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.utils.AppUtils;
import com.melsadex.join.homed.mobile.beifangyun.utils.PosterBinder;
import com.melsadex.join.homed.util.NetworkUtils;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.widget.HFreeListView;
import com.melsadex.join.mobile.application.MobileApplication;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHTFrameLayout;

public class ChannelViewPagerFragment extends BaseChannelFragment{
    /**
     * Set from the arguments in onCreateView. A value of 0 selects favorites, and any other value
     * is sent as the program request's label.
     */
    int label = 0;
    /**
     * Page numbers start at 1; reload and pull-to-refresh both reset this to 1 before loading.
     */
    int pageIndex = 1;
    boolean loaded = false;
    boolean loading = false;
    /**
     * Load status codes used by the setters below: 1 requesting, 2 loading, 3 no data, 4 failed.
     */
    int state = 0;
    FavoriteAdapter favoriteAdapter;
    private ChannelListFragment_2.ChannelViewCallback statusListener;
    ProgramAdapter programAdapter;
    private TextView headerText;
    private TextView emptyTitle;
    private TextView emptyMessage;
    HFreeListView listView;
    private ImageView emptyIcon;
    PtrFrameLayout refreshLayout;
    LinearLayout emptyLayout;
    /**
     * Combines the item adapter with the footer view, so the footer scrolls as the last list row.
     */
    private AdapterHost mergeAdapter;

    /**
     * The label is stored as a boxed Integer through putSerializable, and onCreateView casts it
     * back.
     */
    public static ChannelViewPagerFragment newInstance(int label) {
        ChannelViewPagerFragment fragment = new ChannelViewPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("label", label);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The refresh layout is cast to PtrHTFrameLayout, so the layout must hold that type under this
     * id.
     */
    private void bindViews(View view){
        listView = (HFreeListView) view.findViewById(R.id.list);
        listView.setSelector(R.drawable.my_selector);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        emptyTitle = (TextView) view.findViewById(R.id.no_network_info);
        emptyMessage = (TextView) view.findViewById(R.id.click_to_load);
        emptyIcon = (ImageView) view.findViewById(R.id.icon_load);
        refreshLayout =  (PtrHTFrameLayout) view.findViewById(R.id.store_house_ptr_frame);
    }
    /**
     * Returns early when the fragment is detached, so no request or footer update happens then.
     * Otherwise it marks state 1 before sending the request.
     */
    void loadFavorites(int pageidx) {
        if(getActivity()==null) return ;
        setStateRequesting();

        String url = AppSettings.slaveUrl + "favorite/get_list";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        // The poster size joins the app's thumbnail size and a fixed size with "|".
        params.put("postersize", AppSettings.thumbImageSize+"|246x138");
        params.put("pageidx", pageidx+"");
        params.put("pagenum", "20");
        params.put("type", "1");
        params.put("isdesc", "1");
        params.put("pfflag", "1");

        Log.d("devuser", "getFavoriteListData url:" + url);
        // 拿到网络数据
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.ForceUpdate, url, params, new FavoriteListResponseListener(this));

    }
    /**
     * Favorites mode: uses ChannelPtrHandler for refresh and ChannelScrollListener2 for paging.
     */
    private void initFavoriteList(View v) {
        bindViews(v);
        refreshLayout.setPtrHandler(new ChannelPtrHandler(this));
        favoriteAdapter = new FavoriteAdapter(getActivity());
        mergeAdapter = new AdapterHost();
        mergeAdapter.addAdapter(favoriteAdapter);
        mergeAdapter.addView(getFooterView(listView));
        // headerText holds the footer's text view, which the state setters below write to.
        headerText = (TextView) getFooterView(listView).findViewById(R.id.text);
        headerText.setText("");
        listView.setAdapter(mergeAdapter);
        listView.setOnScrollListener(new ChannelScrollListener2(this));
    }
    /**
     * A network type of 0 is treated as the no-wifi case, as in showEmptyView, and is reported to
     * the status listener if one is set.
     */
    final void checkNetwork()
    {
        if(getActivity()==null) return ;
        if(NetworkUtils.getNetworkType(getActivity())==0)
        {
            if(statusListener!=null)
                statusListener.onSelect(getResources().getString(R.string.no_wifi));
        }
    }
    /**
     * Program mode counterpart of loadFavorites. It also returns early when detached and sends the
     * current label with pages of 20.
     */
    void loadPrograms(int pageidx) {
        if(getActivity()==null) return ;
        setStateRequesting();
        String url = AppSettings.slaveUrl + "homed/program/get_list";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("sdsize", "246x138");
        params.put("hdsize", "246x138");
        params.put("vodsize", "246x138");
        params.put("chnlsize", AppSettings.thumbImageSize+"|246x138");
        params.put("appsize", "246x138");
        params.put("livesize", "246x138");
        params.put("musicsize", "246x138");
        params.put("pageidx", pageidx+"");
        params.put("pagenum", "20");
        params.put("label", label+"");

        Log.d("getData", "getProgramListData url:" + url);

        // 拿到网络数据
        JSONApiHelper.callJSONAPI(MobileApplication.instance, JSONApiHelper.CallbackType.ForceUpdate, url, params, new ProgramListResponseListener2(this));

    }
    /**
     * Program mode: uses ProgramRefreshHandler for pull-to-refresh and ChannelScrollListener for
     * paging.
     */
    private void initProgramList(View v) {
        bindViews(v);
        refreshLayout.setPtrHandler(new ProgramRefreshHandler(this));
        programAdapter = new ProgramAdapter(getActivity());
        mergeAdapter = new AdapterHost();
        mergeAdapter.addAdapter(programAdapter);
        mergeAdapter.addView(getFooterView(listView));
        headerText = (TextView) getFooterView(listView).findViewById(R.id.text);
        headerText.setText("");
        listView.setAdapter(mergeAdapter);
        listView.setOnScrollListener(new ChannelScrollListener(this));
    }
    final void setStateLoading() {
        state = 2;
        if (headerText != null) {
            headerText.setText(getResources().getString(R.string.loading_data));
        }
    }
    /**
     * The parameter shadows the state field and only picks which empty page to show. 0 shows no
     * result, 2 shows not-followed and hides the title, and any other value runs the network
     * checks below. The refresh list is hidden in every case.
     */
    final void showEmptyView(int state) {
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        if (state == 0) {
            emptyIcon.setBackground(getResources().getDrawable(R.drawable.no_result));
            emptyMessage.setText(getResources().getString(R.string.no_result));
        }else if (state == 2) {
            emptyIcon.setBackground(getResources().getDrawable(R.drawable.nor_not_follow));
            emptyMessage.setText(getResources().getString(R.string.not_follow));
            emptyTitle.setVisibility(View.GONE);
        }else {
            // Network type 0 shows the no-wifi page and closes the status bar. Otherwise, no
            // connection shows the no-network page and reports it. Connected but failed shows the
            // load-failed page.
            if (NetworkUtils.getNetworkType(getActivity()) == 0) {
                emptyIcon.setBackground(getResources().getDrawable(R.drawable.load_no_wifi));
                emptyMessage.setText(getResources().getString(R.string.no_wifi));
                if(statusListener!=null) {
                    statusListener.onClose();
                }
            } else {
                //if app can not access internet, show page for no internet
                if (!AppUtils.isNetworkConnected()) {
                    emptyIcon.setBackground(getResources().getDrawable(R.drawable.load_no_internet));
                    emptyMessage.setText(getResources().getString(R.string.no_network));
                    if(statusListener!=null) {
                        statusListener.onSelect(getResources().getString(R.string.no_network));
                    }
                } else {
                    Log.d("error","cannot connect Server");
                    emptyIcon.setBackground(getResources().getDrawable(R.drawable.load_failed));
                    emptyMessage.setText(getResources().getString(R.string.load_failed));
                }
            }
        }
        // Listeners are set again on every call, replacing the previous ones.
        emptyTitle.setOnClickListener(new ReloadClickListener(this));
        emptyLayout.setOnClickListener(new RefreshClickListener(this));
    }
    final void setStateNoData() {
        state = 3;
        if (headerText != null){
            headerText.setText(getResources().getString(R.string.no_data));
        }
    }
    private void setStateRequesting() {
        state = 1;
        if (headerText != null) {
            headerText.setText(getResources().getString(R.string.requesting));
        }
    }
    final void setStateFailed() {
        state = 4;
        if (headerText != null) {
            headerText.setText(getResources().getString(R.string.load_failed_retry));
        }
    }

    /**
     * Inflated with a null parent, so the root layout params in the footer XML are not applied
     * here.
     */
    @Override
    protected View createFooterView(LayoutInflater inflater) {
        return LayoutInflater.from(this.getActivity()).inflate(R.layout.footer_loading, null, false);
    }
    public void setStatusListener(ChannelListFragment_2.ChannelViewCallback statusListener) {
        this.statusListener = statusListener;
    }
    /**
     * Passes the reported value through, so loading counts as finished exactly when the response
     * says no more data exists.
     */
    @Override
    protected void setLoadFinished(boolean loadFinished) {
        super.setLoadFinished(loadFinished);
    }

    /**
     * Resets paging and sets state 2. The load call then immediately overwrites state with 1
     * unless the fragment is detached, in which case state stays 2.
     */
    @Override
    public void reload() {
        loading = false;
        pageIndex = 1;
        state = 2;
        if(label!=0)
        loadPrograms(pageIndex);
        else
        loadFavorites(pageIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Expects the fragment to have been built through newInstance; without arguments,
        // getArguments returns null and this line throws.
        label = (Integer) getArguments().getSerializable("label");

        if (label == 0)
            initFavoriteList(view);
        else
            initProgramList(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * One-column adapter for favorite channels, each row showing the channel poster, name and
     * current-program progress.
     */
    class FavoriteAdapter extends BaseColumnAdapter<FavoriteListObject.FavoriteListItem> {
        final ChannelViewPagerFragment fragment = ChannelViewPagerFragment.this;
        public FavoriteAdapter(Activity activity) {
            super(activity, 1);
        }
        /**
         * Returns the elapsed share of the first pf_info entry as a percentage, or 0 when the list
         * is null or empty. For example, start 1000, end 1600 and now 1300 give 300*100/600 = 50.
         * The result is not limited to 0..100 here. An entry whose end equals its start makes the
         * long division throw ArithmeticException.
         */
        private int progressOf(FavoriteListObject.FavoriteListItem program) {
            if (program.getPf_info()==null||(program.getPf_info()!=null && program.getPf_info().size()==0))
                return 0;
            long all_time = program.getPf_info().get(0).getEnd_time()
                    - program.getPf_info().get(0).getStart_time() ;
            long percentage = (TimeUtils.getCurrentTime()
                    - program.getPf_info().get(0).getStart_time())*100/all_time;
            return (int)percentage;
        }
        class FavoriteViewHolder {
            TextView nameView, programView;
            TextView timeView;
            TextView thumbTextView;
            TextView purchasedBadge;
            ImageView posterView;
            String posterUrl = "";
            ProgressBar progressBar;
        }
        @Override
        protected View getItemView(View convertView, final int position, final FavoriteListObject.FavoriteListItem item, ViewGroup parent) {
            ChannelViewPagerFragment.FavoriteAdapter.FavoriteViewHolder holder;
            // Recycled rows reuse the holder stored in the view tag, so lookups run only once per
            // inflated row.
            if (convertView == null) {
                LayoutInflater mInflater = LayoutInflater.from(getActivity());
                convertView = mInflater.inflate(R.layout.list_item_grid, parent, false);
                holder = new ChannelViewPagerFragment.FavoriteAdapter.FavoriteViewHolder();

                holder.purchasedBadge = (TextView)convertView.findViewById(R.id.program_buy);
                holder.thumbTextView = (TextView) convertView.findViewById(R.id.program_thumb);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.timeView = (TextView) convertView.findViewById(R.id.play_time);
                holder.programView = (TextView) convertView.findViewById(R.id.program);
                IconFont.applyIconFont(holder.timeView);
                holder.posterView = (ImageView) convertView.findViewById(R.id.program_poster);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
                convertView.setTag(holder);
            } else {
                holder = (ChannelViewPagerFragment.FavoriteAdapter.FavoriteViewHolder) convertView.getTag();
            }

            // An is_purchased value of 0 shows the badge, and any other value hides it.
            if (item.getIs_purchased() == 0) {
                holder.purchasedBadge.setVisibility(View.VISIBLE);
            } else {
                holder.purchasedBadge.setVisibility(View.GONE);
            }

            // The row click goes to FavoriteItemClickListener. The thumbnail and poster have their
            // own listener below, so taps on them open EpgActivity with the channel id and name
            // instead.
            convertView.setOnClickListener(new FavoriteItemClickListener(this,item));

            View.OnClickListener listener = (v) -> {

                Intent intent = new Intent(getActivity(), EpgActivity.class);
                intent.putExtra("channel_id", item.getId());
                intent.putExtra("channel_name", item.getName());
                startActivity(intent);
            };

            holder.thumbTextView.setOnClickListener(listener);
            holder.posterView.setOnClickListener(listener);

            holder.nameView.setText(item.getName());
            // The row position and the item count are passed along with the poster list, thumb
            // view and poster view.
            PosterBinder.bindPoster(item.getPosterList(), holder.thumbTextView, holder.posterView, position, getCount());
            holder.posterUrl = item.getPosterList().getRealtimePostUrl();
            holder.progressBar.setProgress(progressOf(item));
            // Items without pf_info show a fixed no-program text in place of a program name.
            if(item.getPf_info()!=null&&item.getPf_info().size()>0)
            holder.programView.setText(item.getPf_info().get(0).getName());
            else holder.programView.setText("无节目信息");
            return convertView;
        }
    }
    /**
     * Same row layout and click handling as FavoriteAdapter, but for program items, whose poster
     * list comes from getPoster_list.
     */
    class ProgramAdapter extends BaseColumnAdapter<ProgramListObject.ProgramListItem> {
        final ChannelViewPagerFragment fragment = ChannelViewPagerFragment.this;
        public ProgramAdapter(Activity activity) {
            super(activity, 1);
        }
        private int progressOf(ProgramListObject.ProgramListItem program) {
            if (program.getPf_info()==null||(program.getPf_info()!=null && program.getPf_info().size()==0))
                return 0;
            long all_time = program.getPf_info().get(0).getEnd_time()
                    - program.getPf_info().get(0).getStart_time() ;
            long percentage = (TimeUtils.getCurrentTime()
                    - program.getPf_info().get(0).getStart_time())*100/all_time;
            return (int)percentage;
        }
        class ProgramViewHolder {
            TextView nameView, programView;
            TextView timeView;
            TextView thumbTextView;
            TextView purchasedBadge;
            ImageView posterView;
            String posterUrl = "";
            ProgressBar progressBar;
        }
        @Override
        protected View getItemView(View convertView, final int position, final ProgramListObject.ProgramListItem item, ViewGroup parent) {
            ChannelViewPagerFragment.ProgramAdapter.ProgramViewHolder holder;

            if (convertView == null) {
                LayoutInflater mInflater = LayoutInflater.from(getActivity());
                convertView = mInflater.inflate(R.layout.list_item_grid, parent, false);
                holder = new ChannelViewPagerFragment.ProgramAdapter.ProgramViewHolder();

                holder.purchasedBadge = (TextView)convertView.findViewById(R.id.program_buy);
                holder.thumbTextView = (TextView) convertView.findViewById(R.id.program_thumb);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.timeView = (TextView) convertView.findViewById(R.id.play_time);
                holder.programView = (TextView) convertView.findViewById(R.id.program);
                holder.posterView = (ImageView) convertView.findViewById(R.id.program_poster);
                IconFont.applyIconFont(holder.timeView);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress);
                convertView.setTag(holder);
            } else {
                holder = (ChannelViewPagerFragment.ProgramAdapter.ProgramViewHolder) convertView.getTag();
            }

            if (item.getIs_purchased() == 0) {
                holder.purchasedBadge.setVisibility(View.VISIBLE);
            } else {
                holder.purchasedBadge.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new ProgramClickListener(this,item));

            View.OnClickListener listener = (v) -> {

                Intent intent = new Intent(getActivity(), EpgActivity.class);
                intent.putExtra("channel_id", item.getId());
                intent.putExtra("channel_name", item.getName());
                startActivity(intent);
            };

            holder.thumbTextView.setOnClickListener(listener);
            holder.posterView.setOnClickListener(listener);

            PosterBinder.bindPoster(item.getPoster_list(), holder.thumbTextView, holder.posterView, position, getCount());
            holder.posterUrl = item.getPoster_list().getRealtimePostUrl();
            holder.nameView.setText(item.getName());
            // The fallback text is set first and overwritten only when pf_info has an entry, so a
            // recycled row never keeps an earlier program name.
            holder.programView.setText("无节目信息");
            holder.progressBar.setProgress(progressOf(item));
            if(item.getPf_info()!=null&&item.getPf_info().size()>0)
            holder.programView.setText(item.getPf_info().get(0).getName());
            return convertView;
        }
    }
}
