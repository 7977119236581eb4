/*
 * Shows a vote game's detail screen: a header describing the program type from the intent, and a
 * region row whose saved choice decides which region's games load. The activity_type extra makes
 * the region preference keys per activity, and setupList either fetches the region list when
 * nothing is saved or loads the saved region's activities right away. Choosing a region in
 * showRegionPicker saves its name and id and calls loadRegionActivity, which rebuilds the whole
 * list adapter with a fresh header and region row once the server answers with code 0. regionGrid
 * is reassigned each time a region row is built, and two copies of the more-button handler toggle
 * it.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.widget.AdapterHost;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.entity.ProgramListObject;
import com.melsadex.join.homed.entity.TypeListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.widget.DrawableTextView;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;
import com.melsadex.join.homed.widget.HFreeListView;

import java.util.ArrayList;
import java.util.List;

public class GamesDetailActivity extends BaseActivity {
    /**
     * Grid of the newest region row; the more-button handlers read its adapter and toggle its
     * visibility, so it must be set before the first click.
     */
    GridView regionGrid;
    private TextView backView;
    private TextView titleView;
    HFreeListView listView;
    /**
     * Both come from the launching intent; setupList builds and requests nothing unless both are
     * present.
     */
    private TypeListObject.TypeChildren typeChildren;
    ActivityType activityType;
    /**
     * Opened once in onCreate; the editor is reused by the region picker to save the chosen
     * region.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    boolean loaded = false;
    public final String TAG = GamesDetailActivity.class.getSimpleName();
    /**
     * Static, so each onCreate with an activity_type replaces these for every instance, and a
     * later launch without one keeps the previous prefix.
     */
    public static String regionIdKey = "region_id";
    public static String regionNameKey = "region_name";

    List<RegionObject.Region> regions = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote_detail);
        typeChildren = (TypeListObject.TypeChildren) getIntent().getSerializableExtra("children");
        activityType = (ActivityType) getIntent().getSerializableExtra("activity_type");
        if (activityType != null) {
            // Prefixing with the activity name keeps one saved region per activity, e.g. a name A
            // stores under A_region_id and A_region_name.
            regionIdKey = activityType.name + "_region_id";
            regionNameKey = activityType.name + "_region_name";
        }
        // The preferences must exist before initViews, since setupList reads the saved region name
        // from them.
        prefs = this.getSharedPreferences(AppSettings.setPrefix, Context.MODE_PRIVATE);
        editor = prefs.edit();
        initViews();
    }

    /**
     * Fills a header view asynchronously from the first program of the type child; returns without
     * a request when typeChildren is null.
     */
    private void bindHeader(View header) {
        if (typeChildren == null) return;
        final ImageView logo = (ImageView) header.findViewById(R.id.img_logo);
        final TextView titleText = (TextView) header.findViewById(R.id.txt_title);
        final ImageView purchased = (ImageView) header.findViewById(R.id.img_purchase);
        final TextView txtType = (TextView) header.findViewById(R.id.txt_type);
        // The view references are final so the callback can update this header when the program
        // list arrives.
        HomedApi.getInstance().getProgramList(typeChildren.getId() + "", 1, 1, "", "",
                new JSONApiHelper.ModelResponseListener<ProgramListObject>() {
                    @Override
                    public void onResponse(ProgramListObject programListObject) {
                        if (programListObject != null && programListObject.data != null && programListObject.data.size() > 0) {
                            logo.setVisibility(View.VISIBLE);
                            titleText.setVisibility(View.VISIBLE);
                            purchased.setVisibility(programListObject.data.get(0).isPurchase ? View.VISIBLE : View.GONE);
                            // The first program's name is shown only when its id matches the type
                            // child's id; otherwise the type child's own name is used.
                            titleText.setText(programListObject.data.get(0).id == typeChildren.getId() ? programListObject.data.get(0).name
                                    : typeChildren.getName());
                            txtType.setVisibility(TextUtils.isEmpty(programListObject.data.get(0).typeName) ? View.GONE : View.VISIBLE);
                            txtType.setText(programListObject.data.get(0).typeName);
                        } else {
                            logo.setVisibility(View.GONE);
                            titleText.setVisibility(View.GONE);
                            txtType.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Sets number to how many regions the activity has; on a failed response or an empty list the
     * text is left unchanged.
     */
    void loadCount(final TextView number, ActivityType activityType) {
        VoteApi.getInstance().getRegionList("ZHZQ", 100, activityType.id, new JSONApiHelper.ModelResponseListener<RegionObject>() {
            @Override
            public void onResponse(RegionObject regionObject) {
                if (regionObject != null && regionObject.code == 0 && regionObject.data != null && regionObject.data.size() > 0) {
                    number.setText(regionObject.data.size() + "");
                }
            }
        });
    }


    /**
     * Requests one region's vote activities; the listener overrides both the raw-text callback and
     * the parsed-model callback, and the model one rebuilds the list.
     */
    void loadRegionActivity(String regionId, ActivityType activityType) {
        VoteApi.getInstance().getAllVoteActivities("2", "ZHZQ", regionId, new JSONApiHelper.ModelResponseListener<GetActivityObject>() {
            @Override
            public void onResponse(String content) {
                super.onResponse(content);
                // The region's games (a list) fill the region row's grid that 更多 opens.
                new GameFilterResponseListener(GamesDetailActivity.this, activityType).onResponse(content);
            }

            @Override
            public void onResponse(GetActivityObject regionObject) {
                // A null model or a nonzero code leaves the current list untouched.
                if (regionObject != null && regionObject.code == 0) {
                    // Skips rebuilding once the activity is finishing, since the response can
                    // arrive after the user has left.
                    if (!GamesDetailActivity.this.isFinishing()) {
                        // A new adapter replaces the old one wholesale, so the header and region
                        // row are inflated again rather than reused.
                        AdapterHost adapterHost = new AdapterHost();
                        View header = LayoutInflater.from(GamesDetailActivity.this).inflate(R.layout.header_votelist, listView, false);
                        ViewGroup.LayoutParams params = header.getLayoutParams();
                        // The header height is fixed at 203 dp converted to pixels, the same as in
                        // setupList.
                        params.height = (int) AppSettings.dpToPx(203);
                        header.setLayoutParams(params);
                        header.setVisibility(View.VISIBLE);
                        // bindHeader starts another program-list request for this new header.
                        bindHeader(header);
                        adapterHost.addView(header);
                        // The region row is added only when the server returned activities;
                        // otherwise the list holds just the header.
                        if (regionObject.data != null && regionObject.data.size() > 0) {
                            View regionView = LayoutInflater.from(GamesDetailActivity.this).inflate(R.layout.item_region_select, listView, false);
                            View progressBar = regionView.findViewById(R.id.loading_bar);
                            progressBar.setVisibility(View.GONE);
                            View btnMoreRegion = regionView.findViewById(R.id.btn_more_region);
                            final TextView tvRegion = (TextView) regionView.findViewById(R.id.tv_region);
                            IconFont.applyToTextView((TextView) regionView.findViewById(R.id.btn_back));
                            // The row shows the saved region name, or stays blank when none is
                            // saved.
                            String region = prefs.getString(regionNameKey, "");

                            if (TextUtils.isEmpty(region)) {
                                tvRegion.setText("");
                            } else {
                                tvRegion.setText(region);
                            }
                            // Same toggle as in setupList; a change to one should be made to both.
                            btnMoreRegion.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DrawableTextView drawableTextView = (DrawableTextView) v;
                                    // The tag must already hold an Integer drawable id, or this
                                    // unboxing cast fails.
                                    int res = (int) drawableTextView.getTag();
                                    // Tag 0 means collapsed and about to expand, 1 means expanded
                                    // and about to collapse; any drawable other than
                                    // arrow_left_blue counts as expanded.
                                    String tag = res == R.drawable.arrow_left_blue ? "0" : "1";
                                    Log.i(TAG, "res:" + res + "> > tag:" + tag);
                                    if (tag.equals("0")) {
                                        //未展开的，但是没有数据：不展开
                                        if (regionGrid.getAdapter() == null || regionGrid.getAdapter().getCount() == 0) {
                                            return;
                                        }
                                    }
                                    // Icon, tag and grid visibility flip together so the next
                                    // click reads the new state from the tag.
                                    drawableTextView.setDrawable(tag.equals("0") ? R.drawable.arrow_up_blue : R.drawable.arrow_left_blue, 0, 8);
                                    drawableTextView.setTag(tag.equals("0") ? R.drawable.arrow_up_blue : R.drawable.arrow_left_blue);
                                    regionGrid.setVisibility(tag.equals("0") ? View.VISIBLE : View.GONE);
                                }
                            });

                            // Reassigned to the new row's grid, so later toggles act on this row
                            // rather than the one built by setupList.
                            regionGrid = (GridView) regionView.findViewById(R.id.grid_region);
                            adapterHost.addView(regionView);
                        }
                        // Set even when no region row was added, which drops any earlier grid from
                        // the list.
                        listView.setAdapter(adapterHost);
                    }
                }
            }
        });
    }


    /**
     * Binds the back button and title, then builds the list; activityType must already be read, as
     * onCreate does.
     */
    private void initViews() {
        backView = (TextView) findViewById(R.id.btn_back);
        IconFont.applyToTextView(backView);
        titleView = (TextView) findViewById(R.id.title);
        if (activityType != null) {
            titleView.setText(activityType.name);
        }
        listView = (HFreeListView) findViewById(R.id.list_entry);

        setupList();
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void setupList() {
        Log.i(TAG, "children:" + (typeChildren == null) + " type:" + (activityType == null));
        // Without both extras the list gets no adapter and no request is made.
        if (typeChildren == null || activityType == null) return;
        // Builds the same header and region row as loadRegionActivity, so the screen has content
        // while requests run.
        AdapterHost adapterHost = new AdapterHost();
        View header = LayoutInflater.from(this).inflate(R.layout.header_votelist, listView, false);
        ViewGroup.LayoutParams params = header.getLayoutParams();
        params.height = (int) AppSettings.dpToPx(203);
        header.setLayoutParams(params);
        header.setVisibility(View.VISIBLE);
        bindHeader(header);
        adapterHost.addView(header);
        View regionView = LayoutInflater.from(this).inflate(R.layout.item_region_select, listView, false);
        View progressBar = regionView.findViewById(R.id.loading_bar);
        progressBar.setVisibility(View.GONE);
        View btnMoreRegion = regionView.findViewById(R.id.btn_more_region);
        final TextView tvRegion = (TextView) regionView.findViewById(R.id.tv_region);
        IconFont.applyToTextView((TextView) regionView.findViewById(R.id.btn_back));
        // The saved name decides the start path: empty means no region has been picked under the
        // current key.
        String region = prefs.getString(regionNameKey, "");
        if (TextUtils.isEmpty(region)) {
            tvRegion.setText("");
        } else {
            tvRegion.setText(region);
        }
        btnMoreRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawableTextView drawableTextView = (DrawableTextView) v;
                int res = (int) drawableTextView.getTag();
                String tag = res == R.drawable.arrow_left_blue ? "0" : "1";
                Log.i(TAG, "res:" + res + "> > tag:" + tag);
                if (tag.equals("0")) {
                    //未展开的，但是没有数据：不展开
                    if (regionGrid.getAdapter() == null || regionGrid.getAdapter().getCount() == 0) {
                        return;
                    }
                }
                drawableTextView.setDrawable(tag.equals("0") ? R.drawable.arrow_up_blue : R.drawable.arrow_left_blue, 0, 8);
                drawableTextView.setTag(tag.equals("0") ? R.drawable.arrow_up_blue : R.drawable.arrow_left_blue);
                regionGrid.setVisibility(tag.equals("0") ? View.VISIBLE : View.GONE);
            }
        });

        regionGrid = (GridView) regionView.findViewById(R.id.grid_region);
        adapterHost.addView(regionView);
        if (TextUtils.isEmpty(region)) {
            // With no saved region, RegionResponseListener receives the region list along with the
            // row's text view.
            VoteApi.getInstance().getRegionList("ZHZQ", 100, activityType.id, new RegionResponseListener(this, tvRegion));
        } else {
            // A saved name with no saved id yields an empty regionId, which is still sent.
            String regionId = prefs.getString(regionIdKey, "");
            loadRegionActivity(regionId, activityType);
        }
        // Set before any response, so this adapter stays shown until loadRegionActivity replaces
        // it.
        listView.setAdapter(adapterHost);
    }

    /**
     * Shows a bottom wheel dialog of regionNames starting at index; regions and regionNames must
     * be parallel, so one index picks both the name and the id.
     */
    public void showRegionPicker(final List<RegionObject.Region> regions, final List<String> regionNames, int index,
                                 final TextView filterRegion, final ActivityType activityType) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dlg = builder.create();

        // show() comes first because the AlertDialog installs its own layout then; the custom
        // content set afterwards replaces it.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_wheel_list);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView btn_ok = (TextView) window.findViewById(R.id.btn_ok);
        TextView btn_cancle = (TextView) window.findViewById(R.id.btn_cancle);
        btn_ok.setTextColor(getResources().getColor(AppSettings.themeColor));
        btn_cancle.setTextColor(getResources().getColor(AppSettings.themeColor));

        btn_ok.setText("确定");
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        title.setVisibility(View.VISIBLE);
        title.setText("地点");

        final WheelView wheelView = (WheelView) window.findViewById(R.id.wheel_view);
        wheelView.setItems(regionNames);
        wheelView.setSeletion(index);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel's selection is read at click time and shadows the starting index
                // parameter.
                int index = wheelView.getSeletedIndex();
                String region = regionNames.get(index);
                String regionId = regions.get(index).id;
                filterRegion.setText(region);
                // Saved under the current static keys, so the choice belongs to whichever activity
                // last set them.
                editor.putString(regionNameKey, region);
                editor.putString(regionIdKey, regionId);
                // apply updates the in-memory preferences at once, so the rebuilt row reads the
                // new name back from prefs.
                editor.apply();
                // The reload uses regionId directly rather than reading it back, then the dialog
                // closes.
                loadRegionActivity(regionId, activityType);
                dlg.dismiss();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel saves nothing and leaves the list as it was.
                dlg.dismiss();
            }
        });
    }
}
