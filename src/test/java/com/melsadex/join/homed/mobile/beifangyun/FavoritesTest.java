/*
 * Robolectric tests for favourites on a 360 by 1200 dp screen, each run against the server and
 * splash ads that setUp installs. A test logs a user in, then changes favourites either in the
 * film player's 更多 panel or straight on the server with Host.get calls to favorite/set and
 * favorite/cancel. It then checks the 我的收藏 page, built from the intent the main screen started,
 * and the server's favorite/get_list answer. myFavourites and favourites are shared helpers: the
 * first gives an open page already listing two films, the second reads the server's list as a
 * string.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A logged-in user favourites a film through its player's 更多 panel and finds it under 我的收藏 on the me tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FavoritesTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.server.setAds(StartTest.SPLASH_ADS);
    }

    @Test
    public void aFavouredFilmIsListedInMyFavourites() {
        MainActivity main = Host.loggedIn("zhangsan", "123456");

        VideoView_Movie movie = Host.openFilm("200001");
        // The more panel is only opened once favoriteButton exists, which shows the film's details
        // have loaded.
        assertTrue(Host.runUntil(() -> movie.favoriteButton != null, 10000));
        movie.moreButton.performClick();
        View more = Host.panel(movie, "1");
        more.findViewById(R.id.btn_e).performClick();
        // isFavorite turning true is how the player shows that the favourite went through.
        assertTrue(Host.runUntil(() -> movie.isFavorite, 10000));

        Host.settle(main.getWindow().getDecorView(), 5000);
        Host.tapTarget(main.getWindow().getDecorView(), "我的收藏").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The me tab's 我的收藏 entry must open MyHomeActivity with type 102.
        assertEquals(102, opened.getIntExtra("type", 0));
        MyHomeActivity mine = Robolectric.buildActivity(MyHomeActivity.class, opened).setup().get();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(mine.getWindow().getDecorView()).contains("流浪地球"), 10000));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void aFavouriteFromAnotherDeviceMarksTheMeTabAtTheNextStart() {
        LoginActivity login = Host.logIn(Host.follow(StartTest.launcher(), MainActivity.class, 30000), "zhangsan", "123456", "记住密码");
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        // The favourite is set on the server, outside the running app, so only the next start can
        // learn of it.
        Host.get("favorite/set?accesstoken=" + AppSettings.accessToken + "&id=200001");
        // the app starts again: the remembered account logs in by itself
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        // A user id set with no login form shown proves the remembered account logged in on start.
        assertEquals(50001, AppSettings.userId);
        View me = main.findViewById(R.id.icon_tv_top_right2), dot = me.findViewById(R.id.icon_dot);
        assertTrue(Host.runUntil(() -> dot.getVisibility() == View.VISIBLE, 10000));
        Host.settle(main.getWindow().getDecorView(), 2000);
        // the dot and the label show whole within the tab
        TextView label = me.findViewById(R.id.text);
        Rect tab = new Rect(), shown = new Rect();
        me.getGlobalVisibleRect(tab);
        // The dot must be at least as tall as its text layout, so its text is not cut, and its
        // visible rectangle must lie inside the tab's.
        assertTrue(dot.getHeight() >= ((TextView) dot).getLayout().getHeight() && dot.getGlobalVisibleRect(shown) && tab.contains(shown));
        // A visible height equal to the label's full height means no parent clips it.
        assertTrue(label.getHeight() >= label.getLayout().getHeight() && label.getGlobalVisibleRect(shown) && shown.height() == label.getHeight());
    }

    /** wangwu opens 我的收藏 on the me tab empty, favours 流浪地球 and 疯狂的石头 from another device and comes back to it. */
    private static View myFavourites() throws IOException {
        MainActivity main = Host.loggedIn("wangwu", "abc123");
        // Both films are cancelled first, their ids joined by a comma, so the page always opens
        // empty whatever earlier tests left.
        Host.get("favorite/cancel?accesstoken=" + AppSettings.accessToken + "&id=200001,200002");
        Host.settle(main.getWindow().getDecorView(), 5000);
        Host.tapTarget(main.getWindow().getDecorView(), "我的收藏").performClick();
        ActivityController<MyHomeActivity> page = Robolectric.buildActivity(MyHomeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        View root = page.get().getWindow().getDecorView();
        Host.settle(root, 3000);
        Host.get("favorite/set?accesstoken=" + AppSettings.accessToken + "&id=200001");
        Host.get("favorite/set?accesstoken=" + AppSettings.accessToken + "&id=200002");
        // Pausing and resuming makes the open page show the two favourites set while it was
        // already showing.
        page.pause().resume();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(root).containsAll(List.of("流浪地球", "疯狂的石头")), 10000));
        return root;
    }

    private static String favourites() {
        return Host.get("favorite/get_list?accesstoken=" + AppSettings.accessToken + "&type=0").toString();
    }

    @Test
    public void aFavouriteDeletedFromItsRowIsGone() throws IOException {
        View root = myFavourites();
        Host.tapTarget(Host.row(root, "疯狂的石头"), "删除").performClick();
        // Both conditions are needed: only the deleted row may go, and the other must stay.
        assertTrue(Host.runUntil(() -> !Host.visibleTexts(root).contains("疯狂的石头") && Host.visibleTexts(root).contains("流浪地球"), 5000));
        // the row goes at once, the server answers after
        assertTrue(Host.runUntil(() -> !favourites().contains("疯狂的石头"), 10000));
        assertTrue(favourites().contains("流浪地球"));
    }

    @Test
    public void allFavouritesSelectedInEditModeAreDeleted() throws Exception {
        View root = myFavourites();
        // the list shown, the code writes 编辑 light: it stands out from its bar; 全选 shows in edit mode only
        Host.editModeComesAndGoes(root);
        Host.tapTarget(root, "编辑").performClick();
        Host.tapTarget(root, "全选").performClick();
        // The button reads 删除(2) because 全选 has selected both rows.
        Host.tapTarget(root, "删除(2)").performClick();
        assertTrue(Host.runUntil(() -> !Host.visibleTexts(root).contains("流浪地球") && !Host.visibleTexts(root).contains("疯狂的石头"), 10000));
        // the rows go at once, the server answers after
        assertTrue(Host.runUntil(() -> Host.get("favorite/get_list?accesstoken=" + AppSettings.accessToken + "&type=0").optInt("total", -1) == 0, 10000));
    }

    @Test
    public void aFavouredFilmTappedUnderMoreAgainLeavesTheFavourites() throws IOException {
        Host.loggedIn("lisi", "654321");
        // 疯狂的石头 favoured from another device
        Host.get("favorite/set?accesstoken=" + AppSettings.accessToken + "&id=200002");
        VideoView_Movie movie = Host.openFilm("200002");
        // Waiting for isFavorite as well shows the player learnt of the favourite made on the
        // server.
        assertTrue(Host.runUntil(() -> movie.favoriteButton != null && movie.isFavorite, 10000));
        movie.moreButton.performClick();
        View more = Host.panel(movie, "1");
        TextView favourite = more.findViewById(R.id.btn_e);
        // Before the tap, the panel's favourite button shows the favoured state.
        assertEquals("T\n已收藏", favourite.getText().toString());
        favourite.performClick();
        assertTrue(Host.runUntil(() -> !movie.isFavorite, 10000));
        // Checked once, with no wait, because isFavorite only turns false after the cancel is
        // done.
        assertFalse(favourites().contains("疯狂的石头"));
    }
}
