/*
 * A FrameLayout that inflates view_shop and shows a fixed shop homepage in a WebView, with a
 * progress bar and an icon-font entry button. Each constructor calls initViews, which finds the
 * views, configures the WebView, installs the WebView, Chrome and click handler classes, and
 * starts loading the homepage. openExternalUrl hands a URL to another app: when the context is a
 * FragmentActivity it first asks for confirmation in a MessageDialog whose callback receives the
 * intent, and otherwise it starts the intent directly.
 */
package com.melsadex.join.homed.mobile.beifangyun.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.app.common.log.Logger;

import com.melsadex.join.homed.mobile.beifangyun.R;
import com.melsadex.join.homed.mobile.beifangyun.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.widget.MessageDialog;

public class ShoppingView extends FrameLayout {
    WebView webView;
    ProgressBar progressBar;
    private TextView shopEntry;

    public ShoppingView(Context context) {
        super(context);
        initViews();
    }

    public ShoppingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShoppingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Returns an empty string when the package is not installed, so the prompt then shows no app
     * name.
     */
    private String getAppLabel(String pkg) {
        final PackageManager pm = getContext().getPackageManager();
        String appName = "";
        try {
            appName = pm.getApplicationLabel(pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {}
        return appName;
    }

    private void initViews() {
        FrameLayout.inflate(getContext(), R.layout.view_shop, this);
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress);
        shopEntry = findViewById(R.id.shop_entry);
        IconFont.applyIconFont(shopEntry);
        shopEntry.setTextColor(getResources().getColor(R.color.white));

        // JavaScript is enabled and the cache follows the normal HTTP rules.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setSupportZoom(true);

        webView.setWebViewClient(new ShoppingWebViewClient(this));
        webView.setWebChromeClient(new ShoppingChromeClient(this));

        shopEntry.setOnClickListener(new ShoppingBackClickListener(this));

        // Loading starts during construction, before the view is attached to a window.
        loadHomepage();
    }

    /**
     * Does nothing when no activity can handle the URL; any exception on this path is caught and
     * only printed.
     */
    final void openExternalUrl(String url) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK is needed when the intent is started from a context that is
            // not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ResolveInfo resolveInfo = getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null) {
                final String packageName = resolveInfo.activityInfo.packageName;
                Logger.log("packageName:" + packageName);
                if (getContext() instanceof FragmentActivity) {
                    final FragmentActivity activity = (FragmentActivity) getContext();

                    final MessageDialog msgDialog = MessageDialog.newInstance(100);
                    msgDialog.show(activity.getSupportFragmentManager(), "confirmOpenApp");
                    // 设置为false后，MessageDialog就不能自动关闭了，要手动处理关闭
                    msgDialog.setCancelable(false);
                    // Runs the pending show transaction now, so the dialog exists before its texts
                    // and buttons are set.
                    activity.getSupportFragmentManager().executePendingTransactions();
                    msgDialog.setButtonTexts(String.format("是否允许打开%s？", getAppLabel(packageName)), "取消", "", "确定");
                    // The third item, whose label is empty, is hidden.
                    msgDialog.setButtonsVisibility(VISIBLE, VISIBLE, GONE, VISIBLE);
                    // On this path the intent is only handed to ShoppingResultListener; this
                    // method does not start it.
                    msgDialog.setCallback(new ShoppingResultListener(this, activity, intent));
                } else {
                    getContext().startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadHomepage() {
        webView.loadUrl("https://shop.example/v2/showcase/homepage?kdt_id=00000000&sl=undefined&st=1&sf=wx_sm&is_share=1&share_cmpt=native_wechat&from_uuid=00000000-0000-0000-0000-000000000000&from=singlemessage&isappinstalled=0&redirect_count=1");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
