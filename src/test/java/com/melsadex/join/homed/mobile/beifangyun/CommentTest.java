package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** A logged-in user writes a comment on a film's detail screen; the film's comment list then holds it. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.server.setAds(StartTest.SPLASH_ADS);
    }

    @Test
    public void aSentCommentIsListedForTheFilm() {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        LoginActivity login = Host.logIn(main, "zhangsan", "123456");
        assertTrue(Host.runUntil(login::isFinishing, 10000));

        VideoView_Movie movie = Host.openFilm("200001");
        assertTrue(Host.runUntil(() -> movie.vodId != null, 10000));
        movie.moreView.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.comment_post_input)).setText(" 好看的科幻片 ");
        popup.findViewById(R.id.comment_post_submit).performClick();
        assertTrue(Host.runUntil(() -> movie.commentAdapter.getCount() > 0, 10000));
        assertEquals("好看的科幻片", movie.commentAdapter.getItem(0).getCommentInfo().getComment());
        assertEquals("张三", movie.commentAdapter.getItem(0).getCommentInfo().getNick_name());
    }
}
