package com.melsadex.join.homed.mobile.beifangyun;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.action.UserActionConfig;
import com.melsadex.join.homed.api.PreferenceStore;
import com.melsadex.join.homed.connection.ConnectionService;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.remote.SessionHandler;
import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;
import com.melsadex.join.homed.mobile.beifangyun.utils.ThemeManager;
import com.melsadex.join.homed.qrcode.zbar.NewQRZbarActivity;
import com.melsadex.join.homed.update.UpdateHelper;
import com.melsadex.join.mobile.application.MobileApplication;
import com.sellario.vr.u3d.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The host's part, for the tests and the start: the stand-in server, the settings that point the
 * app at it (what DomainSetFragment writes), the permissions a user allows, and the main looper run
 * while the app's background requests answer.
 */
final class Host {
    static StandInServer server;

    static StandInServer server() throws IOException {
        if (server == null) {
            server = StandInServer.start();
        }
        return server;
    }

    /** Points every server base the app reads at the stand-in and grants the start's permissions. */
    static void pointAppAtServer() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        String base = server().baseUrl();
        // The session service is a process singleton bound to the first Application of the JVM: bind it to this one.
        SessionHandler.getInstance(app).disconnect();
        try {
            Field instance = ConnectionService.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            // so are the session preferences, which a test's login would otherwise leave to the next
            instance = PreferenceStore.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SessionHandler.service = null;
        SessionHandler.getInstance(app);
        app.getSharedPreferences(AppSettings.setPrefix, 0).edit()
                .putString("server_slave", base)
                .putString("server_access", base)
                .putString("ws_url", server.socketUrl())
                .commit();
        AppSettings.init(app);
        MobileApplication.voteApiBaseUrl = base;
        MobileApplication.zhzqVoteApiUrl = base;
        MobileApplication.gcwRuleUrl = base + "gcw_rule.txt";
        UpdateHelper.androidVersionPath = base + "android_version";
        ThemeManager.themeConfigUrl = base + "theme_iphone.json";
        UserActionConfig.reportUrl = base + "collect";
        UnityPlayerActivity.checkUrl = base + "app/check";
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // the system's downloads provider, present and enabled as on a phone
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloads);
    }

    /** Runs the main looper, the clock 100 ms a step, until done holds or maxMillis of app time pass. */
    static boolean runUntil(BooleanSupplier done, long maxMillis) {
        for (long t = 0; t <= maxMillis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Runs the looper until the screen's texts stay the same for two seconds of app time. */
    static List<String> settle(View root, long maxMillis) {
        List<String>[] last = new List[]{Host.visibleTexts(root)};
        int[] still = {0};
        runUntil(() -> {
            List<String> now = visibleTexts(root);
            still[0] = now.equals(last[0]) ? still[0] + 1 : 0;
            last[0] = now;
            return still[0] >= 20;
        }, maxMillis);
        return last[0];
    }

    /** Starts the launcher with the given intent; the intent of the activity it opens, once it opens target. */
    static Intent launch(Intent launch, Class<? extends Activity> target, long maxMillis) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(app).peekNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(target.getName()), maxMillis);
        if (next[0] == null || !next[0].getComponent().getClassName().equals(target.getName())) {
            throw new AssertionError("the launcher did not open " + target.getSimpleName() + " (next: " + next[0] + ")");
        }
        shadowOf(app).getNextStartedActivity();
        splash.pause().stop().destroy();
        return next[0];
    }

    /** Starts the launcher and follows it to the activity it opens. */
    static <T extends Activity> T follow(Intent launch, Class<T> target, long maxMillis) {
        return Robolectric.buildActivity(target, launch(launch, target, maxMillis)).setup().get();
    }

    /** The intent a home list item of the series opens, through ProgramLauncher. */
    static Intent filmIntent(String seriesId) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ProgramLauncher.newBuilder(home, 2, seriesId).setSeriesId(seriesId).build().startTargetActivity();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The film screen a home list item of the series opens. */
    static VideoView_Movie openFilm(String seriesId) {
        return Robolectric.buildActivity(VideoView_Movie.class, filmIntent(seriesId)).setup().get();
    }

    /** Drags the film screen's progress bar to this part of the video (1: its end) and lets go. */
    static void dragProgress(Activity film, double part) {
        SeekBar bar = film.findViewById(R.id.mediacontroller_progress);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress((int) (bar.getMax() * part));
        drag.onStopTrackingTouch(bar);
    }

    /** From MainActivity's me tab, opens the login screen as the user does, types, taps the labels given (e.g. 记住密码) and login. */
    static LoginActivity logIn(MainActivity main, String account, String password, String... taps) {
        main.findViewById(R.id.icon_tv_top_right2).performClick();
        settle(main.getWindow().getDecorView(), 5000);
        main.findViewById(R.id.login_prompt).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        for (String t : taps) tapTarget(login.getWindow().getDecorView(), t).performClick();
        tapTarget(login.getWindow().getDecorView(), "登录").performClick();
        return login;
    }

    /** From MainActivity, 发现 → 扫一扫: the scan screen, once its camera has read the code (the scanner stand-in reads none). */
    static NewQRZbarActivity scan(MainActivity main, String code) {
        main.findViewById(R.id.icon_tv_top_right).performClick();
        settle(main.getWindow().getDecorView(), 2000);
        tapTarget(main.getWindow().getDecorView(), "扫一扫").performClick();
        runUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 5000);
        NewQRZbarActivity scan = Robolectric.buildActivity(NewQRZbarActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        scan.onScanQRCodeSuccess(code);
        return scan;
    }

    /** What the stand-in answers to a request that another device (a box, a PC) makes, or that tells what it keeps. */
    static JSONObject get(String pathAndQuery) {
        try (InputStream in = new URL(server().baseUrl() + pathAndQuery).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new UncheckedIOException(new IOException(e));
        }
    }

    /** Starts the launcher to MainActivity and logs in there as the user does; MainActivity once the login screen closes. */
    static MainActivity loggedIn(String account, String password) {
        MainActivity main = follow(StartTest.launcher(), MainActivity.class, 30000);
        LoginActivity login = logIn(main, account, password);
        if (!runUntil(login::isFinishing, 10000)) throw new AssertionError(account + " did not log in");
        return main;
    }

    /** Puts the device on Wi-Fi: the players ask for it before they play. */
    static void onWifi() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The shown view with this text, or the nearest parent of it that takes clicks; null when none. */
    static View tapTarget(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (!v.hasOnClickListeners()) v = (View) v.getParent();
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = tapTarget(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The row of a ListView that shows this text; null when none. */
    static View row(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            while (v.getParent() instanceof View && !(v.getParent() instanceof android.widget.ListView)) v = (View) v.getParent();
            return v.getParent() instanceof android.widget.ListView ? v : null;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    /** Whether the text stands out from the colour behind it: the nearest mostly opaque background colour of it or its parents. */
    static boolean readable(TextView t) {
        for (View v = t; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            int ground = v.getBackground() instanceof ColorDrawable ? ((ColorDrawable) v.getBackground()).getColor() : 0;
            if (Color.alpha(ground) >= 0x80) return Math.abs(Color.luminance(t.getCurrentTextColor()) - Color.luminance(ground)) > 0.3;
        }
        return false;
    }

    /** The view of the screen's fragment of this tag (a panel or a tip it adds) once it has one. */
    static View panel(FragmentActivity screen, String tag) {
        Fragment[] f = new Fragment[1];
        if (!runUntil(() -> (f[0] = screen.getSupportFragmentManager().findFragmentByTag(tag)) != null && f[0].getView() != null, 5000))
            throw new AssertionError("no panel " + tag);
        return f[0].getView();
    }

    /** A list's edit mode: its 编辑 stands out from its bar, 全选 shows once 编辑 is tapped and goes with 取消. */
    static void editModeComesAndGoes(View list) {
        if (!readable((TextView) tapTarget(list, "编辑"))) throw new AssertionError("编辑 not readable");
        tapTarget(list, "编辑").performClick();
        if (!runUntil(() -> visibleTexts(list).contains("全选"), 2000)) throw new AssertionError("no 全选 in edit mode");
        tapTarget(list, "取消").performClick();
        settle(list, 2000);
        if (visibleTexts(list).contains("全选")) throw new AssertionError("全选 after 取消");
    }

    /** Whether a stands below b on the screen. */
    static boolean below(View a, View b) {
        int[] pa = new int[2], pb = new int[2];
        a.getLocationOnScreen(pa);
        b.getLocationOnScreen(pb);
        return pa[1] >= pb[1] + b.getHeight();
    }

    /** Whether the two views stand in one row on the screen: each reaches into the other's height. */
    static boolean oneRow(View a, View b) {
        int[] p = new int[2], q = new int[2];
        a.getLocationOnScreen(p);
        b.getLocationOnScreen(q);
        return p[1] < q[1] + b.getHeight() && q[1] < p[1] + a.getHeight();
    }

    /** Texts of the shown TextViews in tree order, wherever they lie (a pager's pages off the screen too). */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString().trim());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** Texts of the shown TextViews, top to bottom and left to right on the screen. */
    static List<String> visibleTexts(View root) {
        List<Object[]> found = new ArrayList<>();
        collect(root, found);
        found.sort((a, b) -> ((int) a[0]) != ((int) b[0]) ? ((int) a[0]) - ((int) b[0]) : ((int) a[1]) - ((int) b[1]));
        List<String> texts = new ArrayList<>();
        for (Object[] f : found) {
            texts.add((String) f[2]);
        }
        return texts;
    }

    private static void collect(View v, List<Object[]> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            Rect r = new Rect();
            if (t != null && t.toString().trim().length() > 0 && v.getGlobalVisibleRect(r)) {
                out.add(new Object[]{r.top, r.left, t.toString().trim()});
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
