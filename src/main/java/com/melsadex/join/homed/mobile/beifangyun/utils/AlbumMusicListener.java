/*
 * Handles the album lookup response for a type 7 program. It parses the JSON into an AlbumDetail
 * and stores its tracks on the launcher. It then fills the shared music queue and opens the music
 * player on the album's first track. Nothing happens when the response, the parsed object or its
 * track list is null.
 */
package com.melsadex.join.homed.mobile.beifangyun.utils;

import android.content.Intent;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.GsonBuilder;
import com.melsadex.join.homed.entity.AlbumDetail;
import com.melsadex.join.homed.entity.AlbumDetail.MusicInfo_Album;
import com.melsadex.join.homed.mobile.beifangyun.music.MusicBridge;
import com.melsadex.join.homed.mobile.beifangyun.widget.MP3player.MusicPlayObject.MusicPlayItem;

import java.util.ArrayList;
import java.util.List;

class AlbumMusicListener implements JSONApiHelper.StringResponseListener {
    AlbumMusicListener(ProgramLauncher launcher) {
        this.launcher = launcher;
    }

    final ProgramLauncher launcher;

    @Override
    public void onResponse(String response) {
        if (response != null) {
            // A fresh Gson instance is built for each response and parses the whole body into
            // AlbumDetail.
            AlbumDetail albumDetail = new GsonBuilder().create().fromJson(response, AlbumDetail.class);
            if (albumDetail != null && albumDetail.music_list != null) {
                // The launcher keeps the raw track list, and the loop below wraps each track as a
                // MusicPlayItem in the same order.
                launcher.albumMusicList = albumDetail.music_list;
                List<MusicPlayItem> list = new ArrayList<>();
                for (MusicInfo_Album album : launcher.albumMusicList) {
                    list.add(new MusicPlayItem(album));
                }
                // The queue is replaced before the empty check, so an album with no tracks still
                // clears the shared play queue and then opens nothing.
                MusicBridge.getInstance().setMusicList(list);
                if (launcher.albumMusicList.isEmpty()) {
                    return;
                }
                Class<?> sClass2 = null;
                try {
                    // The player class is looked up by name, so a lookup failure is caught and
                    // logged below and no activity is started.
                    sClass2 = Class
                            .forName("com.melsadex.join.homed.mobile.beifangyun.music.MusicPlayerActivity");
                    Intent intent = new Intent(ProgramLauncher.context, sClass2);
                    // Playback starts from the first track of the album.
                    intent.putExtra("musicid", launcher.albumMusicList.get(0).getMusic_id());
                    ProgramLauncher.context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("HomedApplication", "class not found , may need to compile MobileMusic library");
                }
            }
        }
    }
}
