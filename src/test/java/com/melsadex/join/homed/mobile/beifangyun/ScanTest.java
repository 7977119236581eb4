package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.qrcode.zbar.NewQRZbarActivity;
import com.melsadex.join.homed.util.PasswordHasher;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/**
 * The scan screen (发现 → 扫一扫) and what the codes it reads do: a set-top box's code logs the box in as the
 * phone's user, or lists the box's users to log in as, or logs the phone in as the box's user; a PC's code plays a
 * film, a channel, a past programme or a channel at an earlier time on the phone, or logs the PC in; a payment's
 * code goes to billing. The camera is a device: the test hands the screen the text it decodes. (A home's code:
 * FamilyTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /** The code the box 9001 of home 8001 shows (key=value pairs). */
    static final String BOX = "homeid=8001;deviceno=9001;devicetype=1";

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.onWifi();
        // The screen's waiting spinner turns for ever: the display's frames come at their times, not one on another.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void theHomesBoxCodeLogsTheBoxIn() {
        NewQRZbarActivity scan = Host.scan(Host.loggedIn("zhangsan", "123456"), BOX);
        // The bar under the scanner: both its buttons only fold it away (their listener hides the panel).
        assertEquals(List.of("收起", "收起"), Host.texts(scan.findViewById(R.id.panel)));
        assertTrue(Host.runUntil(scan::isFinishing, 10000));
        assertEquals("STB登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoxLoginRefusedForAnotherReasonStillSaysSoAndCloses() {
        MainActivity main = Host.loggedIn("zhangsan", "123456");
        // the session ended on the server (logged out elsewhere): its refusal carries no message field
        Host.get("account/logout?accesstoken=" + AppSettings.accessToken);
        NewQRZbarActivity scan = Host.scan(main, BOX);
        assertTrue(Host.runUntil(scan::isFinishing, 10000));
        assertEquals("STB登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoxCodeListsTheBoxsUsersToLogInAs() {
        NewQRZbarActivity scan = Host.scan(Host.follow(StartTest.launcher(), MainActivity.class, 30000), BOX);
        View root = scan.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> Host.texts(root).containsAll(List.of("zhangsan", "lisi")), 10000));
        ListView users = scan.findViewById(R.id.listview);
        // The list lies over the scanner's box: it hides it.
        Drawable cover = ((View) users.getParent()).getBackground();
        assertTrue(cover != null && cover.getOpacity() == PixelFormat.OPAQUE);
        int lisi = 0;
        while (!Host.texts(users.getChildAt(lisi)).contains("lisi")) lisi++;
        users.performItemClick(users.getChildAt(lisi), lisi, lisi);
        assertTrue(scan.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        assertEquals("lisi", ((EditText) login.findViewById(R.id.et_account)).getText().toString());
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        assertEquals(50002, Host.server.userOf(AppSettings.accessToken));
    }

    @Test
    public void theCodeOfABoxsUserLogsThePhoneInAsThatUser() {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        NewQRZbarActivity scan = Host.scan(main, BOX + ";userid=50002;verifycode=9001");
        assertTrue(Host.runUntil(() -> shadowOf(scan).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(50002, Host.server.userOf(AppSettings.accessToken));
        assertEquals(1, AppSettings.loginState);
    }

    @Test
    public void aFilmsCodePlaysTheFilm() {
        NewQRZbarActivity scan = Host.scan(Host.loggedIn("zhangsan", "123456"), "{\"userid\":50001,\"type\":2,\"videoid\":300101,\"offtime\":60}");
        assertTrue(Host.runUntil(() -> shadowOf(scan).peekNextStartedActivity() != null, 10000));
        VideoView_Movie movie = Robolectric.buildActivity(VideoView_Movie.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying(), 15000));
        assertTrue(Host.settle(movie.getWindow().getDecorView(), 5000).contains("流浪地球"));
    }

    @Test
    public void aChannelsCodePlaysTheChannel() {
        NewQRZbarActivity scan = Host.scan(Host.loggedIn("zhangsan", "123456"), "{\"userid\":50001,\"type\":1,\"channelid\":4200000002}");
        VideoView_TV tv = Robolectric.buildActivity(VideoView_TV.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        assertTrue(Host.runUntil(() -> tv.videoSurface.isPlaying(), 40000));
        assertTrue(Host.visibleTexts(tv.getWindow().getDecorView()).contains("CCTV-5 体育"));
    }

    @Test
    public void aPcsCodeLogsThePcIn() {
        NewQRZbarActivity scan = Host.scan(Host.loggedIn("zhangsan", "123456"), "{\"deviceno\":\"pc-7f3a\",\"devicetype\":4,\"identityid\":\"s-20519\"}");
        assertTrue(Host.runUntil(scan::isFinishing, 10000));
        assertEquals("PC登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProgrammesCodePlaysItsRecording() throws IOException {
        MainActivity main = Host.loggedIn("zhangsan", "123456");
        long at = System.currentTimeMillis() / 1000 - 3 * 3600;
        JSONObject past = Host.get("media/event/get_list?chnlid=4200000002&starttime=" + at + "&endtime=" + (at + 3600)).optJSONArray("event_list").optJSONObject(0);
        NewQRZbarActivity scan = Host.scan(main, "{\"userid\":50001,\"type\":4,\"eventid\":" + past.optString("event_id") + ",\"offtime\":30}");
        assertTrue(Host.runUntil(() -> shadowOf(scan).peekNextStartedActivity() != null, 10000));
        VideoView_Movie movie = Robolectric.buildActivity(VideoView_Movie.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        View root = movie.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(root).stream().anyMatch(t -> t.startsWith(past.optString("event_name") + "  ")), 15000));
        assertTrue(Host.runUntil(() -> movie.videoPlayer.isPlaying(), 15000));
    }

    @Test
    public void aChannelsCodeAtAnEarlierTimeAsksForItsTimeShift() throws IOException {
        MainActivity main = Host.loggedIn("zhangsan", "123456");
        long at = System.currentTimeMillis() / 1000 - 3 * 3600;
        JSONObject past = Host.get("media/event/get_list?chnlid=4200000002&starttime=" + at + "&endtime=" + (at + 3600)).optJSONArray("event_list").optJSONObject(0);
        NewQRZbarActivity scan = Host.scan(main, "{\"userid\":50001,\"type\":3,\"channelid\":4200000002,\"videoid\":" + past.optString("event_id")
                + ",\"offtime\":" + (past.optLong("start_time") + 60) + ",\"starttime\":" + past.optLong("start_time") + ",\"endtime\":" + past.optLong("end_time") + "}");
        VideoView_TV tv = Robolectric.buildActivity(VideoView_TV.class, shadowOf(scan).getNextStartedActivity()).setup().get();
        // The channel's time-shift is not bought (the stand-in's channels are bought live only).
        View root = tv.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(root).containsAll(List.of("CCTV-5 体育", "本片为付费视频，订阅后可继续观看")), 15000));
        assertEquals(4, tv.playType);
    }

    @Test
    public void aPayCodeGoesToBillingWhichLeavesTheOrderUnpaid() throws IOException {
        MainActivity main = Host.loggedIn("zhangsan", "123456");
        // The box logged in as the same user orders the film and shows the payment's code.
        String box = Host.get("account/login?account=zhangsan&deviceno=9001&pwd=" + PasswordHasher.hash("123456")).optString("access_token");
        String order = Host.get("feemanager/ordermanager/create_order?accesstoken=" + box + "&targetid=200003").optString("order_id");
        NewQRZbarActivity scan = Host.scan(main, "{\"function\":\"pay\",\"accesstoken\":\"" + box + "\",\"orderid\":" + order
                + ",\"paymentmode\":4,\"paymentinfo\":{\"sign\":\"\",\"tradetype\":\"APP\"}}");
        assertTrue(Host.runUntil(() -> "pay购买失败,payment not completed".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
