/*
 * Shows a payment form, passed as HTML in the unionFrom intent extra, in a WebView with JavaScript
 * enabled, and keeps its navigation inside that view. Views and listeners are set up before the
 * HTML is loaded. Any URL containing callback.action ends the screen through the back action
 * instead of being loaded.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;

public class UnionPayActivity extends FragmentActivity {
	WebView webView;

	/**
	 * onCreate replaces this with the intent extra, which may be null. loadFormContent treats null
	 * and empty the same way.
	 */
	private String formContent = "";

	private TextView backButton;
	private TextView titleView;
	private TextView refreshButton;

	private void loadFormContent() {
		// With no HTML, nothing is loaded and the page stays blank.
		if (TextUtils.isEmpty(formContent)) {
			System.out.println("formContent == null");
			return;
		}
		System.out.println("webview load load load: " + formContent);
		// The markup is loaded as text/html in UTF-8 with no base URL, so relative links in it
		// have no page to resolve against.
		webView.loadDataWithBaseURL(null, formContent, "text/html", "UTF-8", null);
	}

	void initViews(){
        backButton = (TextView)findViewById(R.id.left_button);
        IconFont.applyToTextView(backButton);
        titleView = (TextView)findViewById(R.id.title);
        titleView.setText("银联支付");
        refreshButton = (TextView)findViewById(R.id.left_button_text);
        refreshButton.setText("刷新");
        refreshButton.setVisibility(View.VISIBLE);

		webView = (WebView) findViewById(R.id.webview_content);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webView.setWebViewClient(new UnionWebViewClient());

		backButton.setOnClickListener(new UnionPayBackClickListener(this));
		refreshButton.setOnClickListener(new ReloadClickListener(this));
        mHandler = new UnionPayHandler(this);
	}

	// WebViewClient主要帮助WebView处理各种通知、请求事件 //
	private class UnionWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

            System.out.println("---alex----urll:"+url.toString());
            // A URL containing callback.action anywhere in it closes the page through
            // onBackPressed. Every other URL loads in this same WebView, and returning true keeps
            // the system from handling the link itself.
            if(url.contains("callback.action")){
                onBackPressed();
            }else{
                view.loadUrl(url);
            }
            return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling stops any page that reports a certificate error from loading.
			handler.cancel();
		}
	}
    private Handler mHandler;
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_bank_container);

		formContent = getIntent().getStringExtra("unionFrom");
		initViews();
		loadFormContent();

	}

}
