/*
 * Shows the page named by the "ad_url" intent extra in a JavaScript-enabled WebView, with an
 * icon-font back button.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;

public class AdWebViewActivity extends BaseActivity{
    private WebView webView;
    ProgressBar progressBar;
    private String adUrl = null;

    private void initViews() {
        progressBar = findViewById(R.id.progress_bar);
        // The progress bar starts hidden.
        progressBar.setVisibility(View.GONE);

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setSupportZoom(true);
        webView.setWebViewClient(new AdWebViewClient(this));
        webView.setWebChromeClient(new AdWebChromeClient(this));

        TextView textView = findViewById(R.id.back);
        IconFont.applyToTextView(textView);
        textView.setOnClickListener(new AdWebBackClickListener(this));
    }

    private void loadAdUrl() {
        // A missing or empty URL closes the screen through onBackPressed instead of loading.
        if(TextUtils.isEmpty(adUrl)) {
            onBackPressed();
            return;
        }
        webView.loadUrl(adUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views exist; the load itself is deferred to onResume.
        adUrl = getIntent().getStringExtra("ad_url");
        setContentView(R.layout.activity_adb_web);
        initViews();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning to this screen reloads the page from adUrl.
        loadAdUrl();
        super.onResume();
    }


}
