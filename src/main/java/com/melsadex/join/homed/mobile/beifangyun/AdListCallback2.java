package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.protocol.a7.ServiceHelper;

/**
 * A failed request shows remind type 4. An empty ad list skips ads and continues with the
 * ad or movie path, depending on contentType 3.
 */
class AdListCallback2 implements ServiceHelper.Callback<AdListResp> {
	final VideoView_Movie videoView;

	AdListCallback2(VideoView_Movie videoView){
		this.videoView = videoView;
	}

	@Override
    public void onResponse(boolean result, AdListResp resp)
    {
        if (!result) {
        	videoView.showRemindFragment(4);
            return;
        }

        if (resp == null || resp.list == null || resp.list.size() <= 0) {
            if (videoView.contentType == 3)
            	videoView.requestEventInfo(false, true);
            else
            	videoView.requestVideoInfo(false, true);
            return;
        }

        // Ads are sorted by insert time before the helper receives them, so adIndex refers
        // to the sorted order.
        videoView.adList = resp;
        videoView.adList.sortAdByInsertTime();
        
        videoView.playerController.setAdList(videoView.adList.list);

        System.out.println("mVideoAdList.list.size:  " + videoView.adList.list.size());
        System.out.println("currentAdIndex: " + videoView.adIndex);
        System.out.println("adofftime: " + videoView.adOffTime);
        
        // Only an ad with insert_time "0" at the current index plays before the content. Any other
        // ad leads straight to playback.
        if(videoView.adList.list.get(videoView.adIndex).insert_time.equals("0")){
        	String adid = videoView.adList.list.get(videoView.adIndex).adid;
        	videoView.showAdPlayer();
        	videoView.requestAdInfo(VideoView_Movie.STATE.ad_before, adid);
		}else{
			 if (videoView.contentType == 3)
				 videoView.requestEventInfo(false, true);
			 else
				 videoView.requestVideoInfo(false, true);
		}        
    }
}
