/*
 * Builds vote-service requests and sends them through JSONApiHelper without caching, passing the
 * raw reply string to the caller's listener. Each vote URL starts from MobileApplication.VOTE_URL
 * and goes through getUrlByTag, which switches the base to VOTE_URL_ZHZQ when type is ZHZQ. Some
 * methods build the query into the URL, and others pass a RequestParams. GotoPlay instead fetches
 * video info from Config.SERVER_SLAVE and opens the player itself when the reply is valid.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.http.RequestParams;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melsadex.join.homed.Config;
import com.melsadex.join.homed.entity.VideoDetail;
import com.melsadex.join.homed.mobile.beifangyun.VideoView_Movie;
import com.melsadex.join.mobile.application.MobileApplication;

public class VoteApiManager {
    public final String TAG = VoteApiManager.class.getSimpleName();

    private static VoteApiManager apiManager;

    /**
     * Values for the type argument. Only ZHZQ changes the base URL; SQUARE, null, empty or any
     * other value keeps VOTE_URL.
     */
    public static final String SQUARE = "SQUARE";
    public static final String ZHZQ = "ZHZQ";//综合体育

    private VoteApiManager(){  }

    /**
     * Creates the instance on the first call without locking.
     */
    public static VoteApiManager getInstance(){
        if(apiManager == null)
            apiManager = new VoteApiManager();
        return apiManager;
    }


    /**
     * 获取赛事类型列表(全集)
     * @param type
     * @param jsonlistener
     */
    public void getActivityTypeLis(String type,JSONApiHelper.StringResponseListener jsonlistener) {
        // No parameters are sent; the endpoint takes no query here.
        String url = MobileApplication.VOTE_URL + "getActivityTypeList.action";
        //如果是综合体育
        url = getUrlByTag(url,type);
        Log.i(TAG, "getGameList: "+url);
        JSONApiHelper.callJSONAPI(MobileApplication.sApp, JSONApiHelper.CallbackType.NoCache,
                url, null, jsonlistener);
    }

    /**
     * 获取赛事列表
     * @param activityTypeId
     * @param type
     * @param regionid
     * @param jsonlistener
     */
    public void getGameList(String activityTypeId,String type,String regionid, JSONApiHelper.StringResponseListener jsonlistener) {
        String url = MobileApplication.VOTE_URL + "getAllVoteActivity.action";
        //如果是综合体育
        url = getUrlByTag(url,type);
        // Query values are appended unescaped. For example, type "3" and region "12" give
        // getAllVoteActivity.action?type=3&regionId=12.
        if(!TextUtils.isEmpty(activityTypeId)){
            url += "?type="+activityTypeId;
        }
        if(!TextUtils.isEmpty(regionid)){
            // The separator depends on whether a type was already added. For example, region "12"
            // with no activityTypeId gives "?regionId=12".
            url += TextUtils.isEmpty(activityTypeId) ? "?" : "&";
            url += "regionId="+regionid;
        }
        Log.i(TAG, "getGameList: "+url);
        JSONApiHelper.callJSONAPI(MobileApplication.sApp, JSONApiHelper.CallbackType.NoCache,
                url, null, jsonlistener);
    }

    /**
     * 获取参赛作者和视频的列表信息
     * @param activityId
     * @param sort_field
     * @param sort_type
     * @param pageIndex
     * @param pageSize
     * @param jsonlistener
     */
    public void getEntryList(String type,int activityId, String sort_field, String sort_type, int pageIndex, int pageSize,
                             JSONApiHelper.StringResponseListener jsonlistener) {
        String url = MobileApplication.VOTE_URL + "getParticipantListByActivity.action";
        //如果是综合体育
        url = getUrlByTag(url,type);
        // Paging and activity id are always sent. The sort fields are left out entirely when
        // empty.
        RequestParams params = new RequestParams();
        params.put("currentPage", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        params.put("voteActivityId", "" + activityId);
        if(!TextUtils.isEmpty(sort_field)) {
            params.put("orderType", sort_field);
        }
        if(!TextUtils.isEmpty(sort_type)) {
            params.put("sortType", sort_type);
        }
        // The url+"?"+params string is built only for the log; the request passes params
        // separately.
        Log.i(TAG, "getEntryList: "+url+"?"+params.toString());
        JSONApiHelper.callJSONAPI(MobileApplication.sApp, JSONApiHelper.CallbackType.NoCache,
                url,
                params,
                jsonlistener);
    }

    /**
     * 投票
     * @param activityId
     * @param vote_num
     * @param jsonResponseListener
     */
    public void Vote(String type,String uid, int activityId, int vote_num,String mactivityTypeId, JSONApiHelper.StringResponseListener jsonResponseListener){
        // This URL already carries a query string before the params are added.
        String url = MobileApplication.VOTE_URL + "optStuff.action?tname=zhangsan";
        //如果是综合体育
        url = getUrlByTag(url,type);
        RequestParams params = new RequestParams();
        // caId is the logged-in user, while stuffId is the uid argument, the item being voted for.
        params.put("caId", ""+ Config.user_id);
        params.put("stuffId",""+uid);
        params.put("optType","like");
        params.put("stuffType","participant");
        params.put("voteNum","" + vote_num);
        params.put("voteActivityId","" + activityId);
        params.put("type","2");
        params.put("name", Config.username);
        // A phone number is sent only when it is set and is not the string "0".
        if(!TextUtils.isEmpty(Config.mobile_phone)&&!Config.mobile_phone.equals("0")) {
            params.put("tel", Config.mobile_phone);
        }
        if(!TextUtils.isEmpty(mactivityTypeId)){
            params.put("activityTypeId",mactivityTypeId);
        }
        Log.i(TAG, "vote param: "+params.toString());
        JSONApiHelper.callJSONAPI(MobileApplication.sApp, JSONApiHelper.CallbackType.NoCache, url, params, jsonResponseListener);
    }

    /**
     * 根据视频id跳转到播放页面
     * @param videoid
     */
    public void GotoPlay(final Activity ctx, final String videoid) {
        // An empty id shows the failure toast and sends no request.
        if(TextUtils.isEmpty(videoid)){
            Toast.makeText(ctx,"播放失败",Toast.LENGTH_SHORT).show();
            return;
        }
        // Query values are joined into the URL as they are, without encoding, and verifycode
        // carries Config.deviceid.
        String urls = Config.SERVER_SLAVE +
                "media/video/get_info?" +
                "accesstoken=" + Config.access_token +
                "&videoid=" + videoid +
                "&verifycode=" + Config.deviceid;
        // Uses the ForceUpdate callback type, unlike the NoCache used by the vote requests.
        JSONApiHelper.callJSONAPI(MobileApplication.sApp, JSONApiHelper.CallbackType.ForceUpdate, urls, null, new JSONApiHelper.StringResponseListener() {
            @Override
            public void onResponse(String strData) {
                // A null reply shows the network-failure toast. A reply that cannot be parsed, or
                // that has ret other than 0, shows the plain failure toast.
                if(strData != null) {
                    Gson gson = new Gson();
                    VideoDetail vdtls = null;
                    // Only JsonParseException is caught. It is logged and leaves vdtls null, which
                    // then takes the failure path.
                    try {
                        vdtls = gson.fromJson(strData,VideoDetail.class);
                    } catch (JsonParseException e) {
                        Log.w(TAG, "GotoPlay: " + e);
                    }
                    if(vdtls != null && vdtls.getRet() == 0){
                        // The player is started with the video id, the series id from the reply
                        // and a fixed type of 98.
                        Intent i = new Intent(ctx, VideoView_Movie.class);
                        i.putExtra("vodid",videoid);
                        i.putExtra("series_id",vdtls.getSeries_id());
                        i.putExtra("type",98);
                        ctx.startActivity(i);
                    }
                    else
                        Toast.makeText(ctx,"播放失败",Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(ctx,"播放失败,请检查网络设置",Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 获取赛事分区信息
     * @param voteid
     * @param jsonResponseListener
     */
    public void getAreaList(String type,int voteid, String mactivityTypeId, JSONApiHelper.StringResponseListener jsonResponseListener) {
        // Always asks for page 1 with up to 1000 entries, so every area comes back in one reply.
        String url = MobileApplication.VOTE_URL + "getAreaList.action?currentPage=1&pageSize=1000&voteActivityId="+voteid;
        //如果是综合体育
        url = getUrlByTag(url,type);
        if(!TextUtils.isEmpty(mactivityTypeId)){
            // Appended with "&" because the base query already starts with "?".
            url += "&type="+mactivityTypeId;
        }
        Log.i(TAG, "getAreaList: "+url);
        JSONApiHelper.callJSONAPI(MobileApplication.sApp, JSONApiHelper.CallbackType.NoCache,
                url,
                null,
                jsonResponseListener);
    }


    /**
     * 获取分区的列表信息
     * @param zoneid
     * @param sort_field
     * @param sort_type
     * @param pageIndex
     * @param pageSize
     * @param jsonlistener
     */
    public void getEntryListByZone(String type,long zoneid, String sort_field, String sort_type, int pageIndex, int pageSize,
                                   JSONApiHelper.StringResponseListener jsonlistener) {
        String url = MobileApplication.VOTE_URL + "getParticipantListByArea.action";
        //如果是综合体育
        url = getUrlByTag(url,type);
        RequestParams params = new RequestParams();
        params.put("currentPage", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        params.put("areaId", "" + zoneid);
        if(!TextUtils.isEmpty(sort_field)) {
            params.put("orderType", sort_field);
        }
        if(!TextUtils.isEmpty(sort_type)) {
            params.put("sortType", sort_type);
        }
        Log.i(TAG, "getEntryListByZone: "+url+"?"+params.toString());
        JSONApiHelper.callJSONAPI(MobileApplication.sApp, JSONApiHelper.CallbackType.NoCache,
                url,
                params,
                jsonlistener);
    }

    /**
     * 根据视频id获取分区投票信息
     * @param videoid
     * @param jsonlistener
     */
    public void getDataByVideoid(String type,String videoid, String mactivityTypeId, JSONApiHelper.StringResponseListener jsonlistener) {
        // The video id and user id go into the URL unencoded, and more terms are added with "&".
        String url = MobileApplication.VOTE_URL + "getDataByVideo.action?videoId="+videoid+"&phoneUserId=" + Config.user_id;
        //如果是综合体育
        url = getUrlByTag(url,type);
        if(!TextUtils.isEmpty(mactivityTypeId)){
            url += "&activityTypeId="+mactivityTypeId;
        }
        Log.i(TAG, "getDataByVideoid:  "+url);
        JSONApiHelper.callJSONAPI(MobileApplication.sApp, JSONApiHelper.CallbackType.NoCache,
                url,
                null,
                jsonlistener);
    }

    /**
     * 获取赛事详情
     * @param activityId
     * @param jsonlistener
     */
    public void getGameDetail(String type,int activityId, String mactivityTypeId, JSONApiHelper.StringResponseListener jsonlistener) {
        String url = MobileApplication.VOTE_URL + "getCurrentLikeActivity.action?voteActivityId="+activityId;
        //如果是综合体育
        url = getUrlByTag(url,type);
        if(!TextUtils.isEmpty(mactivityTypeId)){
           url += "&type="+mactivityTypeId;
        }
        Log.i(TAG, "getGameDetail:  "+url);
        JSONApiHelper.callJSONAPI(MobileApplication.sApp, JSONApiHelper.CallbackType.NoCache,
                url,
                null,
                jsonlistener);
    }

    /**
     * 获取地区信息
     * @param pageSize
     * @param jsonlistener
     */
    public void getRegionList(String type,int pageSize, String mactivityTypeId, JSONApiHelper.StringResponseListener jsonlistener) {
        // Unlike the other methods, the query is added before getUrlByTag. Because only the
        // VOTE_URL base is replaced, ordinary values give the same result either way.
        String url = MobileApplication.VOTE_URL + "getRegionList?currentPage=1&pageSize="+pageSize;
        if(!TextUtils.isEmpty(mactivityTypeId)){
            url += "&activityTypeId="+mactivityTypeId;
        }
        url = getUrlByTag(url,type);
        Log.i(TAG, "getRegionList:  "+url);
        JSONApiHelper.callJSONAPI(MobileApplication.sApp, JSONApiHelper.CallbackType.NoCache, url, null, jsonlistener);
    }

    /**
     * 根据需求将地址替换掉
     * @param url
     * @param type
     * @return
     */
    private String getUrlByTag(String url, String type){
        //如果是综合体育
        if (!TextUtils.isEmpty(type)&&!type.equals(SQUARE)) {
            // An empty url is returned as it is.
            if(!TextUtils.isEmpty(url)) {
                if(type.equals(ZHZQ)) {
                    // Replaces every occurrence of VOTE_URL in the string. For example,
                    // VOTE_URL+"getAreaList.action?currentPage=1" with ZHZQ becomes
                    // VOTE_URL_ZHZQ+"getAreaList.action?currentPage=1".
                    url = url.replace(MobileApplication.VOTE_URL, MobileApplication.VOTE_URL_ZHZQ);
                }
            }
        }
        return url;
    }

}
