/*
 * Shows the logged-in user's favorites in a swipeable ListView and lets them be opened, swiped
 * away or removed in bulk. onResume either shows the login prompt or requests the list. The list
 * is then displayed through itemList, reloadItems and FavoriteAdapter. editMode switches between
 * normal taps, which open an item, and edit taps, which toggle a per-id entry in selectedState.
 * selectedCount and the delete button label follow those toggles. onPause stores the first
 * favorite's id with the current time through dbHelper.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TextView;

import cn.ipanel.android.net.http.RequestParams;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.cache.JSONApiHelper.CallbackType;
import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl;
import com.daimajia.swipe.adapters.ArraySwipeAdapter;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.database.dbHelper.UpdateType;
import com.melsadex.join.homed.entity.FavoriteListObject.FavoriteListItem;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;
import com.melsadex.join.homed.mobile.beifangyun.b.ViewResizeAnimation;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher.Builder;
import com.melsadex.join.homed.mobile.beifangyun.utils.VideoSourceMapper;
import com.melsadex.join.homed.mobile.beifangyun.widget.RatioImageView;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject.MusicPlayItem;
import com.melsadex.join.homed.util.TimeUtils;
import com.melsadex.join.homed.widget.GifView;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 收藏界面
 */
public class FavoriteListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Background colors picked by row position for type-1 posters. A row at position 10 uses index
     * 10 % 8 = 2.
     */
    public static int[] posterColors = {-1141205, -7554740, -3309905, -11421721, -3239956, -11748941, -1072207, -2051762};
    ListView listView;
    /**
     * Holds the list whose positions onItemClick uses. It must match the adapter's order, which
     * reloadItems ensures by passing this same list to replaceItems.
     */
    List<FavoriteListItem> itemList;
    FavoriteAdapter adapter;
    GifView gifView;
    TextView selectAllButton;
    TextView editButton;
    private TextView deleteButton;
    /**
     * Count of ids marked true in selectedState. selectAll, deselectAll, reloadItems and
     * onItemClick keep it in step, and it is shown in the delete button text.
     */
    int selectedCount = 0;
    /**
     * Maps each item id to its selected flag. reloadItems rebuilds it, so every displayed id has
     * an entry. getView and onItemClick unbox these entries, which requires that entry to exist.
     */
    Map<String, Boolean> selectedState;
    /**
     * 1 is normal mode and 2 is edit mode. Only exitEditMode and enterEditMode change it, and
     * getView and onItemClick branch on the value 2.
     */
    int editMode = 1;
    private View loginView;
    private View editToolbar;
    private View emptyView;
    OnClickListener editClickListener = new FavoriteEditClickListener(this);
    OnClickListener deleteClickListener = new SelectedDeleteListener(this);

    /**
     * Looks up every view once and wires the click listeners. It must run before any other method
     * that touches these fields, which onCreateView guarantees.
     */
    private void initViews(View root) {
        this.listView = (ListView)root.findViewById(R.id.listView);
        this.loginView = (View)root.findViewById(R.id.login_layout);
        this.emptyView = (View)root.findViewById(R.id.empty_layout);
        this.editToolbar = (View)root.findViewById(R.id.favorite_edit_toolbar);
        TextView backView = (TextView)root.findViewById(R.id.back_view);
        IconFont.applyToTextView(backView);
        this.gifView = (GifView)root.findViewById(R.id.gifView);
        this.selectAllButton = (TextView)root.findViewById(R.id.selectAll_button);
        this.selectAllButton.setSelected(false);
        this.deleteButton = (TextView)root.findViewById(R.id.delete_button);
        ((TextView)root.findViewById(R.id.title_text)).setText("我的收藏");
        ((TextView)root.findViewById(R.id.login_button)).setOnClickListener(new LoginClickListener2(this));
        this.editButton = (TextView)root.findViewById(R.id.edit_view);
        backView.setOnClickListener(new FavoriteBackClickListener(this));
        this.selectAllButton.setOnClickListener(new FavoriteSelectClickListener(this));
        this.deleteButton.setOnClickListener(this.deleteClickListener);
        this.editButton.setOnClickListener(this.editClickListener);
    }

    /**
     * Sends favorite/cancel for a single id with ForceUpdate. The refresh flag is passed unchanged
     * to FavoriteDeleteListener, which handles the result.
     */
    final void cancelFavorite(String id, boolean refresh) {
        String url = AppSettings.slaveUrl + "favorite/cancel";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("id", id);
        JSONApiHelper.callJSONAPI(MobileApplication.instance, CallbackType.ForceUpdate, url, params, new FavoriteDeleteListener(this, refresh));
    }

    /**
     * Requests page 1 with up to 200 favorites of the listed types, with ForceUpdate.
     * FavoriteListResponseListener receives the reply.
     */
    final void loadFavorites() {
        String url = AppSettings.slaveUrl + "favorite/get_list";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("pageidx", "1");
        params.put("pagenum", "200");
        params.put("type", "2|4|5");
        JSONApiHelper.callJSONAPI(MobileApplication.instance, CallbackType.ForceUpdate, url, params, new FavoriteListResponseListener(this));
    }

    /**
     * notifyDataSetChanged makes getView hide the select boxes and re-enable swiping on every
     * visible row.
     */
    final void exitEditMode() {
        this.editMode = 1;
        this.editButton.setText("编辑");
        this.editToolbar.setVisibility(View.GONE);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Any swiped-open row is closed first because edit mode disables swiping, which could
     * otherwise leave a row stuck open. deselectAll then starts edit mode with nothing selected.
     */
    final void enterEditMode() {
        this.editMode = 2;
        this.editButton.setText("取消");
        List openItems = this.adapter.itemManager.getOpenItems();
        // The first entry of getOpenItems() counts as a position unless it is -1. Null or empty lists skip
        // this call.
        if(openItems != null && openItems.size() > 0 && ((Integer)openItems.get(0)).intValue() != -1) {
            this.adapter.itemManager.closeItem(((Integer)openItems.get(0)).intValue());
        }

        this.deselectAll();
        this.editToolbar.setVisibility(View.VISIBLE);
        // deselectAll only notifies when the list is non-empty, so this call still refreshes the
        // rows in the empty case.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The visibility check makes repeated calls do nothing. The edit button is clickable only
     * while the list is shown.
     */
    private void showListView() {
        if(this.listView.getVisibility() != View.VISIBLE) {
            this.loginView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
            this.editButton.setClickable(true);
            this.editButton.setTextColor(getResources().getColor(R.color.default_background));
        }
    }

    /**
     * Does not change loginView, so onResume sets the login layout itself before calling this.
     */
    final void showEmptyView() {
        if(this.listView.getVisibility() != View.GONE) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
            this.editButton.setClickable(false);
            this.editButton.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * itemList must be non-null here. With 5 items every id is set to true, selectedCount becomes
     * 5 and the button reads "删除(5)".
     */
    public void selectAll() {
        this.selectAllButton.setText("取消全选");
        this.selectAllButton.setSelected(true);
        Iterator iterator = this.itemList.iterator();

        while(iterator.hasNext()) {
            FavoriteListItem item = (FavoriteListItem)iterator.next();
            this.selectedState.put(item.getId(), true);
        }

        this.selectedCount = this.itemList.size();
        this.deleteButton.setText("删除(" + this.selectedCount + ")");
        this.adapter.notifyDataSetChanged();
    }

    /**
     * selectedCount is reset even for an empty or null list. The map, the button label and the
     * refresh are only updated when items exist.
     */
    public void deselectAll() {
        this.selectAllButton.setText("全选");
        this.selectAllButton.setSelected(false);
        this.selectedCount = 0;
        if(this.itemList != null && this.itemList.size() > 0) {
            Iterator iterator = this.itemList.iterator();

            while(iterator.hasNext()) {
                FavoriteListItem item = (FavoriteListItem)iterator.next();
                this.selectedState.put(item.getId(), false);
            }

            this.deleteButton.setText("删除");
            this.adapter.notifyDataSetChanged();
        }

    }

    /**
     * A fresh map drops ids left over from an earlier load. itemList must already hold the new
     * data when this is called, and every item starts deselected.
     */
    void reloadItems() {
        this.selectedState = new HashMap();
        this.showListView();
        this.adapter.replaceItems(this.itemList);
        this.selectedCount = 0;
        Iterator iterator = this.itemList.iterator();

        while(iterator.hasNext()) {
            FavoriteListItem item = (FavoriteListItem)iterator.next();
            this.selectedState.put(item.getId(), false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_favorite, viewGroup, false);
        this.initViews(root);
        // The adapter starts with an empty list and is filled later by replaceItems.
        this.adapter = new FavoriteAdapter(this.getActivity(), new ArrayList());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        System.out.println("onItemClick:currentModel=" + this.editMode);
        // Edit-mode tap toggles the item. For example, with selectedCount 2, tapping a selected
        // item sets it false and the count to 1, and the button reads "删除(1)".
        if(this.editMode == 2) {
            FavoriteListItem item = this.itemList.get(position);
            boolean selected = this.selectedState.get(item.getId()).booleanValue();
            this.selectedCount = selected?this.selectedCount - 1:this.selectedCount + 1;
            this.selectedState.put(item.getId(), Boolean.valueOf(!selected));
            this.adapter.notifyDataSetChanged();
            this.deleteButton.setText("删除(" + this.selectedCount + ")");
        } else {
            // When getOpenItems() is null or empty the tap is ignored. When its first entry is not -1 the tap
            // only closes that open item and does not open this one.
            List openItems = this.adapter.itemManager.getOpenItems();
            if(openItems != null && openItems.size() > 0) {
                if(((Integer)openItems.get(0)).intValue() != -1) {
                    this.adapter.itemManager.closeItem(((Integer)openItems.get(0)).intValue());
                } else {
                    FavoriteListItem item = this.itemList.get(position);
                    // Stays empty unless the first label has a top label, so a missing label list
                    // still opens the item.
                    String topLabelId = "";
                    if(item.getLabel_list() != null && item.getLabel_list().size() > 0 && item.getLabel_list().get(0).getToplabel() != null) {
                        topLabelId = item.getLabel_list().get(0).getToplabel().getId();
                    }

                    // The builder receives the item's type and id together with fixed action,
                    // sub-type and extra values. FavoriteRefreshListener is the callback, and
                    // build().startTargetActivity() opens the target screen.
                    Builder builder = new Builder(this.getContext(), item.getType(), item.getId());
                    builder.setActionParam(16L);
                    builder.setLabelParam(topLabelId);
                    builder.setSubType("6");
                    builder.setSeriesId(item.series_id);
                    builder.setExtraParam(item.getEffectiveTag());
                    builder.setMusicItem(new MusicPlayItem(item));
                    builder.setCallback(new FavoriteRefreshListener(this));
                    builder.build().startTargetActivity();
                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing is recorded while logged out.
        if(AppSettings.loginState < 0) {
            return;
        }

        // Records the first favorite's id with the current time and flag 0. With a null or empty
        // list the literal string "null" is stored instead. FavoriteSyncResponseListener writes
        // the same UpdateFavorite kind of record.
        if(this.itemList != null && this.itemList.size() != 0) {
            dbHelper.getInstance(this.getActivity()).updateRecord(UpdateType.UpdateFavorite, AppSettings.userId + "", this.itemList.get(0).getId(), TimeUtils.getCurrentTime() + "", 0);
        } else {
            dbHelper.getInstance(this.getActivity()).updateRecord(UpdateType.UpdateFavorite, AppSettings.userId + "", "null", TimeUtils.getCurrentTime() + "", 0);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged out shows the login layout over the empty view. Logged in shows the gif view and
        // reloads the list on every resume.
        if(AppSettings.loginState < 0) {
            this.loginView.setVisibility(View.VISIBLE);
            this.showEmptyView();
        } else {
            this.loginView.setVisibility(View.GONE);
            this.gifView.setShow();
            this.loadFavorites();
        }

    }

    /**
     * Array adapter whose rows contain a SwipeLayout. itemManager tracks which rows are swiped
     * open, and the fragment reads it to close open rows.
     */
    public class FavoriteAdapter extends ArraySwipeAdapter<FavoriteListItem> {
        final FavoriteListFragment fragment = FavoriteListFragment.this;
        final SwipeItemAdapterMangerImpl itemManager = new SwipeItemAdapterMangerImpl(this);
        public FavoriteAdapter(Context context, List<FavoriteListItem> items) {
            super(context, 0, items);
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Every row uses the same swipe layout id, which the swipe item manager needs to
            // locate the layout inside each row.
            return R.id.swipe;
        }

        /**
         * Clears and re-adds the items so the adapter holds the same order as the list passed in.
         */
        public void replaceItems(List<FavoriteListItem> items) {
            this.clear();
            this.addAll(items);
            this.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Records whether the row was just inflated, which decides between
            // itemManager.initialize and updateConvertView at the end.
            boolean isNewView = false;
            FavoriteViewHolder holder;
            if(convertView == null) {
                isNewView = true;
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_big_poster, parent, false);
                holder = new FavoriteViewHolder();
                holder.swipeLayout = convertView.findViewById(R.id.swipe);
                holder.selectView = convertView.findViewById(R.id.select_box);
                IconFont.applyToTextView(holder.selectView);
                holder.posterView = convertView.findViewById(R.id.poster_view);
                holder.titleView = convertView.findViewById(R.id.title_view);
                holder.descView = convertView.findViewById(R.id.extra_view);
                holder.scoreView = convertView.findViewById(R.id.score_view);
                holder.iconView = convertView.findViewById(R.id.icon);
                IconFont.applyToTextView(holder.iconView);
                holder.subtitleView = convertView.findViewById(R.id.subtitle_view);
                holder.sourceView = convertView.findViewById(R.id.source_view);
                holder.cornerView = convertView.findViewById(R.id.source_flag);
                IconFont.applyToTextView(holder.sourceView);
                convertView.setBackgroundColor(FavoriteListFragment.this.getResources().getColor(R.color.default_background));
                // The holder is the delete button's listener, so it needs the item and position
                // stored on it in each bind.
                convertView.findViewById(R.id.delete_view).setOnClickListener(holder);
                convertView.setTag(holder);
            } else {
                holder = (FavoriteViewHolder)convertView.getTag();
            }

            // The background is reset on each bind because selected rows get a different
            // background, and a recycled view would otherwise keep it.
            convertView.setBackgroundColor(FavoriteListFragment.this.getResources().getColor(R.color.default_background));
            FavoriteListItem item = (FavoriteListItem)this.getItem(position);
            holder.item = item;
            holder.position = position;
            holder.swipeLayout.setVisibility(View.VISIBLE);
            if(FavoriteListFragment.this.editMode == 2) {
                holder.selectView.setVisibility(View.VISIBLE);
                holder.swipeLayout.setSwipeEnabled(false);
                // Unboxing fails when the id has no entry, so edit mode depends on reloadItems
                // having filled selectedState.
                if(FavoriteListFragment.this.selectedState.get(item.getId()).booleanValue()) {
                    holder.selectView.setText(FavoriteListFragment.this.getResources().getString(R.string.icon_selected));
                    holder.selectView.setTextColor(FavoriteListFragment.this.getResources().getColor(R.color.main_text_color));
                    convertView.setBackgroundColor(FavoriteListFragment.this.getResources().getColor(R.color.activity_bottom_divider_color));
                } else {
                    holder.selectView.setText(FavoriteListFragment.this.getResources().getString(R.string.icon_un_select));
                    holder.selectView.setTextColor(FavoriteListFragment.this.getResources().getColor(R.color.sub_text_color));
                }
            } else {
                holder.selectView.setVisibility(View.GONE);
                holder.swipeLayout.setSwipeEnabled(true);
            }

            holder.titleView.setText(item.getName());
            TextView scoreView = holder.scoreView;
            // getScore() is divided by 10 for display. For example, 85 shows as "8.5分".
            double score = (double)item.getScore();
            scoreView.setText(score * 1.0D / 10.0D + "分");
            holder.sourceView.setText(VideoSourceMapper.getInstance().getDisplayName(item.getSource()));
            if(!TextUtils.isEmpty(item.getDesc())) {
                holder.descView.setText(item.getDesc());
            } else {
                holder.descView.setText("");
            }

            // Type-1 items get a palette background, centered poster, and hidden source and corner
            // views. Other types get the default_video background, a cropped poster and a visible
            // source view.
            if(item.getType() == 1) {
                holder.posterView.setBackgroundColor(FavoriteListFragment.posterColors[position % FavoriteListFragment.posterColors.length]);
                holder.posterView.setScaleType(ScaleType.CENTER_INSIDE);
                if(item.getPosterList() != null && !TextUtils.isEmpty(item.getPosterList().getPostUrl())) {
                    ImageCacheLoader.getFetcher(holder.posterView.getContext()).loadImage(item.getPosterList().getPostUrl(), holder.posterView);
                } else {
                    // Clearing the drawable stops a recycled row from showing the previous item's
                    // poster.
                    holder.posterView.setImageDrawable(null);
                }

                holder.sourceView.setVisibility(View.GONE);
                holder.cornerView.setVisibility(View.GONE);
            } else {
                holder.posterView.setBackgroundResource(R.drawable.default_video);
                holder.posterView.setScaleType(ScaleType.CENTER_CROP);
                if(item.getPosterList() != null && !TextUtils.isEmpty(item.getPosterList().getPostUrl())) {
                    ImageCacheLoader.getFetcher(holder.posterView.getContext()).loadImage(item.getPosterList().getPostUrl(), holder.posterView);
                } else {
                    holder.posterView.setImageDrawable(null);
                }

                holder.sourceView.setVisibility(View.VISIBLE);
                // The corner flag shows for items marked for the lookback corner and for every
                // type-4 item.
                if(item.isAddLookbackCorner() || item.getType() == 4) {
                    holder.cornerView.setVisibility(View.VISIBLE);
                } else {
                    holder.cornerView.setVisibility(View.GONE);
                }
            }

            // New views are registered with the swipe manager. Recycled ones are rebound so their
            // open or closed state matches the new position.
            if(isNewView) {
                itemManager.initialize(convertView, position);
            } else {
                itemManager.updateConvertView(convertView, position);
            }

            return convertView;
        }

        /**
         * Holds a row's views plus the item and position set by getView, and handles the row's
         * delete button.
         */
        class FavoriteViewHolder implements OnClickListener {
            final FavoriteAdapter adapter = FavoriteAdapter.this;
            SwipeLayout swipeLayout;
            TextView selectView;
            RatioImageView posterView;
            TextView titleView;
            TextView subtitleView;
            TextView descView;
            TextView sourceView;
            ImageView cornerView;
            TextView scoreView;
            TextView iconView;
            FavoriteListItem item;
            int position;

            @Override
            public void onClick(View view) {
                // The swiped row is closed and then shrunk by a 50 ms ViewResizeAnimation.
                // RemoveItemAnimationListener gets this holder and the animation to act when it
                // ends.
                if(view.getId() == R.id.delete_view) {
                    ViewResizeAnimation animation = new ViewResizeAnimation(this.swipeLayout, -1, 0);
                    animation.setAnimationListener(new RemoveItemAnimationListener(this, animation));
                    animation.setDuration(50L);
                    FavoriteAdapter.this.itemManager.closeItem(position);
                    this.swipeLayout.startAnimation(animation);
                }

            }
        }
    }
}
