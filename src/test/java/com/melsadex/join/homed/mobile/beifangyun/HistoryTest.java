/*
 * Checks 观看记录 against the server's history. Watching a film through VideoView_Movie records it,
 * rows can be deleted one at a time or all at once, and reopening a film resumes near where it was
 * left. myHistory gives each deletion test the wangwu account with an emptied history, then adds
 * two records through direct server calls and reloads the page. history reads the server's list
 * back, so each deletion is checked both on screen and on the server.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/** A logged-in user watches a film, leaves it, and finds it under 观看记录 on the me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class HistoryTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        // Without a connected Wi-Fi network the playback waits below would time out.
        Host.onWifi();
        Host.server.setAds(StartTest.SPLASH_ADS);
    }

    @Test
    public void aWatchedFilmIsListedInMyHistory() {
        MainActivity main = Host.loggedIn("zhangsan", "123456");

        ActivityController<VideoView_Movie> c = Robolectric.buildActivity(VideoView_Movie.class, Host.filmIntent("200001")).setup();
        // The film screen is torn down only after playback has started, and through the full
        // pause, stop, destroy sequence so its leaving path runs.
        assertTrue(Host.runUntil(() -> c.get().videoPlayer.isPlaying(), 15000));
        c.pause().stop().destroy();

        Host.settle(main.getWindow().getDecorView(), 5000);
        // tapTarget climbs from the 观看记录 text to the nearest ancestor with a click listener.
        Host.tapTarget(main.getWindow().getDecorView(), "观看记录").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The history page is MyHomeActivity opened with type 101; HomeSectionsTest checks the top
        // bar's 记录 for the same extra.
        assertEquals(101, opened.getIntExtra("type", 0));
        MyHomeActivity mine = Robolectric.buildActivity(MyHomeActivity.class, opened).setup().get();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(mine.getWindow().getDecorView()).contains("流浪地球"), 10000));
    }

    /** wangwu opens 观看记录 on the me tab empty, watches 流浪地球 and 疯狂的石头 on another device and comes back to it. */
    private static View myHistory() throws IOException {
        MainActivity main = Host.loggedIn("wangwu", "abc123");
        // Sent before the page opens, so the page first loads with no records, as the method's
        // note requires.
        Host.get("history/delete?accesstoken=" + AppSettings.accessToken + "&id=");
        Host.settle(main.getWindow().getDecorView(), 5000);
        Host.tapTarget(main.getWindow().getDecorView(), "观看记录").performClick();
        ActivityController<MyHomeActivity> page = Robolectric.buildActivity(MyHomeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        View root = page.get().getWindow().getDecorView();
        Host.settle(root, 3000);
        // Two records are added by the direct server call another device makes, one for each
        // film's video id, each with offtime 60.
        Host.get("media/video/set_offtime?accesstoken=" + AppSettings.accessToken + "&videoid=300101&offtime=60");
        Host.get("media/video/set_offtime?accesstoken=" + AppSettings.accessToken + "&videoid=300201&offtime=60");
        // pause then resume is the page's only cue that the records changed; the next wait
        // requires both titles.
        page.pause().resume();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(root).containsAll(List.of("流浪地球", "疯狂的石头")), 10000));
        return root;
    }

    private static String history() {
        // Reads the server's list and searches its JSON text, so a title anywhere in the answer
        // counts.
        return Host.get("history/get_list?accesstoken=" + AppSettings.accessToken).toString();
    }

    @Test
    public void aRecordDeletedFromItsRowIsGone() throws IOException {
        View root = myHistory();
        // Host.row climbs from the title to the child directly under the ListView, so the 删除 found
        // belongs to that film's row only.
        Host.tapTarget(Host.row(root, "流浪地球"), "删除").performClick();
        assertTrue(Host.runUntil(() -> !Host.visibleTexts(root).contains("流浪地球") && Host.visibleTexts(root).contains("疯狂的石头"), 5000));
        // the row goes at once, the server answers after
        assertTrue(Host.runUntil(() -> !history().contains("流浪地球"), 10000));
        // Checked once, not polled: the server has answered by now, and the other record must
        // survive a single delete.
        assertTrue(history().contains("疯狂的石头"));
    }

    @Test
    public void allRecordsSelectedInEditModeAreCleared() throws Exception {
        View root = myHistory();
        // the list shown, the code writes 编辑 white: it stands out from its bar; 全选 shows in edit mode only
        Host.editModeComesAndGoes(root);
        // Edit mode again, after editModeComesAndGoes left it with 取消; 全选 marks both rows, so the
        // button reads 删除(2).
        Host.tapTarget(root, "编辑").performClick();
        Host.tapTarget(root, "全选").performClick();
        Host.tapTarget(root, "删除(2)").performClick();
        assertTrue(Host.runUntil(() -> !Host.visibleTexts(root).contains("流浪地球") && !Host.visibleTexts(root).contains("疯狂的石头"), 5000));
        // total is read once, right after the screen empties; it must be 0 for both records to
        // count as cleared.
        assertEquals(0, Host.get("history/get_list?accesstoken=" + AppSettings.accessToken).getInt("total"));
    }

    @Test
    public void aFilmOpenedFromMyHistoryPlaysOnWhereItWasLeft() {
        MainActivity main = Host.loggedIn("zhangsan", "123456");
        ActivityController<VideoView_Movie> c = Robolectric.buildActivity(VideoView_Movie.class, Host.filmIntent("200002")).setup();
        assertTrue(Host.runUntil(() -> c.get().videoPlayer.isPlaying(), 15000));
        // dragProgress sets the bar to half its max between start and stop of tracking, as a user
        // drag does; the position is read afterwards.
        Host.dragProgress(c.get(), 0.5);
        long left = c.get().videoPlayer.getCurrentPosition();
        c.pause().stop().destroy();

        Host.settle(main.getWindow().getDecorView(), 5000);
        Host.tapTarget(main.getWindow().getDecorView(), "观看记录").performClick();
        MyHomeActivity mine = Robolectric.buildActivity(MyHomeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = mine.findViewById(R.id.list_view);
        assertTrue(Host.runUntil(() -> Host.texts(list).contains("疯狂的石头"), 10000));
        for (int i = 0; i < list.getChildCount(); i++) {
            // performItemClick gets the child's index, which equals the adapter position only
            // while the list is scrolled to its top.
            if (Host.texts(list.getChildAt(i)).contains("疯狂的石头")) list.performItemClick(list.getChildAt(i), i, 0);
        }
        VideoView_Movie again = Robolectric.buildActivity(VideoView_Movie.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        assertTrue(Host.runUntil(() -> again.videoPlayer.isPlaying(), 15000));
        // Playback may restart up to 1000 ms before the left position and still pass; any later
        // position passes.
        assertTrue(again.videoPlayer.getCurrentPosition() >= left - 1000);
    }
}
