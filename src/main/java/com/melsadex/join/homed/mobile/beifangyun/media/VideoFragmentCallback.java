/*
 * ProgramLauncher callback that ignores errorCode and, when postRunnable is true, calls
 * loadPrograms(1, null, null, false) on VideoFragment2.
 */
package com.melsadex.join.homed.mobile.beifangyun.media;

import com.melsadex.join.homed.mobile.beifangyun.utils.ProgramLauncher;

class VideoFragmentCallback implements ProgramLauncher.ActionCallback {
    final VideoFragment2 fragment;

    VideoFragmentCallback(VideoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int errorCode, boolean postRunnable) {
        if (postRunnable) {
            fragment.loadPrograms(1, null, null, false);
        }
    }
}
