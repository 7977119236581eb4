/*
 * Robolectric tests drive the app's family screens against the server that Host.pointAppAtServer
 * sets up, and check both what the screens show and what the server records. Each test logs a user
 * in, builds each next activity from the intent the previous screen started or from one made by
 * hand, and waits with Host.runUntil or Host.settle for background work before asserting. The
 * third test also asks the server directly through Host.get, passing AppSettings.accessToken where
 * the request needs a token.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.EditText;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.parent.MemberListActivity;
import com.melsadex.join.homed.qrcode.zbar.NewQRZbarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;

/**
 * The super user adds member xiaoming (关联用户, type 5); the home's member list then shows it. A user of no home scans the
 * home's code (发现 → 扫一扫) and applies; the super user's apply list (ChangeInfoActivity type 15) then shows them. A member
 * of another home who scans it leaves that home first, then applies.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    /**
     * Runs before each test, so every test starts against the server set up by
     * Host.pointAppAtServer.
     */
    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
    }

    @Test
    public void anAddedMemberIsListed() {
        MainActivity main = Host.loggedIn("zhangsan", "123456");

        // The intent is built by hand with type 5, the add-member form, instead of being reached
        // by tapping through the app.
        ChangeInfoActivity page = Robolectric.buildActivity(ChangeInfoActivity.class,
                new Intent(main, ChangeInfoActivity.class).putExtra("type", 5)).setup().get();
        View root = page.getWindow().getDecorView();
        // Settling first lets the form finish loading before the name is typed and the create
        // button is clicked.
        Host.settle(root, 2000);
        ((EditText) root.findViewById(R.id.name_edit)).setText("xiaoming");
        root.findViewById(R.id.create_button).performClick();
        // The page finishing is the sign that the member was added; runUntil returns false after
        // 10 seconds if it never finishes, which fails the assertion.
        assertTrue(Host.runUntil(page::isFinishing, 10000));

        // MemberListActivity is started with no extras, so it must find the home and its members
        // by itself.
        View list = Robolectric.buildActivity(MemberListActivity.class).setup().get().getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(list).contains("xiaoming"), 10000));
    }

    @Test
    public void anApplicationToJoinIsListedForTheSuperUser() {
        MainActivity main = Host.loggedIn("zhaoliu", "112233");
        // The camera reads the code that the home's super user shows (EnterCodeFragment).
        NewQRZbarActivity scan = Host.scan(main, "{\"homeid\":8001,\"accesstoken\":\"TOKEN50001\",\"devicetype\":3}");
        // The tipDialog fragment only appears once the scanned code has been handled; its settled
        // texts must hold the message that the application was sent.
        assertTrue(Host.runUntil(() -> scan.getSupportFragmentManager().findFragmentByTag("tipDialog") != null, 10000));
        assertTrue(Host.settle(scan.getSupportFragmentManager().findFragmentByTag("tipDialog").getView(), 3000).contains("申请关联成功，请等候管理员审批！"));

        // Logging in again through a fresh LoginActivity switches the session to zhangsan, so the
        // apply list below is read as the home's super user.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_account)).setText("zhangsan");
        ((EditText) again.findViewById(R.id.et_password)).setText("123456");
        again.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.runUntil(again::isFinishing, 10000));
        MyHomeActivity home = Robolectric.buildActivity(MyHomeActivity.class, new Intent(main, MyHomeActivity.class).putExtra("type", 105)).setup().get();
        Host.settle(home.getWindow().getDecorView(), 3000);
        // The list's header (the home's applications) opens the apply list.
        ListView members = home.findViewById(R.id.hlv_member);
        // The header is taken from the adapter's last position, getCount() - 1; the id check fails
        // if that position holds anything but the header layout.
        View header = members.getAdapter().getView(members.getAdapter().getCount() - 1, null, members);
        assertEquals(R.id.ll_header_parent, header.getId());
        // It shows what it is: a word and a placeholder of its icon (they were empty views).
        assertTrue(Host.texts(header).contains("成员申请"));
        assertTrue(header.findViewById(R.id.tv_header_name).getBackground() != null);
        header.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // Tapping the header must open ChangeInfoActivity with type 15, the apply list.
        assertEquals(15, open.getIntExtra("type", 0));
        View applies = Robolectric.buildActivity(ChangeInfoActivity.class, open).setup().get().getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(applies).contains("zhaoliu"), 10000));
        // Above it the home's code, whole for a phone to scan; the page's one 返回 is its title bar's.
        ImageView code = applies.findViewById(R.id.qrimage);
        assertTrue(Host.runUntil(() -> code.getDrawable() != null, 10000));
        // The drawable's intrinsic bounds, mapped through the image matrix, give where the code
        // lands in the view; each edge must lie within 0 to the view's width and height, so an
        // image scaled past the view's size fails with the rectangle printed.
        RectF shown = new RectF(0, 0, code.getDrawable().getIntrinsicWidth(), code.getDrawable().getIntrinsicHeight());
        code.getImageMatrix().mapRect(shown);
        assertTrue(shown.toString(), shown.left >= 0 && shown.top >= 0 && shown.right <= code.getWidth() && shown.bottom <= code.getHeight());
        // Collections.frequency counts only exact "返回" texts, so a second back label anywhere on
        // the page fails this.
        assertEquals(1, Collections.frequency(Host.visibleTexts(applies), "返回"));
    }

    @Test
    public void aMemberOfAnotherHomeLeavesItAndApplies() throws IOException {
        MainActivity main = Host.loggedIn("zhengshi", "101010");
        NewQRZbarActivity scan = Host.scan(main, "{\"homeid\":8001,\"accesstoken\":\"TOKEN50001\",\"devicetype\":3}");
        // The "ll" fragment is the question asked of a user who already belongs to a home;
        // answering 是 leaves that home before applying.
        assertTrue(Host.runUntil(() -> scan.getSupportFragmentManager().findFragmentByTag("ll") != null, 10000));
        View ask = scan.getSupportFragmentManager().findFragmentByTag("ll").getView();
        assertTrue(Host.settle(ask, 2000).contains("您已属于其它家庭，是否从其它家庭中退出，加入新的家庭？"));
        Host.tapTarget(ask, "是").performClick();
        assertTrue(Host.runUntil(() -> scan.getSupportFragmentManager().findFragmentByTag("tipDialog") != null, 10000));
        assertTrue(Host.settle(scan.getSupportFragmentManager().findFragmentByTag("tipDialog").getView(), 3000).contains("申请关联成功，请等候管理员审批！"));
        // The toast confirms the old home was left, and the two server checks after it confirm the
        // user's home_list is empty and home 8001's apply list names zhengshi.
        assertEquals("取消关联成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Host.get("account/user/get_info?accesstoken=" + AppSettings.accessToken).optJSONArray("home_list").length());
        assertTrue(Host.get("account/home/get_relevance_apply_list?homeid=8001").toString().contains("\"user_name\":\"zhengshi\""));
    }
}
