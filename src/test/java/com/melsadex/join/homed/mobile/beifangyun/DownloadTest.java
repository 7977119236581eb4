package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melsadex.join.homed.d.ContentDownloader;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Downloading a film for offline on Wi-Fi: the film screen's download button queues it and the file lands in app storage. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.onWifi();
        Host.server.setAds(StartTest.SPLASH_ADS);
        Host.follow(StartTest.launcher(), MainActivity.class, 10000);
    }

    @Test
    public void theDownloadButtonSavesTheFilm() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        Intent opened = Host.filmIntent("200001");
        VideoView_Movie movie = Robolectric.buildActivity(VideoView_Movie.class, opened).setup().get();
        Host.settle(movie.getWindow().getDecorView(), 5000);
        movie.findViewById(R.id.download_button).performClick();
        assertEquals("成功添加至缓存列表", ShadowToast.getTextOfLatestToast());
        long video = Long.parseLong(movie.vodId);
        assertTrue(Host.runUntil(() -> {
            DownloadItem item = ContentDownloader.getInstance().getItem(video);
            return item != null && item.status == DownloadItem.STATUS_DONE;
        }, 15000));
        DownloadItem item = ContentDownloader.getInstance().getItem(video);
        try (InputStream served = new URL(item.url).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(Paths.get(item.filePath)));
        }
    }
}
