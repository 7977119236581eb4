package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.melsadex.join.homed.mobile.beifangyun.account.LoginActivity;
import com.melsadex.join.homed.mobile.beifangyun.account.MyCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** The profile (个人中心) from the me tab: the header shows the user's name; a picture from the gallery becomes the avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws IOException {
        Host.pointAppAtServer();
        Host.server.setAds(StartTest.SPLASH_ADS);
    }

    @Test
    public void theHeaderShowsTheNameAndAPickedPictureBecomesTheAvatar() throws IOException {
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 10000);
        LoginActivity login = Host.logIn(main, "wangwu", "abc123");
        assertTrue(Host.runUntil(login::isFinishing, 10000));
        Host.settle(main.getWindow().getDecorView(), 5000);
        main.findViewById(R.id.avatar).performClick();
        MyCenterActivity profile = Robolectric.buildActivity(MyCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = profile.getWindow().getDecorView();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(root).contains("王五"), 10000));
        String before = profile.userInfo.getIcon_url().getIcon_140();

        // Avatar → 从相册选择; the gallery hands back a picture, the crop screen writes it cropped.
        root.findViewById(R.id.userinfo_display_style_color).performClick();
        shadowOf(profile.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_photo_btn).performClick();
        ShadowActivity shadow = shadowOf(profile);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(250, 250, BufferedImage.TYPE_INT_RGB), "jpg", new File(profile.getExternalCacheDir(), output.getLastPathSegment()));
        shadow.receiveResult(crop, Activity.RESULT_OK, null);

        assertTrue(Host.runUntil(() -> !before.equals(profile.userInfo.getIcon_url().getIcon_140()), 10000));
        assertTrue(profile.userInfo.getIcon_url().getIcon_140(), profile.userInfo.getIcon_url().getIcon_140().startsWith(Host.server.baseUrl() + "icons/"));
        assertTrue(Host.visibleTexts(root).contains("王五"));
    }
}
