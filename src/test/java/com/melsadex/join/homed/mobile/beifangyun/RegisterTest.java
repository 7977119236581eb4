/*
 * Drives registration from the me tab's login prompt: openRegister reaches LoginActivity, keeps it
 * in the login field, and builds RegisterActivity from the intent its register link starts. The
 * name tests fill the user-name form and read the tip dialog's message. The phone test fills in
 * the code the server recorded for the number, sets a password on the next screen and confirms the
 * success dialog. Tests that log in afterwards reuse the kept LoginActivity, so openRegister must
 * run before that field is read.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.PhoneSetPasswordActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Registration: a new name creates an account that then logs in, a taken name is refused; a phone number with the code sent to it, on the 手机注册 tab the screen opens on, does too. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Null until openRegister runs. The login steps after registering type into this same
     * instance, because the registration screens finish back to it.
     */
    LoginActivity login;

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
    }

    /** From the me-tab's login prompt opens registration on the login screen. */
    private RegisterActivity openRegister() {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        main.findViewById(R.id.icon_tv_top_right2).performClick();
        Host.settle(main.getWindow().getDecorView(), 5000);
        main.findViewById(R.id.login_prompt).performClick();
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        // Confirms that the link opened registration before an activity is built from its intent.
        assertEquals(RegisterActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, opened).setup().get();
    }

    /** Opens registration, picks its 用户名注册 tab, fills the name form, taps register and waits for the dialog's text. */
    private String register(String name, String password) {
        RegisterActivity register = openRegister();
        // The screen opens on the phone tab, so the name tab is selected first or the name fields
        // would not be the ones in use.
        Host.tapTarget(register.getWindow().getDecorView(), "用户名注册").performClick();
        ((EditText) register.findViewById(R.id.name_et)).setText(name);
        ((EditText) register.findViewById(R.id.password_et)).setText(password);
        ((EditText) register.findViewById(R.id.confirm_et)).setText(password);
        register.findViewById(R.id.enter_register_button).performClick();
        // A one-element array lets the lambda hand out the TextView it finds, since it cannot
        // assign a local variable.
        TextView[] message = new TextView[1];
        assertTrue(Host.runUntil(() -> {
            DialogFragment d = (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("tipDialog");
            // The fragment can be found before its view exists, so both are checked, and an empty
            // message counts as not shown yet.
            return d != null && d.getView() != null && (message[0] = d.getView().findViewById(R.id.message_dialog_message)).length() > 0;
        }, 10000));
        return message[0].getText().toString();
    }

    @Test
    public void aNewNameRegistersAndLogsIn() {
        String shown = register("newuser", "abc12345");
        // The success text is compared with the string resource, read from the login screen's
        // resources.
        assertEquals(login.getString(R.string.gostreaming), shown);
        ((EditText) login.findViewById(R.id.et_account)).setText("newuser");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        long user = Host.server.userOf(AppSettings.accessToken);
        // The new account's id must be positive and differ from each of the three ids listed here.
        assertTrue(user > 0 && user != 50001 && user != 50002 && user != 50003);
        assertEquals("newuser", AppSettings.username);
    }

    @Test
    public void aTakenNameIsRefused() {
        // The name zhangsan already exists on the server, so registering it is expected to show
        // 用户名不合法.
        assertEquals("用户名不合法", register("zhangsan", "abc12345"));
    }

    @Test
    public void leavingRegistrationWhileTheCodesCountdownRunsEndsItQuietly() {
        // A second registration screen is built with its controller from the same intent, so the
        // test can drive its lifecycle.
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class, openRegister().getIntent()).setup();
        View form = screen.get().getWindow().getDecorView();
        ((EditText) screen.get().findViewById(R.id.et_phone)).setText("13800000078");
        Host.tapTarget(form, "获取验证码").performClick();
        // The countdown text appears once the request for a code has gone out.
        assertTrue(Host.runUntil(() -> Host.visibleTexts(form).contains("120秒后重新获取"), 5000));
        screen.get().onBackPressed();
        // The screen is taken all the way to destroyed while its countdown is still running.
        screen.pause().stop().destroy();
        // the countdown ticks once a second; a tick on the left screen would throw here
        Host.runUntil(() -> false, 20000);
    }

    @Test
    public void aPhoneNumberWithItsCodeRegistersAndLogsIn() {
        RegisterActivity register = openRegister();
        View form = register.getWindow().getDecorView();
        // The phone field is visible before any tab is tapped, which shows the phone tab is the
        // one the screen opens on.
        assertTrue(register.findViewById(R.id.et_phone).isShown());
        // the two tabs stand in one row, the marked one underlined
        int[] phone = new int[2], name = new int[2], line = new int[2];
        register.findViewById(R.id.phone_tab).getLocationInWindow(phone);
        register.findViewById(R.id.name_tab).getLocationInWindow(name);
        register.findViewById(R.id.left_indicator).getLocationInWindow(line);
        // getLocationInWindow fills x then y: both tabs share a top edge, and the phone tab is on
        // the left.
        assertTrue(phone[1] == name[1] && phone[0] < name[0]);
        // The underline starts below the phone tab's bottom edge, begins at or before its left
        // edge, and ends before the name tab starts.
        assertTrue(line[1] >= phone[1] + register.findViewById(R.id.phone_tab).getHeight() && line[0] <= phone[0] && line[0] + register.findViewById(R.id.left_indicator).getWidth() < name[0]);
        ((EditText) register.findViewById(R.id.et_phone)).setText("13800000077");
        Host.tapTarget(form, "获取验证码").performClick();
        // Waits until the server has recorded a code for this number before reading it.
        assertTrue(Host.runUntil(() -> Host.server.verifyCode("13800000077") != null, 10000));
        // The code the phone got by SMS.
        ((EditText) register.findViewById(R.id.et_verification_code)).setText(Host.server.verifyCode("13800000077"));
        Host.tapTarget(form, "下一步").performClick();
        Intent[] next = new Intent[1];
        // The next screen opens only after the code is checked, so the test polls for its started
        // intent.
        assertTrue(Host.runUntil(() -> (next[0] = shadowOf(register).getNextStartedActivity()) != null, 10000));
        PhoneSetPasswordActivity password = Robolectric.buildActivity(PhoneSetPasswordActivity.class, next[0]).setup().get();
        ((EditText) password.findViewById(R.id.et_password1)).setText("abc12345");
        ((EditText) password.findViewById(R.id.et_password2)).setText("abc12345");
        Host.tapTarget(password.getWindow().getDecorView(), "提交").performClick();
        assertTrue(Host.runUntil(() -> {
            DialogFragment d = (DialogFragment) password.getSupportFragmentManager().findFragmentByTag("tipDialog");
            return d != null && d.getView() != null && Host.tapTarget(d.getView(), "注册成功") != null;
        }, 10000));
        DialogFragment done = (DialogFragment) password.getSupportFragmentManager().findFragmentByTag("tipDialog");
        Host.tapTarget(done.getView(), "注册成功").performClick();
        // Tapping the dialog's 注册成功 text finishes both the password screen and the registration
        // screen.
        assertTrue(password.isFinishing() && register.isFinishing());

        ((EditText) login.findViewById(R.id.et_account)).setText("13800000077");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        Host.tapTarget(login.getWindow().getDecorView(), "登录").performClick();
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        // An account registered by phone logs in with the number as its user name.
        assertEquals("13800000077", AppSettings.username);
    }
}
