package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** A logged-in user types feedback on 意见反馈 and submits it; the server receives the text. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.server.setAds(StartTest.SPLASH_ADS);
    }

    @Test
    public void typedFeedbackReachesTheServer() {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        LoginActivity login = Host.logIn(main, "zhangsan", "123456");
        assertTrue(Host.runUntil(login::isFinishing, 10000));

        Intent intent = new Intent(main, ChangeInfoActivity.class).putExtra("type", 7);
        View root = Robolectric.buildActivity(ChangeInfoActivity.class, intent).setup().get().getWindow().getDecorView();
        EditText content = root.findViewById(R.id.et_feedback_content);
        content.setText("播放时声音太小");
        root.findViewById(R.id.btn_submit).performClick();
        assertTrue(Host.runUntil(() -> Host.server.feedback().toString().contains("播放时声音太小"), 10000));
        assertTrue(Host.runUntil(() -> content.getText().length() == 0, 10000));
    }
}
