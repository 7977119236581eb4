package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The film screen's action buttons for a logged-in user: share opens the share panel, the header's family button shares the film with a family member. */
@RunWith(RobolectricTestRunner.class)
public class FilmActionsTest {
    private VideoView_Movie movie;

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.onWifi();
        Host.server.setAds(StartTest.SPLASH_ADS);
        MainActivity main = Host.loggedIn("zhangsan", "123456");
        movie = Host.openFilm("200001");
        assertTrue(Host.runUntil(() -> movie.findViewById(R.id.movie_favorite_button) != null, 10000));
    }

    /** The dialog fragment the film screen shows under this tag, once it shows. */
    private DialogFragment shown(String tag) {
        DialogFragment[] f = new DialogFragment[1];
        assertTrue(tag, Host.runUntil(() -> (f[0] = (DialogFragment) movie.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && f[0].getDialog() != null && f[0].getDialog().isShowing(), 5000));
        return f[0];
    }

    @Test
    public void theShareButtonOpensTheSharePanel() {
        movie.findViewById(R.id.movie_share_button).performClick();
        shown("PortalShareDialog");
    }

    @Test
    public void theSharePanelKeepsCopyLinkWithoutTheChatApp() {
        movie.findViewById(R.id.movie_share_button).performClick();
        View panel = shown("PortalShareDialog").getView();
        // no chat app on this phone: its 微信 goes, 复制链接 stays
        assertEquals(View.VISIBLE, panel.findViewById(R.id.btn_copy).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.btn_wechat).getVisibility());
    }

    @Test
    public void theSharePanelsCancelClosesIt() {
        movie.findViewById(R.id.movie_share_button).performClick();
        DialogFragment panel = shown("PortalShareDialog");
        // the panel's words stand on its own ground, not over the film screen
        assertTrue(Host.readable((TextView) panel.getView().findViewById(R.id.btnCancel)));
        Host.tapTarget(panel.getView(), "取消").performClick();
        assertTrue(Host.runUntil(() -> panel.getDialog() == null || !panel.getDialog().isShowing(), 5000));
    }

    @Test
    public void theFullScreenButtonsOpenTheEpisodesAndThePlaySettings() {
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying(), 15000));
        movie.findViewById(R.id.fullscreenButton).performClick();
        movie.findViewById(R.id.episode_button).performClick();
        // each panel's 关闭 stands on the panel's own ground
        assertTrue(Host.readable((TextView) shown("2").getView().findViewById(R.id.header)));
        movie.findViewById(R.id.series_button).performClick();
        assertTrue(Host.readable((TextView) shown("7").getView().findViewById(R.id.video_set_close)));
    }

    @Test
    public void theFamilyButtonSharesTheFilmWithAFamilyMember() {
        movie.findViewById(R.id.movie_favorite_button).performClick();
        View panel = shown("ShareToFamilyDialog").getView();
        assertTrue(Host.runUntil(() -> Host.tapTarget(panel, "李四") != null, 10000));
        // its buttons say 确定 and 关闭 on the panel's own ground
        assertTrue(Host.tapTarget(panel, "确定") != null && Host.readable((TextView) panel.findViewById(R.id.close_layout)));
        Host.tapTarget(panel, "李四").performClick();
        panel.findViewById(R.id.shareButton).performClick();
        assertTrue(Host.runUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
