/*
 * Robolectric tests that drive the voting screens end to end against the server Host points the
 * app at. setUp launches the app to MainActivity, which every test reuses: a test either opens
 * VoteListActivity by intent or walks the home tab to a column through squareDanceGames or
 * contestDetail, then builds each next screen from the intent its predecessor started. A vote cast
 * in VideoView_Movie reaches the list only after the list is paused and resumed, so tests poll
 * with Host.runUntil before settling. The session set by logging in carries across screens, so the
 * logged-in user decides whose daily votes a click spends.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.vote.GamesDetailActivity;
import com.melsadex.join.homed.mobile.beifangyun.vote.VoteListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/**
 * Voting: the list a home column opens (VoteListActivity, "name" = the column) shows the stand-in's participants; voting for one
 * from its video raises its count; a user's votes of the day run out; the contest column opens a contest's detail.
 * The list ranks the contestants by their votes.
 * The square dance column shows the rules (in full behind 更多) and takes a region; its list's 决赛 tab shows that round's contestants.
 * A contest's region row shows the region's games behind 更多; one of them opens its list, of that region's games only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class VoteTest {
    /**
     * Built once per test in setUp; the helpers click through its home tab and read the intents it
     * starts.
     */
    MainActivity main;

    @Before
    public void setUp() throws IOException {
        // Server, network and splash ads are set before the launcher is followed so that the
        // launch already sees them; follow waits up to 10 s for MainActivity.
        Host.pointAppAtServer();
        Host.onWifi();
        Host.server.setAds(StartTest.SPLASH_ADS);
        main = Host.follow(StartTest.launcher(), MainActivity.class, 10000);
    }

    @Test
    public void theListShowsParticipantsAndAVoteRaisesTheCount() {
        // Logging in on the login screen sets the session the vote below counts against; the
        // screen finishing is taken as the sign the login went through.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        // The list is opened only with the "name" extra, the column's title, and no game chosen
        // from a grid.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VoteListActivity.class).putExtra("name", "校园歌手大赛");
        ActivityController<VoteListActivity> list = Robolectric.buildActivity(VoteListActivity.class, open).setup();
        List<String> texts = Host.settle(list.get().getWindow().getDecorView(), 10000);
        // Before any vote 选手2 shows 0票; a single click later brings it to 10票, so one vote spends
        // the user's whole daily allowance of 10.
        assertTrue(texts.toString(), texts.contains("选手2") && texts.contains("0票"));
        // the filters show, so their collapsed bar's 筛选 does not
        assertFalse(texts.toString(), texts.contains("筛选"));
        // 返回 and the list's name stand in one bar
        assertTrue(Host.oneRow(list.get().findViewById(R.id.filterButton), list.get().findViewById(R.id.activity_title)));
        // The film may start only after a server reply, so the intent is polled for rather than
        // read at once.
        Host.tapTarget(list.get().getWindow().getDecorView(), "选手2").performClick();
        Host.runUntil(() -> shadowOf(list.get()).peekNextStartedActivity() != null, 10000);
        VideoView_Movie movie = Robolectric.buildActivity(VideoView_Movie.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        // voteButton stays null or disabled until the film's vote state has loaded, so both are
        // checked.
        assertTrue(Host.runUntil(() -> movie.voteButton != null && movie.voteButton.isEnabled(), 10000));
        // the vote picture (shown only for a square dance video) leaves no blank, and 投票 stands out from its button's colour
        assertFalse(movie.voteImage.isShown());
        int ground = movie.getResources().getColor(AppSettings.themeColor); // the enabled button's colour
        // Luminance runs from 0 to 1; for example white text (1.0) on a theme colour of 0.4
        // differs by 0.6 and passes, while grey 0.5 on 0.4 fails.
        assertTrue(Math.abs(Color.luminance(((TextView) movie.voteButton).getCurrentTextColor()) - Color.luminance(ground)) > 0.3);
        movie.voteButton.performClick();
        assertTrue(Host.runUntil(() -> movie.voteButton.isEnabled(), 10000));
        // Pausing and resuming the list makes it ask the server again, as coming back to it from
        // the film would.
        list.pause().resume();
        // the list shown stays until the server answers again
        Host.runUntil(() -> "10票".equals(votes(list.get(), "选手2")), 10000);
        texts = Host.settle(list.get().getWindow().getDecorView(), 10000);
        // Visible texts come in screen order, name then count, so the entry after 选手2 is its
        // count.
        assertTrue(texts.toString(), texts.get(texts.indexOf("选手2") + 1).equals("10票"));
    }

    @Test
    public void theSquareDanceColumnsGameTakesTheDaysVotesThenRefuses() {
        LoginActivity login = Host.logIn(main, "lisi", "654321");
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        // The first game of the square dance grid opens its VoteListActivity through an intent
        // started by main.
        squareDanceGames().getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VoteListActivity.class.getName(), open.getComponent().getClassName());
        VoteListActivity list = Robolectric.buildActivity(VoteListActivity.class, open).setup().get();
        List<String> texts = Host.settle(list.getWindow().getDecorView(), 10000);
        assertTrue(texts.toString(), texts.contains("选手1"));
        VideoView_Movie movie = openFilm(list, "选手1");
        assertTrue(Host.runUntil(() -> movie.voteButton != null && movie.voteButton.isEnabled(), 10000));
        movie.voteButton.performClick();
        // The first click succeeds and uses up lisi's votes of the day.
        assertTrue(Host.runUntil(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        movie.voteButton.performClick();
        // A second click on the same film is refused with the daily-exhausted message instead of
        // adding votes.
        assertTrue(Host.runUntil(() -> "票数已投完，明日请早来".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // A newly opened film loads the exhausted state itself: status text 票数已投完 and a disabled
        // button.
        VideoView_Movie again = openFilm(list, "选手1");
        assertTrue(Host.runUntil(() -> again.voteStatusText != null && "票数已投完".equals(again.voteStatusText.getText().toString()), 10000));
        assertFalse(again.voteButton.isEnabled());
    }

    @Test
    public void theContestColumnOpensAContestsDetail() {
        GamesDetailActivity detail = contestDetail();
        assertTrue(Host.settle(detail.getWindow().getDecorView(), 10000).contains("歌手组"));
    }

    @Test
    public void aContestsRegionShowsItsGamesBehindMoreAndOneOpensItsList() {
        GamesDetailActivity detail = contestDetail();
        View screen = detail.getWindow().getDecorView();
        // The region row and the game grid must both have loaded before 更多 can be tapped.
        assertTrue(Host.runUntil(() -> Host.visibleTexts(screen).contains("东区") && gameGrid(screen) != null, 10000));
        Host.tapTarget(screen, "更多").performClick();
        List<String> texts = Host.settle(screen, 10000);
        // Only 东区's games appear behind 更多; a 西区 game showing would mean the region filter failed.
        assertTrue(texts.toString(), texts.contains("东区歌手赛") && !texts.contains("西区歌手赛"));
        Host.tapTarget(screen, "东区歌手赛").performClick();
        VoteListActivity list = Robolectric.buildActivity(VoteListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        texts = Host.settle(list.getWindow().getDecorView(), 10000);
        // The list is titled with the chosen game and shows its contestants, with no 西区 game.
        assertTrue(texts.toString(), texts.contains("东区歌手赛") && !texts.contains("西区歌手赛") && texts.contains("选手1"));
    }

    @Test
    public void theSquareDanceColumnShowsItsRulesTakesARegionAndItsListARound() {
        View root = main.getWindow().getDecorView();
        // A one-element array lets the lambda at 400 replace the grid, since lambdas capture only
        // effectively final locals.
        GridView[] games = {squareDanceGames()};
        // The grid's parent is the column section that also holds the abstract, 更多 and the region
        // picker.
        View section = (View) games[0].getParent();
        assertEquals("每位用户每天可投10票", ((TextView) section.findViewById(R.id.square_abstract)).getText().toString());
        Host.tapTarget(section, "更多").performClick();
        // The rules open in a PopupWindow, so it is read from the application's shadow, not from a
        // dialog.
        PopupWindow rules = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(rules.isShowing());
        assertTrue(Host.texts(rules.getContentView()).contains("每位用户每天可投10票"));
        rules.getContentView().findViewById(R.id.close_button).performClick();
        assertFalse(rules.isShowing());

        // The region: the wheel turned one step down to 西区, then 确定.
        section.findViewById(R.id.region_container).performClick();
        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        Dialog regions = ShadowDialog.getLatestDialog();
        // its 取消 and 确定, which the code writes in the theme colour, stand out from their bar
        assertTrue(Host.readable(regions.findViewById(R.id.wheel_cancel)) && Host.readable(regions.findViewById(R.id.wheel_confirm)));
        View wheel = regions.findViewById(R.id.wheel_view_select);
        // Scrolling by the height of the wheel's first item moves the selection one step, from the
        // first region to the second, 西区.
        wheel.scrollTo(0, ((ViewGroup) ((ViewGroup) wheel).getChildAt(0)).getChildAt(0).getLayoutParams().height);
        regions.findViewById(R.id.wheel_confirm).performClick();
        assertEquals("西区", ((TextView) section.findViewById(R.id.region_text)).getText().toString());
        // The grid is searched for again, since choosing a region reloads the games and may
        // replace the view.
        assertTrue(Host.runUntil(() -> (games[0] = gameGrid(root)) != null && games[0].getChildCount() > 0, 10000));

        games[0].getChildAt(0).performClick();
        VoteListActivity list = Robolectric.buildActivity(VoteListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View screen = list.getWindow().getDecorView();
        // The list opened from a square dance game shows its round tabs 不限, 初赛 and 决赛 above all
        // three contestants.
        assertTrue(Host.settle(screen, 10000).containsAll(List.of("不限", "初赛", "决赛", "选手1", "选手2", "选手3")));
        Host.tapTarget(screen, "决赛").performClick();
        // 选手1 vanishing marks that the 决赛 list has replaced the unfiltered one; the settle below
        // does the checking.
        Host.runUntil(() -> !Host.visibleTexts(screen).contains("选手1"), 10000);
        List<String> texts = Host.settle(screen, 10000);
        assertTrue(texts.toString(), texts.contains("广场舞大赛·决赛") && texts.contains("选手2") && !texts.contains("选手1") && !texts.contains("选手3"));
    }

    @Test
    public void theListRanksTheContestantsByTheirVotes() {
        LoginActivity login = Host.logIn(main, "wangwu", "abc123");
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        squareDanceGames().getChildAt(0).performClick();
        ActivityController<VoteListActivity> list = Robolectric.buildActivity(VoteListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Host.settle(list.get().getWindow().getDecorView(), 10000);
        // Two users give 选手3 their votes of the day from its video, the second one after logging in on the login screen.
        for (String[] user : new String[][]{null, {"zhaoliu", "112233"}}) {
            if (user != null) {
                LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
                ((EditText) again.findViewById(R.id.et_account)).setText(user[0]);
                ((EditText) again.findViewById(R.id.et_password)).setText(user[1]);
                again.findViewById(R.id.btn_login).performClick();
                assertTrue(Host.runUntil(again::isFinishing, 10000));
            }
            VideoView_Movie movie = openFilm(list.get(), "选手3");
            assertTrue(Host.runUntil(() -> movie.voteButton != null && movie.voteButton.isEnabled(), 10000));
            movie.voteButton.performClick();
            assertTrue(Host.runUntil(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
            // Clearing the toast keeps the previous round's 投票成功 from satisfying the next round's
            // wait.
            ShadowToast.reset();
        }
        list.pause().resume();
        // Two users at 10 votes each bring 选手3 from 0 to 20票.
        Host.runUntil(() -> "20票".equals(votes(list.get(), "选手3")), 10000);
        List<String> texts = Host.settle(list.get().getWindow().getDecorView(), 10000);
        // The rows after the 决赛 tab are the ranked list; its first name must be 选手3, and ">= 20"
        // allows for votes the server already held.
        List<String> rows = texts.subList(texts.indexOf("决赛") + 1, texts.size());
        assertTrue(texts.toString(), rows.get(0).equals("选手3") && Integer.parseInt(rows.get(1).replace("票", "")) >= 20);
    }

    /** The votes the list shows beside the participant, or null. */
    private static String votes(VoteListActivity list, String participant) {
        List<String> texts = Host.visibleTexts(list.getWindow().getDecorView());
        int i = texts.indexOf(participant);
        // Null when the participant is absent or is the last text, so no count follows it.
        return i < 0 || i + 1 >= texts.size() ? null : texts.get(i + 1);
    }

    /** The home tab → 广场舞: the column's grid of games. */
    private GridView squareDanceGames() {
        // The top-left icon switches to the home tab, where the columns are listed.
        main.findViewById(R.id.icon_tv_top_left).performClick();
        View root = main.getWindow().getDecorView();
        Host.settle(root, 10000);
        Host.tapTarget(root, "广场舞").performClick();
        GridView[] games = new GridView[1];
        // The grid counts only once it has children, since its adapter fills after the games load.
        assertTrue(Host.runUntil(() -> (games[0] = gameGrid(root)) != null && games[0].getChildCount() > 0, 10000));
        return games[0];
    }

    /** The home tab → 赛区 → 歌手组: the contest's detail screen. */
    private GamesDetailActivity contestDetail() {
        main.findViewById(R.id.icon_tv_top_left).performClick();
        View root = main.getWindow().getDecorView();
        Host.settle(root, 10000);
        Host.tapTarget(root, "赛区").performClick();
        // tapTarget gives null until 歌手组 is on screen, so the tap waits for it.
        assertTrue(Host.runUntil(() -> Host.tapTarget(root, "歌手组") != null, 10000));
        Host.tapTarget(root, "歌手组").performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(GamesDetailActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(GamesDetailActivity.class, open).setup().get();
    }

    /** Taps the participant in the list and opens the film that it starts. */
    static VideoView_Movie openFilm(VoteListActivity list, String participant) {
        Host.tapTarget(list.getWindow().getDecorView(), participant).performClick();
        assertTrue(Host.runUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 10000));
        return Robolectric.buildActivity(VideoView_Movie.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** The grid of the square dance column's games. */
    static GridView gameGrid(View v) {
        // The grid is recognised by its adapter type, not by an id; the search is depth first and
        // returns the first match.
        if (v instanceof GridView && ((GridView) v).getAdapter() instanceof HomeRecommendFragment1.GameAdapter) return (GridView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView f = gameGrid(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }
}
