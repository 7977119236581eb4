/*
 * Drives the feedback form end to end against Host.server. Each test logs in through
 * Host.loggedIn, fills the form and submits it, then polls the server's recorded feedback with
 * Host.runUntil, which advances the main looper 100 ms a step. The first test opens the form
 * directly. The second walks the menus, picks a JPEG through AlbumActivity, whose media store
 * query Gallery answers, and checks that the uploaded bytes come back unchanged from the URL the
 * server recorded. Gallery.path must be set before the album queries, since query reads the static
 * field at call time.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;
import com.melsadex.join.homed.photo.AlbumActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** A logged-in user types feedback on 意见反馈 and submits it, with a picture picked from the album or without; the server receives the text and the picture. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() throws IOException {
        // pointAppAtServer resets the session and preference singletons and rewrites the server
        // bases, so it runs before every test rather than once per class.
        Host.pointAppAtServer();
        // The launcher that Host.loggedIn starts passes through the splash, so the server is given
        // StartTest's splash ads before any login.
        Host.server.setAds(StartTest.SPLASH_ADS);
    }

    @Test
    public void typedFeedbackReachesTheServer() {
        MainActivity main = Host.loggedIn("zhangsan", "123456");

        // The form is built straight from an intent carrying type 7 instead of through the
        // settings list; the second test covers that path.
        Intent intent = new Intent(main, ChangeInfoActivity.class).putExtra("type", 7);
        View root = Robolectric.buildActivity(ChangeInfoActivity.class, intent).setup().get().getWindow().getDecorView();
        EditText content = root.findViewById(R.id.et_feedback_content);
        content.setText("播放时声音太小");
        root.findViewById(R.id.btn_submit).performClick();
        // Both waits count app time: runUntil idles 100 ms per step and returns false after 10000
        // ms, which assertTrue turns into a failure.
        assertTrue(Host.runUntil(() -> Host.server.feedback().toString().contains("播放时声音太小"), 10000));
        // The field's clearing is checked only after the server already holds the text.
        assertTrue(Host.runUntil(() -> content.getText().length() == 0, 10000));
    }

    @Test
    public void aPictureFromTheAlbumGoesWithTheFeedback() throws IOException, JSONException {
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "sofa.jpg");
        picture.getParentFile().mkdirs();
        // ImageIO encodes a 64×48 TYPE_INT_RGB image, all pixels zero, as JPEG; this file's exact
        // bytes are the reference for the upload check at the end.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Gallery.path = picture.getPath();
        // Registers Gallery under the media store's "media" authority, so the album's image
        // queries reach Gallery.query.
        Robolectric.setupContentProvider(Gallery.class, "media");
        MainActivity main = Host.loggedIn("zhangsan", "123456");

        // 我的 → 设置 → 意见反馈, then the add tile: the album with the gallery's picture.
        main.findViewById(R.id.icon_tv_top_right2).performClick();
        // settle returns once the visible texts stay equal for 20 steps in a row (2 s of app
        // time), or after 3000 ms, so the me tab's rows exist before tapTarget looks for 设置.
        Host.settle(main.getWindow().getDecorView(), 3000);
        Host.tapTarget(main.getWindow().getDecorView(), "设置").performClick();
        // Robolectric records started activities instead of launching them, so each screen is
        // built from the intent its predecessor sent.
        MyHomeActivity settings = Robolectric.buildActivity(MyHomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView rows = settings.findViewById(R.id.setlist);
        // A ListView only has child views for rows in its window, and tapTarget searches children,
        // so the 意见反馈 row is selected into view first.
        for (int i = 0; i < rows.getCount(); i++)
            if (((SetFragment.SettingItem) rows.getItemAtPosition(i)).getTitle().equals("意见反馈")) rows.setSelection(i);
        Host.settle(settings.getWindow().getDecorView(), 2000);
        Host.tapTarget(settings.getWindow().getDecorView(), "意见反馈").performClick();
        // The controller is kept, unlike for the other screens, because the form is stopped and
        // later restarted around the album.
        ActivityController<ChangeInfoActivity> feedback = Robolectric.buildActivity(ChangeInfoActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        ChangeInfoActivity page = feedback.get();
        GridView photos = page.findViewById(R.id.gv_photo);
        Host.settle(page.getWindow().getDecorView(), 2000);
        // With no picture chosen, the grid's only cell is the add tile; tapping it must start
        // AlbumActivity, as checked next.
        photos.getChildAt(0).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), open.getComponent().getClassName());
        // Stopping the form puts it in the background state it has while the album is on top, so
        // the later restart replays its return path.
        feedback.pause().stop();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, open).setup().get();
        GridView grid = album.findViewById(R.id.gridview);
        Host.settle(album.getWindow().getDecorView(), 2000);
        // One cell, because Gallery answers an images query with exactly one row.
        assertEquals(1, grid.getChildCount());
        grid.getChildAt(0).findViewById(R.id.cb).performClick();
        assertEquals("1/9", ((TextView) album.findViewById(R.id.text_count)).getText().toString());
        album.findViewById(R.id.btn_done).performClick();
        assertTrue(album.isFinishing());

        // Back on 意见反馈: the picture and the add tile; the text, 提交.
        feedback.restart().start().resume();
        Host.settle(page.getWindow().getDecorView(), 2000);
        // Two cells: the chosen picture plus the add tile, which stays.
        assertEquals(2, photos.getChildCount());
        ((EditText) page.findViewById(R.id.et_feedback_content)).setText("沙发上的遥控器按键失灵");
        page.findViewById(R.id.btn_submit).performClick();
        assertTrue(Host.runUntil(() -> Host.server.feedback().toString().contains("沙发上的遥控器按键失灵"), 10000));
        String sent = Host.server.feedback().stream().filter(f -> f.contains("沙发上的遥控器按键失灵")).findFirst().get();
        // The recorded entry's picurl field holds a JSON array encoded as a string, hence the
        // second parse; index 0 is the single picture.
        String url = new JSONArray(new JSONObject(sent).getString("picurl")).getString(0);
        try (InputStream in = new URL(url).openStream()) {
            // Equal byte arrays show the server serves exactly the file that was written.
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        // The server's answer reaches the page: the text is cleared for the next one.
        EditText content = page.findViewById(R.id.et_feedback_content);
        assertTrue(Host.runUntil(() -> content.getText().length() == 0, 10000));
    }

    /** The device's gallery (the media store): the one picture. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric constructs the provider.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The row below supplies two values, an id then the path, so it fits a two-column
            // projection; MatrixCursor.addRow throws for any other column count.
            MatrixCursor c = new MatrixCursor(projection);
            // Only URIs whose path contains /images/media get the row; any other query gets an
            // empty cursor with the requested columns.
            if (uri.getPath().contains("/images/media")) c.addRow(new Object[]{"7", path});
            return c;
        }

        /**
         * onCreate returns true so the provider counts as loaded; the write methods do nothing, as
         * only query is used.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
