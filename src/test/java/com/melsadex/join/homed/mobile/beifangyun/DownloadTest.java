/*
 * Robolectric tests of offline downloads. setUp points the app at the server, reports Wi-Fi, runs
 * the launcher and logs in as zhangsan. Each test then opens a film or series screen, presses its
 * cache button and polls the ContentDownloader singleton until the DownloadItem keyed by the video
 * id reaches the wanted status. The helpers chain in order: cache works the popup, downloadList
 * opens MyHomeActivity through 下载管理, finishedList switches to 已完成, and playFinished starts
 * VideoView_Local. Downloads finished by one test can stay in the downloader for later ones.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.melsadex.join.homed.d.ContentDownloader;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** Downloading for offline on Wi-Fi: the film screen's download button queues a film, or the episodes chosen in a series' cache popup, and the files land in app storage; the popup's 下载管理 lists them, and a row's 删除 takes one away. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        // Wi-Fi is reported before the launcher runs, so the app starts on Wi-Fi and the downloads
        // in every test are queued there.
        Host.onWifi();
        Host.server.setAds(StartTest.SPLASH_ADS);
        // Waits up to 10 s for the launcher to reach MainActivity, then logs in through a
        // separately built LoginActivity. The login screen finishing within 10 s is what the test
        // takes as a successful login.
        Host.follow(StartTest.launcher(), MainActivity.class, 10000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.runUntil(login::isFinishing, 10000));
    }

    @After
    public void tearDown() {
        // Releases held streams after every test, including a test that failed while holding them,
        // so the next test's downloads can run.
        Host.server.holdStreams(false);
    }

    @Test
    public void theDownloadButtonSavesTheFilm() throws Exception {
        // The film screen is built from Host.filmIntent and settled for 5 s before the cache
        // button is pressed. vodId, parsed to a long, is the downloader's key.
        Intent opened = Host.filmIntent("200001");
        VideoView_Movie movie = Robolectric.buildActivity(VideoView_Movie.class, opened).setup().get();
        Host.settle(movie.getWindow().getDecorView(), 5000);
        movie.findViewById(R.id.movie_cache_button).performClick();
        assertEquals("成功添加至缓存列表", ShadowToast.getTextOfLatestToast());
        long video = Long.parseLong(movie.vodId);
        // Polls the downloader for the film's item until it reaches STATUS_DONE. A null item is
        // tolerated while the download is still being added.
        assertTrue(Host.runUntil(() -> {
            DownloadItem item = ContentDownloader.getInstance().getItem(video);
            return item != null && item.status == DownloadItem.STATUS_DONE;
        }, 15000));
        DownloadItem item = ContentDownloader.getInstance().getItem(video);
        // Compares the saved file byte for byte with a fresh read of item.url, so a partial or
        // different file fails.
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
        // the popup's words stand on its own ground, not over the film screen
        assertTrue(Host.readable((TextView) popup.findViewById(R.id.control_text)));
        // Only the label 2 is tapped before confirming, so only the second episode is queued. The
        // first episode must therefore have no item.
        Host.tapTarget(popup, "2").performClick();
        popup.findViewById(R.id.button_Confirm).performClick();
        assertEquals("成功添加至缓存列表", ShadowToast.getTextOfLatestToast());
        // Episode 2 sits at index 1 of the series' video list. Its video id, parsed to a long, is
        // the key looked up in the downloader.
        long second = Long.parseLong(series.seriesInfo.getVideo_list().get(1).getVideo_id());
        assertTrue(Host.runUntil(() -> {
            DownloadItem item = ContentDownloader.getInstance().getItem(second);
            return item != null && item.status == DownloadItem.STATUS_DONE;
        }, 15000));
        assertNull(ContentDownloader.getInstance().getItem(Long.parseLong(series.seriesInfo.getVideo_list().get(0).getVideo_id())));
    }

    /** On 觉醒年代's film screen, the episode chosen in its cache popup and confirmed: its download. */
    private static DownloadItem cache(VideoView_Movie series, String episode) {
        // Opens the popup, taps the episode label and confirms, then looks up the item at once.
        // Episode n maps to video list index n − 1, so "3" reads get(2).
        series.findViewById(R.id.movie_cache_button).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Host.settle(popup, 3000);
        Host.tapTarget(popup, episode).performClick();
        popup.findViewById(R.id.button_Confirm).performClick();
        return ContentDownloader.getInstance().getItem(Long.parseLong(series.seriesInfo.getVideo_list().get(Integer.parseInt(episode) - 1).getVideo_id()));
    }

    /** The cache popup's 下载管理: the download list it opens. */
    private static View downloadList(VideoView_Movie series) {
        series.findViewById(R.id.movie_cache_button).performClick();
        // 下载管理 starts MyHomeActivity from the series screen. Its intent is taken from the series'
        // shadow and the activity is built to return its decor view.
        Host.tapTarget(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "下载管理").performClick();
        return Robolectric.buildActivity(MyHomeActivity.class, shadowOf(series).getNextStartedActivity()).setup().get().getWindow().getDecorView();
    }

    /** The download list's 已完成 tab once it shows the row of this title. */
    private static View finishedList(VideoView_Movie series, String title) {
        View list = downloadList(series);
        // Switches to the 已完成 tab. The row with the title must appear within 5 s or the assertion
        // fails.
        list.findViewById(R.id.tab_finished).performClick();
        assertTrue(Host.runUntil(() -> Host.row(list, title) != null, 5000));
        return list;
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp") // the finished downloads of this class's other tests above it
    public void aFinishedDownloadDeletedFromItsRowIsGone() {
        // Series 200005 is shared by three tests, each caching a different episode (1, 2, 3). That
        // way a download left by one test is never the row another test deletes.
        VideoView_Movie series = Host.openFilm("200005");
        Host.settle(series.getWindow().getDecorView(), 5000);
        DownloadItem item = cache(series, "1");
        assertTrue(Host.runUntil(() -> item.status == DownloadItem.STATUS_DONE, 15000));
        View list = finishedList(series, "觉醒年代 第1集");
        // the list shows: no word of an empty one, its 编辑 stands out on the title bar and the tab left 正在下载 on the page
        assertFalse(Host.visibleTexts(list).contains(series.getString(R.string.empty_download)));
        assertTrue(Host.readable(list.findViewById(R.id.edit_button)));
        assertTrue(Host.readable(list.findViewById(R.id.tab_downloading)));
        // The row's own 删除 works without edit mode. Afterwards both the downloader record and the
        // saved file must be gone.
        Host.tapTarget(Host.row(list, "觉醒年代 第1集"), "删除").performClick();
        assertTrue(Host.runUntil(() -> Host.row(list, "觉醒年代 第1集") == null, 5000));
        assertNull(ContentDownloader.getInstance().getItem(item.id));
        assertFalse(new File(item.filePath).exists());
    }

    @Test
    public void aRunningDownloadDeletedFromItsRowStopsAndIsGone() {
        // Holding the server's streams keeps episode 2 in STATUS_DOWNLOADING with its file already
        // created, so the delete hits a running download.
        Host.server.holdStreams(true);
        VideoView_Movie series = Host.openFilm("200005");
        Host.settle(series.getWindow().getDecorView(), 5000);
        DownloadItem item = cache(series, "2");
        // The file must exist before the delete. Its absence afterwards then comes from the
        // delete, not from the file never having been written.
        assertTrue(Host.runUntil(() -> item.status == DownloadItem.STATUS_DOWNLOADING && item.filePath != null && new File(item.filePath).exists(), 15000));
        View list = downloadList(series);
        assertTrue(Host.runUntil(() -> Host.row(list, "觉醒年代 第2集") != null, 5000));
        Host.tapTarget(Host.row(list, "觉醒年代 第2集"), "删除").performClick();
        assertTrue(Host.runUntil(() -> Host.row(list, "觉醒年代 第2集") == null, 5000));
        // After release, the wait for downloadedSize > 0 lets the stream deliver data. The next
        // poll must stay false for a full second: the item never reaches STATUS_DONE and its file
        // never reappears.
        Host.server.holdStreams(false);
        assertTrue(Host.runUntil(() -> item.downloadedSize > 0, 10000));
        assertFalse(Host.runUntil(() -> item.status == DownloadItem.STATUS_DONE || new File(item.filePath).exists(), 1000));
        assertNull(ContentDownloader.getInstance().getItem(item.id));
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void aDownloadSelectedInEditModeIsDeleted() {
        VideoView_Movie series = Host.openFilm("200005");
        Host.settle(series.getWindow().getDecorView(), 5000);
        DownloadItem item = cache(series, "3");
        assertTrue(Host.runUntil(() -> item.status == DownloadItem.STATUS_DONE, 15000));
        View list = finishedList(series, "觉醒年代 第3集");
        // After 编辑, clicking the row selects it, and the delete button reads 删除(1) for one
        // selected download.
        Host.tapTarget(list, "编辑").performClick();
        View row = Host.row(list, "觉醒年代 第3集");
        ListView rows = (ListView) row.getParent();
        // Clicks the row through its ListView parent at the row's adapter position, as a tap on
        // the list would.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        Host.tapTarget(list, "删除(1)").performClick();
        assertTrue(Host.runUntil(() -> Host.row(list, "觉醒年代 第3集") == null, 5000));
        // out of edit mode, its 全选 and 删除 go with the edit bar
        assertFalse(Host.visibleTexts(list).contains("全选"));
        assertNull(ContentDownloader.getInstance().getItem(item.id));
        assertFalse(new File(item.filePath).exists());
    }

    /** The finished download of this name played from the film screen's 下载管理: its player, once playing. */
    private static VideoView_Local playFinished(VideoView_Movie series, String name) {
        View row = Host.row(finishedList(series, name), name);
        ListView rows = (ListView) row.getParent();
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        VideoView_Local player = Robolectric.buildActivity(VideoView_Local.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Returns the player only once its videoSurface reports playing within 5 s.
        assertTrue(Host.runUntil(() -> player.videoSurface.isPlaying(), 5000));
        return player;
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void aFinishedDownloadPlaysAgainInSingleRepeatUntilItsBackLeaves() {
        VideoView_Movie series = Host.openFilm("200006");
        Host.settle(series.getWindow().getDecorView(), 5000);
        // Series 200006 episode 5 is reserved for this test, while the next test uses episodes 6
        // to 8.
        DownloadItem item = cache(series, "5");
        assertTrue(Host.runUntil(() -> item.status == DownloadItem.STATUS_DONE, 15000));
        VideoView_Local player = playFinished(series, "人世间 第5集");
        View screen = player.getWindow().getDecorView();
        // Tapping 不循环 switches the repeat mode, so the label must then read 单曲循环.
        Host.tapTarget(screen, "不循环").performClick();
        assertTrue(Host.visibleTexts(screen).contains("单曲循环"));
        SeekBar bar = player.findViewById(R.id.vprogress);
        // Drags the seek bar to its maximum through its listener's start and stop calls, as a
        // user's drag would, which sends playback to the end.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax());
        drag.onStopTrackingTouch(bar);
        // In single repeat the end restarts the file: playing again under 5000 ms while the
        // activity is not finishing. Only 返回 then finishes it.
        assertTrue(Host.runUntil(() -> player.videoSurface.isPlaying() && player.videoSurface.getCurrentPosition() < 5000, 10000));
        assertFalse(player.isFinishing());
        Host.tapTarget(screen, "返回").performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void aFinishedDownloadsNextButtonPlaysTheOneAfterIt() {
        VideoView_Movie series = Host.openFilm("200006");
        Host.settle(series.getWindow().getDecorView(), 5000);
        // Queues three episodes in order, and all must finish within 30 s before 第6集 is played.
        DownloadItem[] items = {cache(series, "6"), cache(series, "7"), cache(series, "8")};
        assertTrue(Host.runUntil(() -> Arrays.stream(items).allMatch(i -> i.status == DownloadItem.STATUS_DONE), 30000));
        VideoView_Local player = playFinished(series, "人世间 第6集");
        View screen = player.getWindow().getDecorView();
        // Afterwards deleteRecords drops the three records, so the finished list is left as the
        // earlier tests had it.
        Host.tapTarget(screen, "下一个").performClick();
        // the download after it, 第7集, not the last one (第8集)
        assertTrue(Host.runUntil(() -> player.videoSurface.isPlaying() && Host.visibleTexts(screen).contains("人世间 第7集"), 10000));
        // the finished list of the other tests stays as it was
        ContentDownloader.getInstance().deleteRecords(Arrays.asList(items));
    }
}
