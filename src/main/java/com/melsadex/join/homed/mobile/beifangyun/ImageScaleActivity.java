/*
 * Shows one image, given by the intent's "url" extra, in a zoomable view that fills the display.
 * On back it either just closes or, when the "home" extra is false, first restarts the main
 * activity in a fresh task.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;

public class ImageScaleActivity extends BaseActivity {

    PhotoView photoView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        photoView = new PhotoView(this);

        String url = getIntent().getStringExtra("url");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth()
                , getWindowManager().getDefaultDisplay().getHeight());
        photoView.setLayoutParams(params);

        // Without a URL the view is still shown, only empty.
        if(!TextUtils.isEmpty(url)) {
            ImageCacheLoader.getFetcher(photoView.getContext()).loadImage(url,
                    photoView);
        }
        setContentView(photoView);


    }

    @Override
    public void onBackPressed() {

        // A missing extra counts as true, so a plain launch simply finishes.
        boolean isFromHome = getIntent().getBooleanExtra("home", true);
        if(!isFromHome){
            Intent intent=new Intent(this,MainActivity.class);
            // NEW_TASK combined with CLEAR_TASK removes every activity in the current task before
            // the main one starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);

        }

        finish();

        super.onBackPressed();
    }

}
