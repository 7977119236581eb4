package com.melsadex.join.homed.mobile.beifangyun;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sellario.vr.SellaRio;
import com.sellario.vr.u3d.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The VR player, opened as SellaRio.start3d opens it (no screen of this version does): its licence check is refused. */
@RunWith(RobolectricTestRunner.class)
public class VrTest {

    @Test
    public void theLicenceServerRefusesAndThePlayerSaysSo() throws IOException {
        Host.pointAppAtServer();
        MainActivity main = Host.follow(StartTest.launcher(), MainActivity.class, 30000);
        SellaRio.init(main.getApplication(), "homed");
        SellaRio.start3d(main);
        Intent open = shadowOf(main).getNextStartedActivity();
        UnityPlayerActivity vr = Robolectric.buildActivity(UnityPlayerActivity.class, open).setup().get();
        assertTrue(Host.runUntil(() -> Host.visibleTexts(vr.getWindow().getDecorView()).toString().contains("您未得到授权"), 10000));
    }
}
