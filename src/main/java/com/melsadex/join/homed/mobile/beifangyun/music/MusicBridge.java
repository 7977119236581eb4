/*
 * Reaches music playback code by reflection, looking up classes and methods by name at call time.
 * It is a lazily created singleton: the holder class is initialised, and the instance built, on
 * the first getInstance call. Each method prints and swallows any exception, such as a missing
 * class or method, and then does nothing.
 */
package com.melsadex.join.homed.mobile.beifangyun.music;

import android.content.Context;

import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject;

import java.lang.reflect.Method;
import java.util.List;

public class MusicBridge {
    private static class InstanceHolder {
        private static MusicBridge INSTANCE = new MusicBridge();
    }

    public static MusicBridge getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void stopMusicService(Context context) {
        try {
            Class<?> mediaServiceObject = Class.forName("com.melsadex.join.mobile.service.MusicService");
            Method method = mediaServiceObject.getDeclaredMethod("stopMusic", Context.class);
            method.setAccessible(true);
            // stopMusic is static, so invoke gets null as its receiver.
            method.invoke(null, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMusicList(List<MusicPlayObject.MusicPlayItem> items) {
        try {
            Class<?> managerClass = Class.forName("com.melsadex.join.homed.mobile.beifangyun.music.MusicPlayerManager");

            // The manager is reached through its own getInstance, whose result then becomes the
            // receiver of setMusicList.
            Method getInstanceMethod = managerClass.getDeclaredMethod("getInstance");
            getInstanceMethod.setAccessible(true);
            Object instance = getInstanceMethod.invoke(null);

            Method setMusicListMethod = managerClass.getDeclaredMethod("setMusicList", List.class);
            setMusicListMethod.setAccessible(true);
            setMusicListMethod.invoke(instance, items);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
