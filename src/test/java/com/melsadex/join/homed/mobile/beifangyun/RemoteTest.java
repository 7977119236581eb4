package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.RemoteControlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The remote control: a logged-in user's key press reaches the set-top box of the home. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
    }

    @Test
    public void aDigitPressReachesTheBox() {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        LoginActivity login = Host.logIn(main, "zhangsan", "123456");
        assertTrue(Host.runUntil(login::isFinishing, 10000));

        RemoteControlActivity remote = Robolectric.buildActivity(RemoteControlActivity.class).setup().get();
        remote.findViewById(R.id.img_top_back).performClick();
        Host.runUntil(() -> remote.findViewById(R.id.digit5) != null, 2000);
        remote.findViewById(R.id.digit5).performClick();
        assertTrue(Host.runUntil(() -> Host.server.boxKeys(8001).contains(53), 10000));
    }
}
