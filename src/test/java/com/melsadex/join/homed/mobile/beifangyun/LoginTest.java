package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The login screen: an account and its password log in at the server; a wrong password does not. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
    }

    /** From the launcher to the me-tab, taps its login prompt, then types and taps login. */
    private static LoginActivity typeAndLogin(String account, String password) {
        return Host.logIn(Host.follow(StartTest.launcher(), MainActivity.class, 30000), account, password);
    }

    @Test
    public void anAccountAndItsPasswordLogIn() {
        LoginActivity login = typeAndLogin("zhangsan", "123456");
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        assertEquals(50001, Host.server.userOf(AppSettings.accessToken));
        assertEquals(1, login.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE).getInt("login", 0));
        assertEquals("zhangsan", AppSettings.username);
    }

    @Test
    public void aWrongPasswordDoesNotLogIn() {
        LoginActivity login = typeAndLogin("zhangsan", "654321");
        TextView error = login.findViewById(R.id.tv_error_msg);
        assertTrue(Host.runUntil(() -> error.getText().length() > 0, 10000));
        assertEquals("密码错误！", error.getText().toString());
        assertFalse(login.isFinishing());
        assertNotEquals(50001, Host.server.userOf(AppSettings.accessToken));
    }
}
