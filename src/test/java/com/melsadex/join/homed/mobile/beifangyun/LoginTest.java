/*
 * Robolectric tests that drive the login screen through the app's own screens rather than starting
 * it directly. Each test reaches LoginActivity by following StartTest.launcher() to MainActivity,
 * then going through Host.logIn, openLogin or logOut. The last two rebuild the next screen from
 * the intent the previous screen's click recorded, so a click must always come before the matching
 * getNextStartedActivity. The asserts check the screen and the shared login state: the server's
 * user for AppSettings.accessToken, the "login" preference and AppSettings.username.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.MyCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

/** The login screen: an account and its password log in at the server; a wrong password does not; 返回 leaves it logged out; after 退出 the saved account is listed, the last three accounts each whole. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws IOException {
        // Runs before every test, because the asserts on Host.server.userOf below depend on the
        // app reaching that server.
        Host.pointAppAtServer();
    }

    /** From the launcher to the me-tab, taps its login prompt, then types and taps login. */
    private static LoginActivity typeAndLogin(String account, String password) {
        // Waits up to 30000 ms for the launcher's chain to reach MainActivity, then hands it to
        // Host.logIn. The returned login screen may still be open, so callers wait on isFinishing.
        return Host.logIn(Host.follow(StartTest.launcher(), MainActivity.class, 30000), account, password);
    }

    @Test
    public void anAccountAndItsPasswordLogIn() {
        LoginActivity login = typeAndLogin("zhangsan", "123456");
        // A successful login finishes the login screen; the assert fails if that takes longer than
        // 10000 ms.
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        // The token the app kept must belong, on the server, to zhangsan's user id 50001.
        assertEquals(50001, Host.server.userOf(AppSettings.accessToken));
        // The preference reads 1 after a login; the 0 passed here is the default when the key is
        // missing.
        assertEquals(1, login.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE).getInt("login", 0));
        assertEquals("zhangsan", AppSettings.username);
    }

    @Test
    public void aWrongPasswordDoesNotLogIn() {
        LoginActivity login = typeAndLogin("zhangsan", "654321");
        TextView error = login.findViewById(R.id.tv_error_msg);
        // The error text comes in later, so the test waits for it to be non-empty before comparing
        // it.
        assertTrue(Host.runUntil(() -> error.getText().length() > 0, 10000));
        assertEquals("密码错误！", error.getText().toString());
        assertFalse(login.isFinishing());
        // Whatever token is kept after the failure, it must not belong to user 50001.
        assertNotEquals(50001, Host.server.userOf(AppSettings.accessToken));
    }

    @Test
    public void backLeavesTheLoginScreenLoggedOut() {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        LoginActivity login = openLogin(main);
        Host.tapTarget(login.getWindow().getDecorView(), "返回").performClick();
        assertTrue(login.isFinishing());
        // settle returns main's visible texts after up to 2000 ms; its 立即登录 prompt shows no one is
        // logged in.
        assertTrue(Host.settle(main.getWindow().getDecorView(), 2000).contains("立即登录"));
    }

    @Test
    public void thePasswordShowsAndHidesAgainOnItsSwitch() {
        LoginActivity login = openLogin(Host.follow(StartTest.launcher(), MainActivity.class, 30000));
        EditText password = login.findViewById(R.id.et_password);
        // The password starts masked; each tap on the switch flips the transformation method.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        Host.tapTarget(login.getWindow().getDecorView(), "显示密码").performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        Host.tapTarget(login.getWindow().getDecorView(), "隐藏密码").performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** 我的 → 立即登录. */
    private static LoginActivity openLogin(MainActivity main) {
        // The me-tab is laid out first (settle, up to 5000 ms) so that login_prompt can be found
        // and clicked.
        main.findViewById(R.id.icon_tv_top_right2).performClick();
        Host.settle(main.getWindow().getDecorView(), 5000);
        main.findViewById(R.id.login_prompt).performClick();
        // The click only records an Intent; building LoginActivity from it and calling setup()
        // brings that screen up.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void afterLogoutTheSavedAccountFillsTheFormAndCanBeDeleted() {
        // 退出 → 忍痛离开: the login screen, its 历史账号 list holding the account.
        LoginActivity login = logOut(Host.loggedIn("zhangsan", "123456"));
        // Logging out leaves the token no longer mapped to user 50001.
        assertNotEquals(50001, Host.server.userOf(AppSettings.accessToken));
        // The history toggle is kept, because the test clicks it again to reopen the popup list.
        View history = Host.tapTarget(login.getWindow().getDecorView(), "历史账号 ▾");
        history.performClick();
        // popup() reads the latest popup window, so it has to follow the click that opened it.
        Host.tapTarget(popup(login), "zhangsan").performClick();
        assertEquals("zhangsan", ((EditText) login.findViewById(R.id.et_account)).getText().toString());

        // The account's 删除 asks, 删除 removes it from the list (the list goes when it was the last one).
        history.performClick();
        // The inner tapTarget finds zhangsan's row in the popup, and the outer one finds that
        // row's 删除.
        Host.tapTarget(Host.tapTarget(popup(login), "zhangsan"), "删除").performClick();
        // The confirmation dialog is the fragment tagged "clearonehistory"; its own 删除 confirms
        // the removal.
        Host.tapTarget(login.getSupportFragmentManager().findFragmentByTag("clearonehistory").getView(), "删除").performClick();
        history.performClick();
        // Passes either when the toggle is hidden (no accounts left) or when the reopened list no
        // longer holds zhangsan.
        assertFalse(history.getVisibility() == View.VISIBLE && Host.visibleTexts(popup(login)).contains("zhangsan"));

        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        // The account field still holds zhangsan from the history pick, so only the password is
        // typed.
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        assertEquals(50001, Host.server.userOf(AppSettings.accessToken));
    }

    @Test
    public void theHistoryListShowsEachOfTheLastThreeAccountsWhole() {
        MainActivity main = Host.loggedIn("zhangsan", "123456");
        LoginActivity login = logOut(main);
        // Each round logs in from the screen that the last logout left, then logs out through main
        // again. With zhangsan first, the list ends up holding three accounts.
        for (String[] account : new String[][]{{"lisi", "654321"}, {"wangwu", "abc123"}}) {
            ((EditText) login.findViewById(R.id.et_account)).setText(account[0]);
            ((EditText) login.findViewById(R.id.et_password)).setText(account[1]);
            login.findViewById(R.id.btn_login).performClick();
            assertTrue(Host.runUntil(login::isFinishing, 10000));
            login = logOut(main);
        }
        Host.tapTarget(login.getWindow().getDecorView(), "历史账号 ▾").performClick();
        ListView list = popup(login).findViewById(R.id.id_listview);
        // One row for each of the three accounts.
        assertEquals(3, list.getChildCount());
        // The third row ends within the list's height minus its bottom padding, so it is not cut
        // off.
        assertTrue(list.getChildAt(2).getBottom() <= list.getHeight() - list.getPaddingBottom());
        assertTrue(Host.visibleTexts(list).containsAll(List.of("wangwu", "lisi", "zhangsan")));
    }

    /** 我的 → avatar → 退出 → 忍痛离开: the login screen. */
    private static LoginActivity logOut(MainActivity main) {
        // The me-tab is laid out before its avatar is clicked.
        Host.settle(main.getWindow().getDecorView(), 5000);
        main.findViewById(R.id.avatar).performClick();
        MyCenterActivity profile = Robolectric.buildActivity(MyCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Host.settle(profile.getWindow().getDecorView(), 5000);
        profile.findViewById(R.id.logout).performClick();
        // The logout confirmation is the fragment tagged "out"; 忍痛离开 confirms it.
        Host.tapTarget(profile.getSupportFragmentManager().findFragmentByTag("out").getView(), "忍痛离开").performClick();
        // The profile's confirmed logout starts the login screen, which is built from that intent.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    private static View popup(LoginActivity login) {
        // The application's shadow keeps the popup window shown last; its content view holds the
        // history list.
        View list = shadowOf(login.getApplication()).getLatestPopupWindow().getContentView();
        // Rows are laid out (up to 1000 ms) before callers look them up.
        Host.settle(list, 1000);
        return list;
    }
}
