/*
 * Shows the app update screen. Each time the activity resumes, it either displays a known new
 * version or starts a check through UpdateHelper. When the update intent extra flags a new
 * version, a fixed web page loads in a WebView that skips the cache, and a chrome client drives
 * its progress bar. Otherwise the installed version name is shown. checkUpdate disables the button
 * while it shows the checking label; in this class only showUpdateState enables it again.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.entity.UpdateInfo;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;
import com.melsadex.join.homed.update.UpdateHelper;

public class UpdateActivity extends BaseActivity {
    ProgressBar progressBar;
    private WebView webView;
    private TextView versionText;
    private View progressContainer;
    private View versionInfoView;
    private Button updateButton;
    private TextView linkView;
    
    boolean hasNewVersion;
    UpdateInfo.storeVersion newVersionInfo;

    private void initViews(){
        progressBar = (ProgressBar)findViewById(R.id.progress);
        // Stays hidden until showUpdateState starts a page load.
        progressBar.setVisibility(View.GONE);

        webView = (WebView)findViewById(R.id.webview_content);
        webView.getSettings().setJavaScriptEnabled(true);
        // Together with clearCache in showUpdateState, this makes the page come from the network
        // on each load.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new ProgressChromeClient(this));

        updateButton = (Button)findViewById(R.id.update_button);
        linkView = (TextView)findViewById(R.id.link_view);
        versionText = (TextView)findViewById(R.id.version_text);

        IconFont.applyToTextView(linkView);
        updateButton.setText("更新");
        updateButton.setEnabled(true);
        
        progressContainer = findViewById(R.id.progress_container);
        versionInfoView = findViewById(R.id.version_info_view);

        updateButton.setOnClickListener(new UpdateClickListener(this));
    }


    /**
     * The false flag and the platform name are passed to UpdateHelper unchanged, with a listener
     * bound to this activity.
     */
    final void checkUpdate(){
        updateButton.setText("正在检查更新");
        updateButton.setEnabled(false);

        UpdateHelper.checkUpdate(getApplicationContext(), false, AppSettings.platformName, new UpdateCheckListener2(this));
    }

    final void showUpdateState(){
    	System.out.println("loadData,hasNewVer:"+hasNewVersion);
        if(hasNewVersion){
        	
            // Passing true also clears the disk cache, not only memory.
            webView.clearCache(true);
            if(!TextUtils.isEmpty("http://web.update-site.example/website/index.htm")){
            	webView.loadUrl("http://web.update-site.example/website/index.htm");
                progressBar.setVisibility(View.VISIBLE);
            }
            // The version panel and progress container are made INVISIBLE rather than GONE, so the
            // layout keeps their space for the WebView beside them.
            progressContainer.setVisibility(View.INVISIBLE);
            versionInfoView.setVisibility(View.INVISIBLE);
            webView.setVisibility(View.VISIBLE);
            
            
            updateButton.setText("更新");
        }else{
        	
            progressContainer.setVisibility(View.INVISIBLE);
            versionInfoView.setVisibility(View.VISIBLE);
            // If the package cannot be found, versionText keeps its old text and only the stack
            // trace is printed.
            try {
                PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionText.setText("v"+info.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            webView.setVisibility(View.INVISIBLE);
        	updateButton.setText("检查更新");
        }
        updateButton.setEnabled(true);
        // The link view gets its listener only here, so it does nothing until showUpdateState has
        // run once.
        linkView.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update);
        initViews();
    }

	@Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // onResume runs each time the screen comes back. Without the update flag, that means a new
        // check starts on every return.
        hasNewVersion = intent.getBooleanExtra("update",false);
        if(hasNewVersion){
        	showUpdateState();
        }else{
        	checkUpdate();
        }
    }
}
