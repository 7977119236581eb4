/*
 * Shows a web page in a WebView under a title bar, taking the address and title from the "url" and
 * "name" intent extras. A tip view is shown unless the address begins with one of two allowed
 * prefixes; an empty address instead shows a toast and goes back. The WebView gets JavaScript and
 * zoom, while NewsWebViewClient and NewsPaperProgressChromeClient, both given this activity,
 * handle page events and progress.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;

public class NewsPaperActivity extends BaseActivity {
    ProgressBar progressBar;
    WebView webView;
    static String TAG = "NewsPaperActivity";
    private TextView tipView;
    private String url = "";

    private void initViews() {
        TextView leftButton = (TextView) findViewById(R.id.btn1);
        leftButton.setText(getResources().getString(R.string.back));
        IconFont.applyToTextView(leftButton);
        tipView = (TextView) findViewById(R.id.tipView);
        // The tip stays visible for a null or empty address and for any address outside the two
        // prefixes, and is hidden only for addresses that start with them.
        if (TextUtils.isEmpty(url)) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            if (url.startsWith("http://paper.reading.example")
                    || url.startsWith("http://www.reading.example/organization")) {
                tipView.setVisibility(View.GONE);
            } else {
                tipView.setVisibility(View.VISIBLE);
            }
        }
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getIntent().getStringExtra(EXTRA_NAME));
        TextView editButton = (TextView) findViewById(R.id.btn2);
        editButton.setVisibility(View.GONE);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false); // 去掉缩放按钮

        webView.setWebViewClient(new NewsWebViewClient(this));

        webView.setWebChromeClient(new NewsPaperProgressChromeClient(this));

        leftButton.setOnClickListener(new NewsPaperBackClickListener(this));
        
        // Loading happens last, once the WebView has its settings and clients.
        loadPage();
    }

    private void loadPage() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            Toast.makeText(this, "地址不存在", Toast.LENGTH_SHORT)
                    .show();
            onBackPressed();
        }
    }

    public static String EXTRA_NAME = "name";
    public static String EXTRA_URL = "url";

    int errorCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The address must be read before initViews, which both sets the tip view and loads the
        // page from it.
        url = getIntent().getStringExtra(EXTRA_URL);
        setContentView(R.layout.activity_about);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }
    
}
