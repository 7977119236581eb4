package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The name registration form: a new name creates an account that then logs in; a taken name is refused. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    LoginActivity login;

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
    }

    /** From the me-tab's login prompt opens registration on the login screen, fills the name form, taps register and waits for the dialog's text. */
    private String register(String name, String password) {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        main.findViewById(R.id.icon_tv_top_right2).performClick();
        Host.settle(main.getWindow().getDecorView(), 5000);
        main.findViewById(R.id.login_prompt).performClick();
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), opened.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, opened).setup().get();
        ((EditText) register.findViewById(R.id.name_et)).setText(name);
        ((EditText) register.findViewById(R.id.password_et)).setText(password);
        ((EditText) register.findViewById(R.id.confirm_et)).setText(password);
        register.findViewById(R.id.enter_register_button).performClick();
        TextView[] message = new TextView[1];
        assertTrue(Host.runUntil(() -> {
            DialogFragment d = (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("tipDialog");
            return d != null && d.getView() != null && (message[0] = d.getView().findViewById(R.id.message_dialog_message)).length() > 0;
        }, 10000));
        return message[0].getText().toString();
    }

    @Test
    public void aNewNameRegistersAndLogsIn() {
        String shown = register("newuser", "abc12345");
        assertEquals(login.getString(R.string.gostreaming), shown);
        ((EditText) login.findViewById(R.id.et_account)).setText("newuser");
        ((EditText) login.findViewById(R.id.et_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        long user = Host.server.userOf(AppSettings.accessToken);
        assertTrue(user > 0 && user != 50001 && user != 50002 && user != 50003);
        assertEquals("newuser", AppSettings.username);
    }

    @Test
    public void aTakenNameIsRefused() {
        assertEquals("用户名不合法", register("zhangsan", "abc12345"));
    }
}
