package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.parent.MemberListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The super user adds member xiaoming (关联用户, type 5); the home's member list then shows it. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
    }

    @Test
    public void anAddedMemberIsListed() {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        LoginActivity login = Host.logIn(main, "zhangsan", "123456");
        assertTrue(Host.runUntil(login::isFinishing, 10000));

        ChangeInfoActivity page = Robolectric.buildActivity(ChangeInfoActivity.class,
                new Intent(main, ChangeInfoActivity.class).putExtra("type", 5)).setup().get();
        View root = page.getWindow().getDecorView();
        Host.settle(root, 2000);
        ((EditText) root.findViewById(R.id.name_edit)).setText("xiaoming");
        root.findViewById(R.id.create_button).performClick();
        assertTrue(Host.runUntil(page::isFinishing, 10000));

        View list = Robolectric.buildActivity(MemberListActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(list).contains("xiaoming"), 10000));
    }
}
