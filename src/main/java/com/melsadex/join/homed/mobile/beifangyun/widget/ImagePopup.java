/*
 * Shows a full-screen black popup with a ViewPager over its own copy of the URL list, opened at
 * the given index clamped into range. Pages are built on demand: strings that start with "http" go
 * through ImageCacheLoader, and the others are decoded as file paths. In mode 1, a corner button
 * removes the entry on screen from the copy and deletes every stored image whose path matches it.
 * It then calls the callback and either closes the popup when nothing is left or rebuilds the
 * pager with a new adapter.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ipanel.android.net.imgcache.ImageCacheLoader;

import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.photo.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer opened at one picture of a list; a tap closes it. Mode 1 shows local
 * pictures picked for feedback and offers "删除", which removes the shown picture from the stored
 * list and tells the UserSelectCallback.
 */
public class ImagePopup extends PopupWindow {

    public interface UserSelectCallback {
        void onUserSelected();
    }

    private final Activity activity;
    private final List<String> urls;
    private final ViewPager pager;
    private UserSelectCallback callback;

    public ImagePopup(Activity activity, List<String> urls, int position, int mode) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        // The list is copied, so deleting entries never changes the caller's list; a null list
        // gives an empty pager.
        this.urls = urls == null ? new ArrayList<String>() : new ArrayList<String>(urls);
        FrameLayout root = new FrameLayout(activity);
        pager = new ViewPager(activity);
        pager.setAdapter(new ImageAdapter());
        root.addView(pager);
        if (mode == 1) {
            TextView delete = new TextView(activity);
            delete.setText("删除");
            delete.setTextColor(Color.WHITE);
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            delete.setPadding(pad, pad, pad, pad);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
            root.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        setContentView(root);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Being focusable lets the popup take key input.
        setFocusable(true);
        // Clamps the start page: position 7 with 3 URLs shows page 2. With an empty list, min
        // gives -1 and max turns it into 0.
        pager.setCurrentItem(Math.max(0, Math.min(position, this.urls.size() - 1)));
    }

    public void setUserSelectCallback(UserSelectCallback callback) {
        this.callback = callback;
    }

    private void deleteCurrent() {
        // With nothing shown there is nothing to delete.
        if (urls.isEmpty()) return;
        // remove(int) takes out the entry at the page on screen and returns its path.
        String path = urls.remove(pager.getCurrentItem());
        dbHelper db = dbHelper.getInstance(activity);
        // Every matching row is deleted, so duplicates of the same path in the store are all
        // removed.
        for (ImageItem item : db.getImageItems()) {
            if (path.equals(item.getImagePath())) db.deleteImage(item.getImageId());
        }
        // Runs only after the matching store rows are gone.
        if (callback != null) callback.onUserSelected();
        if (urls.isEmpty()) {
            dismiss();
        } else {
            // A fresh adapter makes the pager build its pages again from the shortened list.
            pager.setAdapter(new ImageAdapter());
        }
    }

    /**
     * Each page is a plain ImageView created for its position and removed on destroy; the view
     * itself is the page's key object.
     */
    class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = urls.get(position);
            // "https" also starts with "http", so both kinds of URL go to the loader.
            if (url != null && url.startsWith("http")) {
                ImageCacheLoader.getFetcher(activity).loadImage(url, image);
            } else if (url != null) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                // A sample size of 2 decodes at half width and half height, a quarter of the
                // pixels: a 4000x3000 photo becomes 2000x1500.
                o.inSampleSize = 2;
                image.setImageBitmap(BitmapFactory.decodeFile(url, o));
            }
            // Tapping any picture closes the viewer.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that no existing page is still valid, so a data change
            // recreates every page.
            return POSITION_NONE;
        }
    }
}
