/*
 * Photo picker screen that shows the device images from AlbumHelper in a grid and keeps the
 * selection in dbHelper's image table, with a limit of 9. Taps on the toggles go through
 * ItemCheckListener, which writes to the database and calls back into updateDoneState and
 * removeImage. The counter text is read from the database count each time. The back key and the
 * clear button rewrite the table from selectedItems before leaving the screen; the done button
 * leaves without doing that.
 */
package com.melsadex.join.homed.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melsadex.join.homed.R;
import com.melsadex.join.homed.database.dbHelper;
import com.melsadex.join.homed.font.IconFont;
import com.melsadex.join.homed.mobile.beifangyun.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的相册的所有照片信息
 *
 *
 */
public class AlbumActivity extends BaseActivity {
    /**
     * Static and public, so other classes can read it. It is decoded again on every onCreate
     * before the views are built.
     */
    public static Bitmap cameraBitmap;
    private ImageAdapter adapter;
    private TextView emptyView;
    List<ImageItem> images;
    private GridView gridView;
    private TextView doneButton;
    private AlbumHelper imageManager;
    private TextView clearButton;
    private List<ImageItem> selectedItems = new ArrayList<>();
    TextView countText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        cameraBitmap = BitmapFactory.decodeResource(getResources(), com.melsadex.join.homed.R.drawable.camera_default);
        initViews();
        bindListeners();
        updateDoneState();
    }

    /**
     * 初始化所有控件
     */
    private void initViews() {
        imageManager = AlbumHelper.getInstance();
        imageManager.init(getApplicationContext());
        images = imageManager.getImageList(true);

        clearButton = findViewById(R.id.bt_clear);
        clearButton.setOnClickListener(new ClearAndExitListener());
        IconFont.applyToTextView(clearButton);

        gridView = findViewById(R.id.gridview);
        // Replaces the empty list with the rows stored in the database. The adapter receives this
        // same list, so its selected marks come from it.
        selectedItems = dbHelper.getInstance(AlbumActivity.this).getImageItems();
        adapter = new ImageAdapter(this, images, selectedItems);
        gridView.setAdapter(adapter);

        emptyView = findViewById(R.id.view_empty);
        gridView.setEmptyView(emptyView);

        countText = findViewById(R.id.text_count);
        doneButton = findViewById(R.id.btn_done);
        doneButton.setVisibility(View.VISIBLE);
        int count = 0;
        // A null or empty stored list shows 0/9.
        if (selectedItems != null && selectedItems.size() > 0) {
            count = selectedItems.size();
        }
        countText.setText(count + "/9");
        doneButton.setText("完成");
    }

    /**
     * 绑定事件触发
     */
    private void bindListeners() {
        adapter.setItemCheckListener(new ItemCheckListener(this));
        doneButton.setOnClickListener(new ExitListener());
    }

    /**
     * 重绘“完成”的样式和文字
     */
    public void updateDoneState() {
        // With one or more stored images the done button is enabled and drawn white. At zero it is
        // disabled and greyed out. Both branches refresh the counter from the database.
        if (dbHelper.getInstance(AlbumActivity.this).getImageCount() > 0) {
            countText.setText(dbHelper.getInstance(AlbumActivity.this).getImageCount() + "/9");
            doneButton.setPressed(true);
            doneButton.setClickable(true);
            doneButton.setTextColor(Color.WHITE);
        } else {
            countText.setText(dbHelper.getInstance(AlbumActivity.this).getImageCount() + "/9");
            doneButton.setPressed(false);
            doneButton.setClickable(false);
            doneButton.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }

    /**
     * Deletes the image only if it has a stored row, then refreshes the counter and returns true.
     * It returns false when the image was never stored, and ItemCheckListener uses that false to
     * show the limit toast.
     */
    final boolean removeImage(ImageItem image) {

        if (dbHelper.getInstance(AlbumActivity.this).queryImage(image.getImageId()) != null) {
            dbHelper.getInstance(AlbumActivity.this).deleteImage(image.getImageId());
            countText.setText(dbHelper.getInstance(AlbumActivity.this).getImageCount() + "/9");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Empties table_image first and then inserts every item of the list loaded in initViews, so
     * the table ends up matching that list. Clearing after the inserts would erase them.
     */
    void saveSelection() {
        dbHelper.getInstance(AlbumActivity.this).clearTable("table_image");
        for (ImageItem selectedItem : selectedItems) {
            dbHelper.getInstance(AlbumActivity.this).addImage(selectedItem);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Saves before leaving, and returns true so that the default back handling does not run a
        // second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSelection();
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Behaves like the back key: it saves the selection and then leaves.
     */
    private class ClearAndExitListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            saveSelection();
            onBackPressed();
        }
    }

    /**
     * Leaves without calling saveSelection, so the table keeps whatever ItemCheckListener wrote.
     */
    private class ExitListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        // Brings the counter and the done button back in line with the database when the screen is
        // shown again.
        updateDoneState();
        super.onRestart();
    }

}
