package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A logged-in user writes a comment on a film's detail screen; the film's comment list then holds it.
 * On a news page (the app's screen that shows comments and takes replies) a reply, and a reply to
 * that reply, show under the comment they answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.server.setAds(StartTest.SPLASH_ADS);
    }

    @Test
    public void aSentCommentIsListedForTheFilm() {
        MainActivity main = Host.loggedIn("zhangsan", "123456");

        VideoView_Movie movie = Host.openFilm("200001");
        assertTrue(Host.runUntil(() -> movie.vodId != null, 10000));
        movie.moreView.performClick();
        send(" 好看的科幻片 ");
        assertTrue(Host.runUntil(() -> movie.commentAdapter.getCount() > 0, 10000));
        assertEquals("好看的科幻片", movie.commentAdapter.getItem(0).getCommentInfo().getComment());
        assertEquals("张三", movie.commentAdapter.getItem(0).getCommentInfo().getNick_name());
    }

    /** 冬季运动会开幕 from the home tab: a comment, a reply to it (its reply button), a reply to the reply. */
    @Test
    @Config(qualifiers = "w360dp-h1200dp-xxhdpi")
    public void aReplyShowsUnderTheCommentItAnswers() {
        MainActivity main = Host.loggedIn("zhangsan", "123456");
        main.findViewById(R.id.icon_tv_top_left).performClick();
        Host.settle(main.getWindow().getDecorView(), 15000);
        Host.tapTarget(main.getWindow().getDecorView(), "冬季运动会开幕").performClick();
        ReadNewsActivity news = Robolectric.buildActivity(ReadNewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = news.getWindow().getDecorView();
        Host.settle(root, 10000);

        news.findViewById(R.id.bottom_bar).performClick();
        send("开幕式很精彩");
        assertTrue(Host.runUntil(() -> shown(root, "开幕式很精彩") != null, 10000));
        ((View) shown(root, "开幕式很精彩").getParent()).findViewById(R.id.reply_button).performClick();
        send("同感");
        assertTrue(Host.runUntil(() -> shown(root, "同感") != null, 10000));
        View replies = ((View) shown(root, "开幕式很精彩").getParent()).findViewById(R.id.reply_container);
        assertEquals(List.of("张三", "同感", "回复"), texts(replies));

        ((View) shown(root, "同感").getParent()).findViewById(R.id.reply_button).performClick();
        send("我也这么想");
        assertTrue(Host.runUntil(() -> shown(root, "我也这么想") != null, 10000));
        View thread = ((View) shown(root, "开幕式很精彩").getParent()).findViewById(R.id.reply_container);
        assertEquals(List.of("张三", "同感", "回复", "张三", "回复", "张三", "我也这么想", "回复"), texts(thread));
    }

    /** Types the text into the comment popup just opened and sends it. */
    private static void send(String text) {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.comment_post_input)).setText(text);
        popup.findViewById(R.id.comment_post_submit).performClick();
    }

    /** The shown TextView with this text, on the screen; null when none. */
    private static TextView shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.getGlobalVisibleRect(new android.graphics.Rect()) ? (TextView) v : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = shown(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The non-empty shown texts under v, in tree order, without the reply times. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        for (String t : Host.texts(v)) if (!t.isEmpty() && !t.matches(".*\\d.*")) out.add(t);
        return out;
    }
}
