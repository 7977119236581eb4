/*
 * Drives one app start under Robolectric and records it. The app is pointed at Host's server and
 * launched through its launcher intent until a MainActivity appears. Its window is then settled,
 * laid out at a fixed pixel size, drawn into a bitmap saved as a PNG, and its visible texts are
 * printed in order. main runs the class through JUnitCore, prints each failure's trace and turns
 * the outcome into the process exit status.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The README's start: the stand-in server, the app's settings pointed at it, then the app from its
 * launcher under Robolectric until MainActivity shows; prints the screen's texts and writes
 * target/start.png. Run by main() through JUnitCore (not a test of the suite).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.pointAppAtServer();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Host.follow(launch, MainActivity.class, 30000);
        View root = main.getWindow().getDecorView();
        Host.settle(root, 15000);
        // 1080 by 1920 pixels is the configured w360dp by h640dp at xxhdpi's factor of 3 (360 × 3,
        // 640 × 3), so the picture matches the screen the qualifiers describe.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // mkdirs creates target when it does not exist yet, so the stream below can open the file.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = Host.visibleTexts(root);
        System.out.println("== " + main.getClass().getSimpleName() + " shows, top to bottom:");
        for (String t : texts) {
            System.out.println("  " + t);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
        // The server is stopped at the end of the run.
        Host.server.stop();
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        // Exit status 0 on success and 1 on any failure, so a calling script can tell the two
        // apart.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
