package com.sellario.vr.download.dbcontrol;

/**
 * Where downloaded files go; SellaRio.init sets the folder.
 */
public class FileHelper {
    public static String baseFilePath;
}
