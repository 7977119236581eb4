/*
 * Exercises the settings page on a 360x1200 dp screen that is tall enough to show every row at
 * once. setUp launches the app logged out into the shared field main. Each later screen is built
 * from the intent the previous one started and then settled. Developer options open only after a
 * code is entered on a ChangeInfoActivity. Tests check the server's version answer, the update
 * download, the cache clear, the domain change, the info pages and the values written under
 * AppSettings.setPrefix. tearDown puts the server's version back and points the app at the server
 * again, because some tests change the version or the domain.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;
import com.melsadex.join.homed.mobile.beifangyun.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

/** Settings (我的 → 设置): the version and its update, and the developer options behind their code (the cache, the server domain). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SettingsTest {
    /**
     * Set fresh by setUp for every test; helpers and tests start from it.
     */
    MainActivity main;

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        // Gives the server StartTest's splash ads before the launcher runs.
        Host.server.setAds(StartTest.SPLASH_ADS);
        main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        // Settles the home for up to 5000 ms so its top icon and data are in place.
        Host.settle(main.getWindow().getDecorView(), 5000);
    }

    @After
    public void tearDown() throws IOException {
        // Undoes setAppVersion calls made in tests, so the next test's launch finds no newer
        // version.
        Host.server.setAppVersion(2, 2, 0);
        // Re-points the app, because the domain test rewrites the server addresses in AppSettings.
        Host.pointAppAtServer();
    }

    /**
     * Taps the view showing text, builds the activity that from started, and settles it. opens
     * must match the started activity's class for the setup to make sense.
     */
    private static <T extends Activity> T tap(Activity from, String text, Class<T> opens) {
        Host.tapTarget(from.getWindow().getDecorView(), text).performClick();
        T next = Robolectric.buildActivity(opens, shadowOf(from).getNextStartedActivity()).setup().get();
        Host.settle(next.getWindow().getDecorView(), 5000);
        return next;
    }

    /** Opens 我的 → 设置 and scrolls its list to the row with this title. */
    private MyHomeActivity openSettingsAt(String title) {
        // 设置 is then found in main's own window, so this icon shows it there rather than starting
        // a new activity.
        main.findViewById(R.id.icon_tv_top_right2).performClick();
        Host.settle(main.getWindow().getDecorView(), 3000);
        MyHomeActivity settings = tap(main, "设置", MyHomeActivity.class);
        ListView list = settings.findViewById(R.id.setlist);
        // Walks all adapter items, not just laid-out rows. Each item is cast to SettingItem. If
        // several titles match, the last one is selected; if none matches, the list stays where it
        // is.
        for (int i = 0; i < list.getCount(); i++)
            if (((SetFragment.SettingItem) list.getItemAtPosition(i)).getTitle().equals(title)) list.setSelection(i);
        Host.settle(settings.getWindow().getDecorView(), 2000);
        return settings;
    }

    private ChangeInfoActivity openDeveloperOptions(String code) {
        // Scrolls to the developer row, taps it, types the code and confirms.
        ChangeInfoActivity page = tap(openSettingsAt("开发人员选项"), "开发人员选项", ChangeInfoActivity.class);
        ((EditText) page.findViewById(R.id.input)).setText(code);
        Host.tapTarget(page.getWindow().getDecorView(), "确定").performClick();
        Host.settle(page.getWindow().getDecorView(), 2000);
        return page;
    }

    @Test
    public void aNewerVersionAtStartAsksToUpdateInWords() {
        // Raising the server's version before launch makes the start-up check find a newer one.
        Host.server.setAppVersion(3, 2, 1);
        Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        // the version check answers after the home shows
        assertTrue(Host.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        android.app.AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog must offer all three choices as words.
        assertTrue(Host.visibleTexts(asked.getWindow().getDecorView()).containsAll(List.of("立即更新", "以后再说", "不再提示")));
    }

    @Test
    public void theVersionShowsAndANewerOneDownloadsItsApk() throws IOException {
        // Under the version restored by tearDown, start-up shows no dialog.
        assertNull("no update at start", ShadowAlertDialog.getLatestAlertDialog());
        MyHomeActivity settings = openSettingsAt("当前版本");
        // the settings list takes the screen's height: on this tall screen every row shows
        ListView list = settings.findViewById(R.id.setlist);
        // The last visible position equals the count minus one only when every row fits on screen.
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        // 返回 and 设置 stand in one bar
        assertTrue(Host.oneRow(settings.findViewById(R.id.back), settings.findViewById(R.id.title_text)));
        UpdateActivity update = tap(settings, "当前版本:v2.0", UpdateActivity.class);
        assertEquals("检查更新", ((TextView) update.findViewById(R.id.update_button)).getText().toString());
        // Its back button says 返回; the installed version shows until a newer one is found.
        assertTrue(Host.visibleTexts(update.getWindow().getDecorView()).containsAll(List.of("返回", "v2.0")));

        // The version is raised only after the page shows v2.0, so the check done by the click
        // finds the newer one.
        Host.server.setAppVersion(3, 2, 1);
        update.findViewById(R.id.update_button).performClick();
        // The button turns from 检查更新 to 更新 once a newer version is found.
        assertTrue(Host.runUntil(() -> "更新".equals(((TextView) update.findViewById(R.id.update_button)).getText().toString()), 10000));
        assertFalse(Host.visibleTexts(update.getWindow().getDecorView()).contains("v2.0"));
        // The second click queues the apk with the download manager.
        update.findViewById(R.id.update_button).performClick();

        // The downloads provider fetches the queued apk and tells the app, which opens the installer with it.
        Application app = RuntimeEnvironment.getApplication();
        // The queued download's id is stored under download_id in the AppUpdate preferences; -1 is
        // returned if it is missing.
        long id = app.getSharedPreferences("AppUpdate", 0).getLong("download_id", -1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(app.getSystemService(DownloadManager.class)).getRequest(id));
        // The apk's address is the server's base address plus app/beifangyun-2.1.apk.
        assertEquals(Host.server.baseUrl() + "app/beifangyun-2.1.apk", request.getUri().toString());
        byte[] apk;
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            apk = in.readAllBytes();
        }
        // The test fetches the file and writes it where the request asked, doing the downloads
        // provider's work.
        Files.write(new File(request.getDestination().getPath()).toPath(), apk);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The app finds its download by the id carried in the completion broadcast.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        Intent[] install = new Intent[1];
        assertTrue(Host.runUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 3000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer gets a content URI under the authority packageName +
        // ".updatefileprovider", not a file path.
        assertEquals("content://" + app.getPackageName() + ".updatefileprovider/update/update.apk", install[0].getData().toString());
    }

    @Test
    public void developerOptionsShowOnlyAfterTheirCode() {
        // A wrong code keeps the options list GONE and shows 密码错误.
        ChangeInfoActivity page = openDeveloperOptions("123456");
        assertEquals(View.GONE, page.findViewById(R.id.list).getVisibility());
        DialogFragment d = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        assertTrue(Host.visibleTexts(d.getDialog().getWindow().getDecorView()).contains("密码错误"));

        ((EditText) page.findViewById(R.id.input)).setText("214365");
        Host.tapTarget(page.getWindow().getDecorView(), "确定").performClick();
        Host.settle(page.getWindow().getDecorView(), 2000);
        // After 214365 is confirmed, the list turns VISIBLE.
        assertEquals(View.VISIBLE, page.findViewById(R.id.list).getVisibility());
        assertTrue(Host.visibleTexts(page.getWindow().getDecorView()).contains("清空系统缓存"));
    }

    @Test
    public void theVideoAdOptionConfirmedUnchangedStaysOn() {
        ChangeInfoActivity page = openDeveloperOptions("214365");
        View root = page.getWindow().getDecorView();
        assertTrue(Host.texts(Host.row(root, "开启视频贴片广告")).contains("是"));
        Host.tapTarget(root, "开启视频贴片广告").performClick();
        // Confirms the dialog without changing its choice.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Host.settle(root, 2000);
        // what the film screen reads before its pre-roll ads
        assertEquals(1, page.getSharedPreferences(AppSettings.setPrefix, 0).getInt("video_ad", 1));
        assertTrue(Host.texts(Host.row(root, "开启视频贴片广告")).contains("是"));
    }

    @Test
    public void clearingTheCacheDeletesItsFiles() {
        File cache = main.getCacheDir();
        // The launch in setUp has left files in the cache, so the clear has something to delete.
        assertTrue(cache.list().length > 0);
        ChangeInfoActivity page = openDeveloperOptions("214365");
        Host.tapTarget(page.getWindow().getDecorView(), "清空系统缓存").performClick();
        DialogFragment d = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("clearcache");
        Host.tapTarget(d.getDialog().getWindow().getDecorView(), "确定").performClick();
        // Files are gone as soon as the confirm returns, before any settling; the size label is
        // checked only afterwards.
        assertEquals(0, cache.list().length);
        Host.settle(page.getWindow().getDecorView(), 2000);
        assertTrue(Host.visibleTexts(page.getWindow().getDecorView()).contains("0KB"));
    }

    @Test
    public void aNewDomainSetsTheServerAddressesAndTheSameOneIsRefused() {
        ChangeInfoActivity options = openDeveloperOptions("214365");
        // 设置域名 opens a second ChangeInfoActivity.
        ChangeInfoActivity page = tap(options, "设置域名", ChangeInfoActivity.class);
        ((EditText) page.findViewById(R.id.host_input)).setText("example.org");
        // This layout acts as the submit button.
        page.findViewById(R.id.readnews_reload_layout).performClick();
        // example.org becomes slave.example.org, access.example.org, and a ws address on port
        // 12698 with the path /chat.
        assertEquals("http://slave.example.org/", AppSettings.slaveUrl);
        assertEquals("http://access.example.org/", AppSettings.accessUrl);
        assertEquals("ws://access.example.org:12698/chat", AppSettings.chatSocketUrl);
        SharedPreferences prefs = page.getSharedPreferences(AppSettings.setPrefix, 0);
        assertEquals("http://slave.example.org/", prefs.getString("server_slave", null));
        assertEquals("http://access.example.org/", prefs.getString("server_access", null));
        assertEquals("ws://access.example.org:12698/chat", prefs.getString("ws_url", null));
        // After the change, the app restarts at SplashActivity through its application.
        Intent restart = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());

        // Submitting the same domain again is refused with a message dialog.
        page.findViewById(R.id.readnews_reload_layout).performClick();
        Host.settle(page.getWindow().getDecorView(), 2000);
        DialogFragment d = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        assertTrue(Host.visibleTexts(d.getDialog().getWindow().getDecorView()).contains("域名修改失败:新域名不能跟以前的相同"));
    }

    @Test
    public void theAgreementHelpAndAboutRowsOpenTheirPages() {
        ChangeInfoActivity agreement = tap(openSettingsAt("服务协议及隐私条款"), "服务协议及隐私条款", ChangeInfoActivity.class);
        // The agreement page loads a local asset page.
        assertEquals("file:///android_asset/bfy.html", shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());

        ChangeInfoActivity help = tap(openSettingsAt("使用帮助"), "使用帮助", ChangeInfoActivity.class);
        ListView topics = help.findViewById(R.id.listView);
        assertEquals(List.of("全屏播放手势"), Host.texts(topics.getChildAt(0)).subList(0, 1));
        // Position 0 with id 0 opens the first topic, 全屏播放手势.
        topics.performItemClick(topics.getChildAt(0), 0, 0);
        ChangeInfoActivity gestures = Robolectric.buildActivity(ChangeInfoActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        assertTrue(Host.settle(gestures.getWindow().getDecorView(), 2000).containsAll(List.of("返回", "全屏播放手势")));

        // The about row's title is 关于 followed by the app_name_others string.
        String name = main.getString(R.string.app_name_others);
        ChangeInfoActivity about = tap(openSettingsAt("关于" + name), "关于" + name, ChangeInfoActivity.class);
        // The about page loads its HTML as data with a base URL, and that HTML must carry the
        // version 2.0.
        assertTrue(shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("版本：2.0"));
    }

    /** The switch in the settings row with this title. */
    private static View switchOf(MyHomeActivity settings, String title) {
        ListView list = settings.findViewById(R.id.setlist);
        // Only scans rows currently laid out (getChildCount), so it returns null for a row off
        // screen; the tall screen keeps every row laid out.
        for (int i = 0; i < list.getChildCount(); i++)
            if (Host.texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i).findViewById(R.id.settingslideswitch);
        return null;
    }

    @Test
    public void theSwitchesAndTheRemindPickerKeepTheirSettings() {
        // Scrolls to the first switch row.
        MyHomeActivity settings = openSettingsAt("自动跳过片头片尾");
        SharedPreferences prefs = settings.getSharedPreferences(AppSettings.setPrefix, 0);
        for (String title : new String[]{"自动跳过片头片尾", "推送消息通知"}) {
            View s = switchOf(settings, title);
            long t = SystemClock.uptimeMillis();
            // A touch down and up at (10, 10), 50 ms apart, rather than performClick, so the
            // switch's own touch handling runs.
            s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            s.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        // what the film screen (jumpstart) and the booking alarm (pushmessage) read
        assertTrue(Host.runUntil(() -> prefs.getBoolean("jumpstart", false) && !prefs.getBoolean("pushmessage", true), 5000));

        Host.tapTarget(settings.getWindow().getDecorView(), "非wifi模式播放提醒").performClick();
        android.app.Dialog picker = ShadowAlertDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.setwheel)).setSeletion(1);
        Host.settle(picker.getWindow().getDecorView(), 1000);
        picker.findViewById(R.id.homedwheelconfirm).performClick();
        assertEquals(1, prefs.getInt("nonwifiremind", 0));
        // Reopening the settings must show the saved choice in words.
        assertTrue(Host.settle(openSettingsAt("非wifi模式播放提醒").getWindow().getDecorView(), 2000).contains("每次提醒"));
    }
}
