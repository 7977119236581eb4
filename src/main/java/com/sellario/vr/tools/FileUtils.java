package com.sellario.vr.tools;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void creatDir(String path) {
        if (path != null)
            new File(path).mkdirs();
    }
}
