/*
 * Checks both ways of setting a new password against Host's test server, and that the server then
 * applies it. passwordPage walks from the home's avatar through the profile to the password page.
 * The reset test walks from login's forgot link through the verify-code screen to the reset
 * screen, reading the code the server holds. After each change, assertRefused tries the old
 * password and assertLogsIn the new one on a single LoginActivity; the server must then map the
 * stored access token to the expected user id. sameRow and Host.below check the pages' layout.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.FindPasswordActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.MyCenterActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.ResetPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * The password: changed on the profile (个人中心 → 修改密码), and reset by a verify code sent to the phone (登录 → 忘记密码).
 * The server then takes the new password and refuses the old one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class PasswordTest {

    @Before
    public void setUp() throws IOException {
        // Only the server is set here; each test logs in or stays logged out as it needs.
        Host.pointAppAtServer();
    }

    /** The home's avatar, then the profile's 修改密码 once the profile shows this text: the password page, set up. */
    private static ActivityController<ChangeInfoActivity> passwordPage(MainActivity main, String shown) {
        // The home settles for up to 5 s before the avatar is tapped.
        Host.settle(main.getWindow().getDecorView(), 5000);
        main.findViewById(R.id.avatar).performClick();
        MyCenterActivity profile = Robolectric.buildActivity(MyCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = profile.getWindow().getDecorView();
        // The profile counts as ready once it shows the given text, such as the name 孙七.
        assertTrue(Host.runUntil(() -> Host.visibleTexts(root).contains(shown), 10000));
        Host.tapTarget(root, "修改密码").performClick();
        // Returned as a set-up controller, so a test can recreate the page.
        return Robolectric.buildActivity(ChangeInfoActivity.class, shadowOf(profile).getNextStartedActivity()).setup();
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldOneNoLonger() {
        // sunqi logs in with 445566, the same value that is then typed as the old password.
        ChangeInfoActivity page = passwordPage(Host.loggedIn("sunqi", "445566"), "孙七").get();
        ((EditText) page.findViewById(R.id.old_pwd_edit)).setText("445566");
        ((EditText) page.findViewById(R.id.new_pwd_edit)).setText("abcdef");
        ((EditText) page.findViewById(R.id.confirm_pwd_edit)).setText("abcdef");
        page.findViewById(R.id.submit_button).performClick();
        // A successful change finishes the page and starts LoginActivity, which is checked next.
        assertTrue(Host.runUntil(page::isFinishing, 10000));
        Intent again = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), again.getComponent().getClassName());

        LoginActivity relogin = Robolectric.buildActivity(LoginActivity.class, again).setup().get();
        // The old password is tried first: a good login finishes the login screen, so the refusal
        // has to come before it.
        assertRefused(relogin, "sunqi", "445566");
        // The server must map the new login's token to user 50005.
        assertLogsIn(relogin, "sunqi", "abcdef", 50005);
    }

    @Test
    public void thePasswordPageOutlivesARotationAndItsBackAreaGoesBack() {
        // recreate rebuilds the page the way a configuration change does, and the back area is
        // tapped on the rebuilt page.
        ChangeInfoActivity page = passwordPage(Host.loggedIn("zhangsan", "123456"), "修改密码").recreate().get();
        page.findViewById(R.id.back_area).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPasswordResetByAVerifyCodeLogsInAndTheOldOneNoLonger() {
        // Reached from the launcher with no login; main's top-right control then leads to the
        // login prompt.
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        main.findViewById(R.id.icon_tv_top_right2).performClick();
        Host.settle(main.getWindow().getDecorView(), 5000);
        main.findViewById(R.id.login_prompt).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The forgot link starts FindPasswordActivity.
        login.findViewById(R.id.tv_login_forgot).performClick();

        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The phone number with 获取验证码 beside it, the code under them, then 提交.
        assertTrue(sameRow(find.findViewById(R.id.register_apply), find.findViewById(R.id.phone_num_input)));
        // The below checks fix the top-to-bottom order: the code field under the phone field, and
        // submit under the code field.
        assertTrue(Host.below(find.findViewById(R.id.code_edittext), find.findViewById(R.id.phone_num_input)));
        assertTrue(Host.below(find.findViewById(R.id.submit_button), find.findViewById(R.id.code_edittext)));
        ((EditText) find.findViewById(R.id.phone_num_input)).setText("13800000006");
        // Asking for a code makes the server hold one for this number; the test waits up to 10 s
        // for it.
        find.findViewById(R.id.register_apply).performClick();
        assertTrue(Host.runUntil(() -> Host.server.verifyCode("13800000006") != null, 10000));
        // The code the phone got by SMS.
        ((EditText) find.findViewById(R.id.code_edittext)).setText(Host.server.verifyCode("13800000006"));
        find.findViewById(R.id.submit_button).performClick();
        // The submit counts as accepted once a next screen has been started; peek leaves that
        // intent in place for the build below.
        assertTrue(Host.runUntil(() -> shadowOf(find).peekNextStartedActivity() != null, 10000));

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
        // The new password is hidden as its eye ◉ beside it says; 完成 stands in the title bar.
        EditText field = reset.findViewById(R.id.password_edit);
        // The new password starts out hidden.
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(sameRow(reset.findViewById(R.id.action_toggle), field));
        assertTrue(sameRow(reset.findViewById(R.id.action_next), reset.findViewById(R.id.title)));
        ((EditText) reset.findViewById(R.id.password_edit)).setText("887766");
        reset.findViewById(R.id.action_next).performClick();
        // Success appears as a fragment tagged tipDialog, polled for up to 10 s.
        assertTrue(Host.runUntil(() -> reset.getSupportFragmentManager().findFragmentByTag("tipDialog") != null, 10000));
        View done = reset.getSupportFragmentManager().findFragmentByTag("tipDialog").getView();
        Host.tapTarget(done, "立即登录").performClick();
        // 立即登录 must finish both the reset screen and the find screen.
        assertTrue(reset.isFinishing() && find.isFinishing());

        // The login screen built earlier is reused; the reset through 13800000006 is expected to
        // have changed zhouba's password from 778899 to 887766.
        assertRefused(login, "zhouba", "778899");
        assertLogsIn(login, "zhouba", "887766", 50006);
    }

    /** Whether a's middle lies within b's height on the screen. */
    private static boolean sameRow(View a, View b) {
        // Example: a at y=100 with height 40 has its middle at 120; b at y=90 with height 50 spans
        // 90..140, so the result is true. Halving the height is integer division.
        int[] pa = new int[2], pb = new int[2];
        a.getLocationOnScreen(pa);
        b.getLocationOnScreen(pb);
        int middle = pa[1] + a.getHeight() / 2;
        return middle >= pb[1] && middle <= pb[1] + b.getHeight();
    }

    /**
     * Types the account and password, taps login, and expects exactly the 密码错误！ message.
     */
    private static void assertRefused(LoginActivity login, String account, String password) {
        TextView error = login.findViewById(R.id.tv_error_msg);
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The answer arrives later, so the message is awaited before its exact text is compared.
        assertTrue(Host.runUntil(() -> error.getText().length() > 0, 10000));
        assertEquals("密码错误！", error.getText().toString());
    }

    /**
     * A login counts as done when the screen finishes; the token the app then holds in AppSettings
     * must map to the given user on the server.
     */
    private static void assertLogsIn(LoginActivity login, String account, String password, long userId) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        assertEquals(userId, Host.server.userOf(AppSettings.accessToken));
    }
}
