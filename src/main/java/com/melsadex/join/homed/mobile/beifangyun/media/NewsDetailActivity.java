/*
 * Shows one news item, passed as the serializable extra "data", in a WebView with JavaScript, a
 * wide viewport and pinch zoom without on-screen controls. The page loads only when the item
 * exists and its URL is non-empty and ends in "html". Links open inside the same WebView, and any
 * URL containing "callback.action" leaves the screen through the back-press path instead.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.NewsListObject;
import com.melsadex.join.homed.mobile.beifangyun.R;

public class NewsDetailActivity extends BaseActivity {
	public final String TAG = NewsDetailActivity.class.getSimpleName();
	private WebView webView;
	private NewsListObject.NewsItem newsItem = null;

	private void initWebView() {
		webView = (WebView) findViewById(R.id.web_view);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setDefaultTextEncodingName("UTF-8");
		webView.setWebViewClient(new NewsWebViewClient());
		// Below API 17 the WebView exposes this named JavaScript bridge by default; it is removed
		// because JavaScript is enabled above.
		if (Build.VERSION.SDK_INT < 17) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		if (newsItem != null && !TextUtils.isEmpty(newsItem.getUrl()) && newsItem.getUrl().endsWith("html")) {
			webView.loadUrl(newsItem.getUrl());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		// If the extra is absent, newsItem stays null; initWebView checks for that before loading.
		newsItem = (NewsListObject.NewsItem) getIntent().getSerializableExtra("data");
		initWebView();
	}

	private class NewsWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println("---mroe----urll:" + url.toString());
			if (url.contains("callback.action")) {
				onBackPressed();
			} else {
				view.loadUrl(url);
			}

			// Returning true stops the WebView from loading the URL on its own, so loading happens
			// only through the explicit loadUrl call.
			return true;
		}
	}
}
