package com.melsadex.join.homed.mobile.beifangyun;

import com.melsadex.join.homed.entity.AdListResp;
import com.melsadex.join.protocol.a7.ServiceHelper;

/**
 * A failed request goes to onAdRequestFailed(4). An empty ad list skips ads and continues with the
 * ad or movie path, depending on playType 3.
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
        	videoView.onAdRequestFailed(4);
            return;
        }

        if (resp == null || resp.list == null || resp.list.size() <= 0) {
            if (videoView.contentType == 3)
            	videoView.playAd(false, true);
            else
            	videoView.playMovie(false, true);
            return;
        }

        // Ads are sorted by insert time before the helper receives them, so currentAdIndex refers
        // to the sorted order.
        videoView.adList = resp;
        videoView.adList.sortAdByInsertTime();
        
        videoView.adHelper.setAdList(videoView.adList.list);

        System.out.println("mVideoAdList.list.size:  " + videoView.adList.list.size());
        System.out.println("currentAdIndex: " + videoView.adIndex);
        System.out.println("adofftime: " + videoView.adOffTime);
        
        // Only an ad with insert_time "0" at the current index plays before the content. Any other
        // ad leads straight to playback.
        if(videoView.adList.list.get(videoView.adIndex).insert_time.equals("0")){
        	String adid = videoView.adList.list.get(videoView.adIndex).adid;
        	videoView.prepareAd();
        	videoView.changeState(VideoView_Movie.STATE.ad_before, adid);
		}else{
			 if (videoView.contentType == 3)
				 videoView.playAd(false, true);
			 else
				 videoView.playMovie(false, true);
		}        
    }
}
