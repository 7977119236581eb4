package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melsadex.join.homed.d.ContentDownloader;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Downloading for offline on Wi-Fi: the film screen's download button queues a film, or the episodes chosen in a series' cache popup, and the files land in app storage. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.onWifi();
        Host.server.setAds(StartTest.SPLASH_ADS);
        Host.follow(StartTest.launcher(), MainActivity.class, 10000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.runUntil(login::isFinishing, 10000));
    }

    @Test
    public void theDownloadButtonSavesTheFilm() throws Exception {
        Intent opened = Host.filmIntent("200001");
        VideoView_Movie movie = Robolectric.buildActivity(VideoView_Movie.class, opened).setup().get();
        Host.settle(movie.getWindow().getDecorView(), 5000);
        movie.findViewById(R.id.movie_cache_button).performClick();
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

    @Test
    public void anEpisodeChosenInASeriesDownloadIsSaved() {
        VideoView_Movie series = Host.openFilm("200004");
        Host.settle(series.getWindow().getDecorView(), 5000);
        series.findViewById(R.id.movie_cache_button).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Host.settle(popup, 3000);
        Host.tapTarget(popup, "2").performClick();
        popup.findViewById(R.id.button_Confirm).performClick();
        assertEquals("成功添加至缓存列表", ShadowToast.getTextOfLatestToast());
        long second = Long.parseLong(series.seriesInfo.getVideo_list().get(1).getVideo_id());
        assertTrue(Host.runUntil(() -> {
            DownloadItem item = ContentDownloader.getInstance().getItem(second);
            return item != null && item.status == DownloadItem.STATUS_DONE;
        }, 15000));
        assertNull(ContentDownloader.getInstance().getItem(Long.parseLong(series.seriesInfo.getVideo_list().get(0).getVideo_id())));
    }
}
