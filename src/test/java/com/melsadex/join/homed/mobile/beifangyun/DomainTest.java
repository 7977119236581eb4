package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The domain page (developer settings, type 10): a new domain sets the server addresses; the same one is refused. */
@RunWith(RobolectricTestRunner.class)
public class DomainTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
    }

    @After
    public void tearDown() throws IOException {
        Host.pointAppAtServer();
    }

    @Test
    public void aDomainSetsTheServerAddresses() {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        ChangeInfoActivity page = Robolectric.buildActivity(ChangeInfoActivity.class,
                new Intent(main, ChangeInfoActivity.class).putExtra("type", 10)).setup().get();
        Host.settle(page.getWindow().getDecorView(), 3000);
        ((EditText) page.findViewById(R.id.host_input)).setText("example.org");
        page.findViewById(R.id.readnews_reload_layout).performClick();
        assertEquals("http://slave.example.org/", AppSettings.slaveUrl);
        assertEquals("http://access.example.org/", AppSettings.accessUrl);
        assertEquals("ws://access.example.org:12698/chat", AppSettings.chatSocketUrl);
        SharedPreferences prefs = page.getSharedPreferences(AppSettings.setPrefix, 0);
        assertEquals("http://slave.example.org/", prefs.getString("server_slave", null));
        assertEquals("http://access.example.org/", prefs.getString("server_access", null));
        assertEquals("ws://access.example.org:12698/chat", prefs.getString("ws_url", null));
        Intent restart = shadowOf(page.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());

        page.findViewById(R.id.readnews_reload_layout).performClick();
        Host.settle(page.getWindow().getDecorView(), 2000);
        DialogFragment d = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        assertTrue(Host.visibleTexts(d.getDialog().getWindow().getDecorView()).contains("域名修改失败:新域名不能跟以前的相同"));
    }
}
