/*
 * Launch screen that sets up app settings, requests permissions and then does one of three things:
 * forwards a view link to the movie player, shows a timed sequence of ads, or goes straight to
 * MainActivity. The network calls for ads, program types and the token each report to a listener
 * class holding this activity. Ad display runs on a WeakHandler. Message 1 switches from the
 * static image to the flipper, and message 2 ticks about once per second, updating the countdown
 * and flipping to the next ad when its end tick is reached. Tapping the countdown or pressing Back
 * cancels both messages.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.api.HomedApi;
import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.homed.mobile.beifangyun.base.AbsBaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.handler.MessageCallback;
import com.melsadex.join.homed.mobile.beifangyun.handler.WeakHandler;
import com.melsadex.join.homed.mobile.beifangyun.utils.AutoLoginHandler;
import com.melsadex.join.homed.mobile.beifangyun.utils.LogUtils;
import com.melsadex.join.homed.mobile.beifangyun.utils.PermissionHelper;
import com.melsadex.join.homed.mobile.beifangyun.utils.ThemeManager;
import com.melsadex.join.homed.token.TokenManager;
import com.melsadex.join.mobile.application.MobileApplication;

import java.util.List;

public class SplashActivity extends AbsBaseActivity implements MessageCallback {
    @BindView(R.id.imageview)
    ImageView imageView;
    @BindView(R.id.flipper)
    ViewFlipper flipper;
    @BindView(R.id.time)
    TextView time;

    /**
     * Sum of show_time over every ad added so far, counted in handler ticks.
     */
    private int totalShowTime = 0;
    /**
     * Number of message 2 ticks handled; it is compared with adEndTimes to find when the current
     * ad ends.
     */
    private int elapsed = 0;
    /**
     * Cumulative end tick of each ad: show_time values 3 and 2 give {3, 5}.
     */
    int[] adEndTimes;
    private int currentAdIndex = 0;
    List<AdListResp.AdItem> ads;
    WeakHandler<SplashActivity> mHandler;

    boolean jumpAd = false;
    SharedPreferences prefs;


    /**
     * Appends the ad at idx to the flipper and records its end tick. Indexes must be added in
     * order, since each end time builds on totalShowTime. adEndTimes must already hold at least
     * idx + 1 entries, and a non-numeric show_time throws NumberFormatException.
     */
    void showAd(int idx) {
        ImageView view = new ImageView(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageCacheLoader.getFetcher(this).loadImage(ads.get(idx).ad_url, view);
        flipper.addView(view);
        totalShowTime += Integer.parseInt(ads.get(idx).show_time);
        adEndTimes[idx] = totalShowTime;
    }

    /**
     * Returns true only when the intent is ACTION_VIEW with a non-empty "id" query parameter; in
     * that case it opens VideoView_Movie and finishes this activity, and otherwise the caller
     * continues.
     */
    private boolean handleVideoLink(Intent intent) {
        if (!Intent.ACTION_VIEW.equals(intent.getAction()))
            return false;

        Uri result = intent.getData();
        if (result != null) {
            LogUtils.d(TAG, "url:" + result.toString());
            String id = result.getQueryParameter("id");
            if (!TextUtils.isEmpty(id)) {
                intent = new Intent(this, VideoView_Movie.class);
                intent.putExtra("vodid", id);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return false;
    }

    final void loadAds() {
        HomedApi.getInstance().getAdList("3011", null, AdListResp.class, new SplashAdResponseListener(this));
    }


    final void loadConfig() {
        HomedApi.getInstance().getProgramTypeList("0", new TypeListResponseListener3(this));
    }

    final void loadAppInfo() {
        TokenManager.getInstance().refreshToken(AppSettings.accessToken, new SplashCallback(this));
    }

    private void enterMain() {
        if (handleVideoLink(getIntent()))
            return;
        Intent intent = new Intent(this, MainActivity.class);
        // Clearing the task means Back from MainActivity does not return to the splash screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ThemeManager.loadThemeConfig();
        prefs = getSharedPreferences("jumpAd", Context.MODE_PRIVATE);
        // Read once here; onBackPressed stores true under the same key.
        jumpAd = prefs.getBoolean("jumpAd", false);
        LogUtils.i(TAG, "----- is jumpAD? : " + jumpAd);
        AppSettings.init(MobileApplication.instance);

        mHandler = new WeakHandler<>(this);

        //需要申请权限
        PermissionHelper.requestPermissions(this,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new SplashPermissionListener(this));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    public void checkUpdate() {
        LogUtils.i(TAG, "new version SplashActivity 2017.03.28");
        // Starts auto-login, whose result goes to SplashLoginCallback.
        AutoLoginHandler autoLoginHandler = new AutoLoginHandler(new SplashLoginCallback(this));
        autoLoginHandler.autoLogin();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // With no ads loaded, message 1 goes straight to the main screen.
            if (ads == null || ads.size() <= 0) {
                enterMain();
                return;
            }
            // time is null once the view binding has been cleared, so the step stops rather than
            // touch unbound views.
            if (null == time) {
                return;
            }
            // Drops any other queued message 1 so the ad sequence starts only once.
            mHandler.removeMessages(1);
            time.setVisibility(View.VISIBLE);
            flipper.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            mHandler.sendEmptyMessage(2);
        } else if (msg.what == 2) {
            // With adEndTimes {3, 5}, ticks at elapsed 0 to 5 show 5 down to 0. At elapsed 3 the
            // first ad ends and the flipper advances. At elapsed 5 the last ad ends and enterMain
            // runs, with no further tick scheduled.
            time.setText("  " + (totalShowTime - elapsed) + "  跳过广告>>");
            // Needs an exact match, so each end tick is reached only by counting up from 0 one
            // tick at a time.
            if (elapsed == adEndTimes[currentAdIndex]) {
                if (currentAdIndex >= ads.size() - 1) {
                    enterMain();
                } else {
                    currentAdIndex++;
                    flipper.showNext();
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                }
            } else
                mHandler.sendEmptyMessageDelayed(2, 1000);
            // Incremented after the check, so both the displayed count and the comparison use the
            // value from before this tick.
            elapsed++;
        }
    }

    @OnClick(R.id.time)
    public void onClick(View view) {
        // Both messages are removed so that no pending tick calls enterMain a second time.
        mHandler.removeMessages(2);
        mHandler.removeMessages(1);
        enterMain();
    }

    @Override
    public void onBackPressed() {
        mHandler.removeMessages(2);
        mHandler.removeMessages(1);
        // Back skips enterMain and only closes the screen, recording jumpAd as true for the next
        // launch.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("jumpAd", true);
        editor.commit();
        finish();
    }
}
