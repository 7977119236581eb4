package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.vote.VoteListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;

/** Voting: the list a home column opens (VoteListActivity, "name" = the column) shows the stand-in's participants; voting for one from its video raises its count. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class VoteTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.onWifi();
        Host.server.setAds(StartTest.SPLASH_ADS);
        Host.follow(StartTest.launcher(), MainActivity.class, 10000);
    }

    @Test
    public void theListShowsParticipantsAndAVoteRaisesTheCount() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VoteListActivity.class).putExtra("name", "校园歌手大赛");
        ActivityController<VoteListActivity> list = Robolectric.buildActivity(VoteListActivity.class, open).setup();
        List<String> texts = Host.settle(list.get().getWindow().getDecorView(), 10000);
        assertTrue(texts.toString(), texts.contains("选手2") && texts.contains("0票"));
        Host.tapTarget(list.get().getWindow().getDecorView(), "选手2").performClick();
        Host.runUntil(() -> shadowOf(list.get()).peekNextStartedActivity() != null, 10000);
        VideoView_Movie movie = Robolectric.buildActivity(VideoView_Movie.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        assertTrue(Host.runUntil(() -> movie.voteButton != null && movie.voteButton.isEnabled(), 10000));
        movie.voteButton.performClick();
        assertTrue(Host.runUntil(() -> movie.voteButton.isEnabled(), 10000));
        list.pause().resume();
        texts = Host.settle(list.get().getWindow().getDecorView(), 10000);
        assertTrue(texts.toString(), texts.get(texts.indexOf("选手2") + 1).equals("10票"));
    }
}
