/*
 * Builds the about screen on the service agreement layout: a back button drawn in the icon font, a
 * fixed title, and a WebView that shows the app name and installed version as inline HTML.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseFragment;

/**
 * The "about" page of the settings: app name and version.
 */
public class AboutFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the back, title and webView ids; otherwise findViewById returns
        // null and the calls below throw NullPointerException.
        View view = inflater.inflate(R.layout.fragment_service_agree, container, false);
        TextView backButton = (TextView) view.findViewById(R.id.back);
        IconFont.applyToTextView(backButton);
        backButton.setOnClickListener(new AboutBackClickListener(this));
        ((TextView) view.findViewById(R.id.title)).setText("关于");
        // Starts empty, so a NameNotFoundException shows "版本：" with no number instead of ending
        // the view's creation.
        String version = "";
        try {
            // Looks up this app's own package; getActivity() is non-null here only because
            // onCreateView runs while the fragment is attached.
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((WebView) view.findViewById(R.id.webView)).loadDataWithBaseURL(null,
                "<center><h3>" + getString(R.string.app_name) + "</h3><p>版本：" + version + "</p></center>",
                "text/html", "UTF-8", null);
        return view;
    }
}
