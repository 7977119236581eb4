/*
 * When the TV player reports completion, calls the view's resumeByType; the player argument is not
 * read.
 */
package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.mediaplayer.IMediaPlayer;

class VideoTvCompletionListener
        implements IMediaPlayer.OnCompletionListener {

    final VideoView_TV videoTvView;

    VideoTvCompletionListener(
            VideoView_TV tv) {
        videoTvView = tv;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        videoTvView.resumeByType();
    }

}
