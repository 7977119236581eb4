/*
 * Holds the SDK's process-wide static settings and entry points: cache paths, shared utilities,
 * glasses lists and display values are public static fields that other classes read and write.
 * init picks the storage root, fills the download base path and the video and image cache paths
 * for the given cid, creates the image directory and then hands off to SdkInitializer. start3d
 * delegates to UnityLauncher, which launches only after init has authorised the package.
 */
package com.sellario.vr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.sellario.vr.download.DownLoadManager;
import com.sellario.vr.download.dbcontrol.FileHelper;
import com.sellario.vr.launch.SdkInitializer;
import com.sellario.vr.launch.UnityLauncher;
import com.sellario.vr.tools.FileUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class SellaRio {

    /**
     * Fixed disk-cache directory used by getDisplay, independent of the storage root that init
     * chooses.
     */
    public static final String IMG_DISCCACHE_DIR = "/mnt/sdcard/jarvis/imgcache";

    public static List<String> downLoadings = new ArrayList<String>();

    /**
     * Filled by init; null until init has run.
     */
    public static String VedioCacheUrl;

    public static String ImgCacheUrl;

    public static BitmapUtils bu;

    public static DownLoadManager downLoadManager;

    public static boolean doAsynctask = false; //是否正在异步任务中

    public static final String TAG = SellaRio.class.getSimpleName();

    public static PackageInfo info;

    public static String version = "v2.1.9";

    public static String platform = "android";

    public static String packagename = "com.sellario.vr";

    public static boolean cacheFileChange = false;

    /**
     * 眼镜列表
     */
    public static String glasseIds[] = {"xiaomi", "pico", "dapeng", "xiaoD", "baofeng4", "baofeng4", "qianhuan1",
            "qianhuan2", "cardboard", "GearVR", "VR box", "yishixiaomeng", "xiaozai Z4", "xiaozai Z4", "xiaobai"
            , "xiaoxiaobai", "xiaozai Z4", "xiaoD", "xiaoD","Cardboard","Cardboard","xiaozai Z4"};
    /**
     * Both arrays hold 22 entries, so an index valid in one is valid in the other. Several ids
     * repeat, so an id alone can match more than one entry.
     */
    public static String glasses[] = {"小米VR眼镜", "PicoVR", "大朋看看", "暴风小D", "暴风魔镜4", "暴风魔镜3", "千幻魔镜1代", "千幻魔镜2代"
            , "Cardboard", "GearVR", "VR Box", "蚁视小檬", "小宅Z4", "小宅Z3", "灵镜小白", "灵镜小小白" ,"纽曼VR","憨豆VR",
            "千幻小苍","乐技VR","乐视VR","其他"};

    public static SharedPreferences sp;

    public static int glass = 0;

    public static float PPILevel = 1.0F;

    /**
     * Builds a fresh BitmapUtils on every call rather than reusing the static bu field. Each
     * instance caches to IMG_DISCCACHE_DIR.
     */
    public static BitmapUtils getDisplay(Context context, int resourceId) {
        BitmapUtils bu = new BitmapUtils(context, IMG_DISCCACHE_DIR);
        bu.configDefaultLoadFailedImage(resourceId); //加载失败的默认图片
        bu.configDefaultLoadingImage(resourceId); //加载过程的默认图片
        return bu;
    }

    /**
     * 初始化SDK
     */
    public static void init(Context context, String cid) {
        // With an SD card every path sits under external storage, otherwise under the data
        // directory. For cid "abc" the video cache is <root>/hostcastSdk/abc/ and the image cache
        // is <root>/hostcastSdk/abc/vedioImg/.
        if (FileUtils.hasSDCard()) {
            FileHelper.baseFilePath = Environment.getExternalStorageDirectory().toString() + "/filedownloader";
            VedioCacheUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hostcastSdk/" + cid + "/";
            ImgCacheUrl = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hostcastSdk/" + cid + "/" + "vedioImg/";
            FileUtils.creatDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hostcastSdk/" + cid + "/" + "vedioImg");
        } else {
            FileHelper.baseFilePath = Environment.getDataDirectory().toString() + "/filedownloader";
            VedioCacheUrl = Environment.getDataDirectory() + "/hostcastSdk/" + cid + "/";
            ImgCacheUrl =Environment.getDataDirectory() + "/hostcastSdk/" + cid + "/"+ "vedioImg/";
            FileUtils.creatDir(Environment.getDataDirectory() + "/hostcastSdk/" + cid + "/" + "vedioImg");
        }
        // cid arrives in SdkInitializer as its platform value, so getPlatform later returns this
        // cid.
        SdkInitializer.init(context, cid);
    }

    /**
     * 启动VR视图
     */
    public static void start3d(Context context) {
        // Nothing opens unless init has run and the package passed the authorisation check.
        UnityLauncher.launchUnity(context);
    }

}
