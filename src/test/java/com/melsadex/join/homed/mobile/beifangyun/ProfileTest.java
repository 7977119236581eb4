package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.mobile.beifangyun.account.ChangeInfoActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.MyCenterActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The profile (个人中心) from the me tab: the header shows the user's name; a picture from the gallery becomes the avatar;
 * a theme colour chosen under 手机换肤 colours the home screen's tabs and comes back with the account after 退出登录;
 * a nickname saved under 昵称, a birthday picked under 生日 and a gender and name display picked on the wheels of 性别 and
 * 名称显示 reach the server and show in their rows; 家庭住址 shows the server's address; a user of no home
 * sees the profile too.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.server.setAds(StartTest.SPLASH_ADS);
    }

    @Test
    public void theHeaderShowsTheNameAndAPickedPictureBecomesTheAvatar() throws IOException {
        MainActivity main = Host.loggedIn("wangwu", "abc123");
        MyCenterActivity profile = openProfile(main);
        View root = profile.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(root).contains("王五"), 10000));
        // the header and the rows that open a page carry their arrows
        assertTrue(Host.visibleTexts(root).stream().filter("›"::equals).count() > 1);
        // The getter appends the current minute; the address before it is what changes.
        String before = avatar(profile);

        // Avatar → 从相册选择; the gallery hands back a picture, the crop screen writes it cropped.
        root.findViewById(R.id.userinfo_display_style_color).performClick();
        PopupWindow menu = shadowOf(profile.getApplication()).getLatestPopupWindow();
        // Its words stand out on the menu's dark backdrop.
        TextView gallery = menu.getContentView().findViewById(R.id.choose_photo_btn);
        assertTrue(contrast(gallery.getCurrentTextColor(), ((ColorDrawable) menu.getBackground()).getColor()) >= 4.5);
        gallery.performClick();
        ShadowActivity shadow = shadowOf(profile);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(250, 250, BufferedImage.TYPE_INT_RGB), "jpg", new File(profile.getExternalCacheDir(), output.getLastPathSegment()));
        shadow.receiveResult(crop, Activity.RESULT_OK, null);

        assertTrue(Host.runUntil(() -> !before.equals(avatar(profile)), 10000));
        assertTrue(avatar(profile), avatar(profile).startsWith(Host.server.baseUrl() + "icons/"));
        assertTrue(Host.visibleTexts(root).contains("王五"));
    }

    private static String avatar(MyCenterActivity profile) {
        return profile.userInfo.getIcon_url().getIcon_140().split("\\?currentTime=")[0];
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp") // the menu's rows down to 手机换肤 on one screen
    public void aChosenThemeColoursTheTabsAndFollowsTheAccount() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, Host.launch(StartTest.launcher(), MainActivity.class, 10000)).setup();
        LoginActivity login = Host.logIn(home.get(), "wangwu", "abc123");
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        // 我的 → avatar → 手机换肤: the third colour, 完成.
        MyCenterActivity profile = openProfile(home.get());
        Host.tapTarget(profile.getWindow().getDecorView(), "手机换肤").performClick();
        ChangeInfoActivity page = Robolectric.buildActivity(ChangeInfoActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        View page3 = (View) page.findViewById(R.id.theme_pager).findViewWithTag(2).getParent();
        View colour = page3.findViewById(R.id.activity_theme_color);
        assertTrue(colour.getWidth() > 0 && colour.getHeight() > 0);
        colour.performClick();
        // Its mark shows under the chosen colour.
        Host.settle(page.getWindow().getDecorView(), 1000);
        TextView mark = page3.findViewById(R.id.activity_theme_check);
        assertTrue(mark.isShown() && mark.getWidth() > 0 && mark.length() > 0);
        page.findViewById(R.id.activity_account_text_right).performClick();
        assertTrue(page.isFinishing());
        int third = page.getResources().getColor(R.color.main_bg_3);
        assertEquals(third, tabColour(backHome(home)));

        // 退出登录 and the same account again: the theme comes back from the server.
        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        profile = openProfile(next.get());
        profile.findViewById(R.id.logout).performClick();
        View out = profile.getSupportFragmentManager().findFragmentByTag("out").getView();
        // 忍痛离开 and 再留一会 stand side by side.
        Host.settle(out, 1000);
        View leave = Host.tapTarget(out, "忍痛离开"), stay = Host.tapTarget(out, "再留一会");
        assertTrue(leave.getTop() == stay.getTop() && stay.getLeft() >= leave.getRight());
        leave.performClick();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ((EditText) again.findViewById(R.id.et_account)).setText("wangwu");
        ((EditText) again.findViewById(R.id.et_password)).setText("abc123");
        again.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.runUntil(again::isFinishing, 10000));
        assertEquals(third, tabColour(backHome(next)));
    }

    @Test
    public void aNewNicknameShowsInTheProfileOpenedAgain() {
        MainActivity main = Host.loggedIn("wujiu", "909090");
        MyCenterActivity profile = openProfile(main);
        View root = profile.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> "吴九".equals(rowValue(root, "昵称")), 10000));
        // 昵称 → the new name, 保存.
        Host.tapTarget(root, "昵称").performClick();
        ChangeInfoActivity page = Robolectric.buildActivity(ChangeInfoActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ((EditText) page.findViewById(R.id.edit_nick)).setText("小九");
        page.findViewById(R.id.topbar_rightbtn).performClick();
        assertTrue(Host.runUntil(page::isFinishing, 10000));

        View again = openProfile(main).getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> "小九".equals(rowValue(again, "昵称")), 10000));
    }

    @Test
    public void aBirthdayPickedInTheDialogShowsInItsRow() {
        View root = openProfile(Host.loggedIn("wujiu", "909090")).getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> "1990-01-01".equals(rowValue(root, "生日")), 10000));
        // 生日 → 7 May 2001 in the date picker, 确定.
        Host.tapTarget(root, "生日").performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getDatePicker().updateDate(2001, 4, 7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.runUntil(() -> "2001-5-7".equals(rowValue(root, "生日")), 10000));
    }

    @Test
    public void aGenderAndANameDisplayPickedOnTheWheelReachTheServerAndShow() throws IOException {
        MyCenterActivity profile = openProfile(Host.loggedIn("wujiu", "909090"));
        View root = profile.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> "男".equals(rowValue(root, "性别")) && "昵称".equals(rowValue(root, "名称显示")), 10000));
        // 性别 → the wheel turned one row down to 女, 确定.
        pickOnWheel(root, "性别", 1);
        assertTrue(Host.runUntil(() -> "女".equals(rowValue(root, "性别")), 10000));
        // 名称显示 → the wheel turned one row up to 用户名, 确定: the header shows the user name.
        pickOnWheel(root, "名称显示", -1);
        assertTrue(Host.runUntil(() -> "用户名".equals(rowValue(root, "名称显示")) && Host.visibleTexts(root).contains("wujiu"), 10000));
        JSONObject info = Host.get("account/user/get_info?accesstoken=" + AppSettings.accessToken);
        assertEquals(2, info.optInt("gender"));
        assertEquals(1, info.optInt("show_name"));
    }

    /** Taps the row, turns the bottom wheel by some rows and taps its 确定. */
    private static void pickOnWheel(View root, String label, int rows) {
        Host.tapTarget(root, label).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Host.settle(dialog, 1000);
        View wheel = dialog.findViewById(R.id.select_wheel_view);
        wheel.scrollBy(0, rows * wheel.getHeight() / 3);
        Host.tapTarget(dialog, "确定").performClick();
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp") // the menu's rows down to 家庭住址 on one screen
    public void theHomeAddressShowsInItsRow() {
        View root = openProfile(Host.loggedIn("wujiu", "909090")).getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> "北方市和平路8号".equals(rowValue(root, "家庭住址")), 10000));
    }

    @Test
    public void aUserOfNoHomeSeesTheProfile() {
        View root = openProfile(Host.loggedIn("zhaoliu", "112233")).getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> "赵六".equals(rowValue(root, "昵称")), 10000));
        // 返回 and 个人中心 stand in one bar
        assertTrue(Host.oneRow(root.findViewById(R.id.home_page_left_btn), root.findViewById(R.id.header_title)));
    }

    private static MyCenterActivity openProfile(MainActivity main) {
        Host.settle(main.getWindow().getDecorView(), 5000);
        main.findViewById(R.id.avatar).performClick();
        MyCenterActivity profile = Robolectric.buildActivity(MyCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Host.settle(profile.getWindow().getDecorView(), 5000);
        return profile;
    }

    /** The contrast ratio (WCAG) of a text colour on a backdrop laid over the white page. */
    private static double contrast(int text, int backdrop) {
        double a = Color.alpha(backdrop) / 255.0;
        int over = Color.rgb((int) (Color.red(backdrop) * a + 255 * (1 - a)), (int) (Color.green(backdrop) * a + 255 * (1 - a)), (int) (Color.blue(backdrop) * a + 255 * (1 - a)));
        double l1 = Color.luminance(text), l2 = Color.luminance(over);
        return (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);
    }

    /** The value a profile row shows beside its label. */
    private static String rowValue(View root, String label) {
        View row = Host.tapTarget(root, label);
        return row == null ? null : ((TextView) row.findViewById(R.id.userinfo_item_value)).getText().toString();
    }

    /** The user comes back to the home screen; it opens itself anew (new theme or account), shown here. */
    private static MainActivity backHome(ActivityController<MainActivity> home) {
        home.pause().stop().restart().start().resume();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(home.get()).peekNextStartedActivity()).setup().get();
    }

    /** The background of the home screen's selected (first) tab. */
    private static int tabColour(MainActivity main) {
        return ((ColorDrawable) main.findViewById(R.id.icon_tv_top_left).getBackground()).getColor();
    }
}
