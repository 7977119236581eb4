/*
 * Wraps the backend HTTP API for the app: each public method builds one request and hands it to
 * one of two asynchronous transports, then returns without waiting. Most methods post
 * RequestParams through JSONApiHelper.callJSONAPI and hand back the raw response string to a
 * StringResponseListener. The rest configure a ServiceHelper and pass a target class with a
 * ServiceHelper.Callback. Requests read shared static state from AppSettings (base URLs, access
 * token, device id, image sizes) plus this class's static vcontrol and posterVer. Account, login
 * and user endpoints use AppSettings.accessUrl, while media, recommendation, favourite, ad and
 * tourist-token endpoints use AppSettings.slaveUrl.
 */
package com.melsadex.join.homed.api;

import android.content.Context;
import android.text.TextUtils;

import cn.ipanel.android.net.cache.JSONApiHelper;

import com.google.gson.JsonObject;
import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.application.BaseApplication;
import com.melsadex.join.homed.entity.request.TouristTokenRequest;
import com.melsadex.join.homed.mobile.beifangyun.utils.DeviceIdProvider;
import com.melsadex.join.homed.token.TokenManager;
import com.melsadex.join.homed.util.PasswordHasher;
import com.melsadex.join.protocol.a7.ServiceHelper;

import cn.ipanel.android.net.http.RequestParams;

/**
 * Holds no per-instance state; everything a request needs comes from statics, so the single
 * instance only groups the calls.
 */
public class HomedApi {
    /**
     * Created lazily by getInstance on first use and kept for the life of the process.
     */
    private static HomedApi homedApi;
    /**
     * Sent as the vcontrol parameter by getProgramTypeListForLabel whenever it is non-empty;
     * getEventInfo takes its own int parameter of the same name, which shadows this field, so this
     * value is not used there.
     */
    public static String vcontrol = "0";
    /**
     * Read only by getProgramList, which sends it as poster_ver when non-empty; with the default
     * "0" it is always sent unless another caller sets it to empty or null.
     */
    public static String posterVer = "0";

    private HomedApi() {
    }

    /**
     * Returns the one shared instance, constructing it the first time this is called.
     */
    public static HomedApi getInstance() {
        if (homedApi == null) {
            homedApi = new HomedApi();
        }
        return homedApi;
    }

    /**
     * 访问后台获取第一次游客账号的AccessToken
     */
    public void requestTouristToken(final Context context, final Class clazz, ServiceHelper.Callback callback) {
        // The helper's root URL and serializer are set here on every call, before
        // callServiceAsync, rather than relying on an earlier configuration.
        ServiceHelper helper = ServiceHelper.getHelper();
        helper.setRootUrl(AppSettings.slaveUrl + "account/get_access_token");
        helper.setSerializerType(ServiceHelper.SerializerType.JSON);
        // Concatenating with "" turns a null device id into the text "null", so the hash below
        // always receives a string.
        String deviceId = "" + DeviceIdProvider.getDeviceId(context);
        // 设备号后追加其哈希值的第8位字符
        deviceId = deviceId + PasswordHasher.hash(deviceId).substring(7, 8);

        // The request carries the fixed role "guest", the suffixed device id and the vendor code
        // from AppSettings; the target class and callback passed by the caller receive the result.
        TouristTokenRequest touristTokenRequest = new TouristTokenRequest("guest", deviceId, AppSettings.vendorCode);
        helper.callServiceAsync(BaseApplication.appContext, touristTokenRequest, clazz, callback);
    }

    /**
     * 访问后台登入某个账户
     */
    public void login(final Context context, String userName, String password, final Class clazz, ServiceHelper.Callback callback) {
        // Login goes to accessUrl, unlike the tourist token, which goes to slaveUrl.
        String rootUrl = AppSettings.accessUrl + "account/login";
        RequestParams params = new RequestParams();
        String deviceId = "" + DeviceIdProvider.getDeviceId(context);
        // Uses the same suffix rule as requestTouristToken, so both requests send an identical
        // device number for the same device.
        deviceId = deviceId + PasswordHasher.hash(deviceId).substring(7, 8);

        params.put("deviceno", deviceId);
        params.put("devicetype", "3");
        params.put("accounttype", "2");
        params.put("account", userName);
        // Sent as an empty string, not the current AppSettings.accessToken.
        params.put("accesstoken", "");
        params.put("isforce", "1");
        // Only the hashed form of the password is placed in the parameters; the plain password is
        // not sent by this method.
        params.put("pwd", PasswordHasher.hash(password));
        ServiceHelper helper = ServiceHelper.getHelper();
        helper.setSerializerType(ServiceHelper.SerializerType.JSON);
        helper.setRootUrl(rootUrl);
        helper.callServiceAsync(BaseApplication.appContext, params, clazz, callback);
    }

    /**
     * 加载剧集
     */
    public void getSeriesInfo(String seriesId, int pageIndex, int pageNum, JSONApiHelper.StringResponseListener callback) {
        String rootUrl = AppSettings.slaveUrl + "media/series/get_info";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("seriesid", seriesId);
        params.put("pageidx", "" + pageIndex);
        params.put("pagenum", "" + pageNum);
        params.put("postersize", "246x138");
        // Appending "" turns the device id into a string, giving the text "null" when it is null.
        params.put("deviceid", AppSettings.deviceId + "");//设备唯一标识
        // Passes CallbackType.ForceUpdate, as getProgramList, getAlbumInfo and the recommendation
        // calls also do.
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, JSONApiHelper.CallbackType.ForceUpdate, rootUrl, params, callback);
    }

    /**
     * 获取媒资节目列表
     */
    public void getProgramList(String programId, int currPage, int pageNum, String asc, String sortby, JSONApiHelper.StringResponseListener callback) {
        String rootUrl = AppSettings.slaveUrl + "homed/program/get_list";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("pageidx", "" + currPage);
        params.put("pagenum", "" + pageNum);
        params.put("label", programId);
        params.put("accesstoken", AppSettings.accessToken);
        // Five sizes joined by '|': the fixed 246x138 followed by the big, small, medium and
        // portrait sizes from AppSettings, reused for every content kind below except channels.
        String image_size_params = "246x138|" + AppSettings.bigImageSize + "|" + AppSettings.smallImageSize + "|" + AppSettings.mediumImageSize + "|" + AppSettings.portraitImageSize;
        params.put("sdsize", image_size_params);
        params.put("hdsize", image_size_params);
        params.put("vodsize", image_size_params);
        // The channel list has five entries as well, but it starts with the thumb size and leaves
        // out the small size.
        params.put("chnlsize", AppSettings.thumbImageSize + "|246x138|" + AppSettings.bigImageSize + "|" + AppSettings.mediumImageSize + "|" + AppSettings.portraitImageSize);
        params.put("appsize", image_size_params);
        params.put("livesize", image_size_params);
        params.put("musicsize", image_size_params);
        params.put("datatype", "2");
        // Sort field and order are sent only when the caller supplies non-empty values, otherwise
        // the server's defaults apply.
        if (!TextUtils.isEmpty(sortby)) {
            params.put("sortby", sortby);
        }
        if (!TextUtils.isEmpty(asc)) {
            params.put("asc", asc);
        }
        if (!TextUtils.isEmpty(posterVer)) {
            params.put("poster_ver", posterVer);
        }
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, JSONApiHelper.CallbackType.ForceUpdate, rootUrl, params, callback);
    }

    /**
     * 获取直播信息
     */
    public void getEventInfo(String liveId, int vcontrol, boolean flagPoster, JSONApiHelper.StringResponseListener callback) {
        String rootUrl = AppSettings.slaveUrl + "media/event/get_info";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("eventid", liveId);
        params.put("verifycode", AppSettings.deviceId + "");
        params.put("flagposter", flagPoster ? "1" : "0");
        // Values outside 0..3 are reset to 0, so vcontrol 5 or -1 is sent as "0" while 2 is sent
        // unchanged.
        if (vcontrol < 0 || vcontrol > 3) {
            vcontrol = 0;
        }
        params.put("vcontrol", vcontrol + "");
        // Live event details use CallbackType.NoCache, as channel and video info do.
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, JSONApiHelper.CallbackType.NoCache, rootUrl, params, callback);
    }

    /**
     * 获取媒资节目类型
     */
    public void getProgramTypeListByCallback(String label, JSONApiHelper.CallbackType type, JSONApiHelper.StringResponseListener callback) {
        // Delegates with the current global access token and the caller's chosen callback type.
        getProgramTypeListForLabel(AppSettings.accessToken, label, type, callback);
    }

    /**
     * 获取专集信息
     */
    public void getAlbumInfo(String albumId, JSONApiHelper.StringResponseListener callback) {
        String rootUrl = AppSettings.slaveUrl + "media/album/get_info";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("albumid", albumId);
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, JSONApiHelper.CallbackType.ForceUpdate, rootUrl, params, callback);
    }

    /**
     * A7上报接口
     */
    public void postCollect(String param, final Class clazz, ServiceHelper.Callback callback) {
        // Posts a caller-built string body to the fixed collect endpoint under slaveUrl; postToUrl
        // does the same for any URL.
        String url = AppSettings.slaveUrl + "collect";
        ServiceHelper helper = ServiceHelper.getHelper();
        helper.setRootUrl(url);
        helper.setSerializerType(ServiceHelper.SerializerType.JSON);
        // The content type is set to text/html even though the serializer type is JSON.
        helper.setContentType("text/html");
        helper.callServiceAsync(BaseApplication.appContext, param, clazz, callback);
    }

    /**
     * 获取媒资节目分类,如点播、电影、电视剧、动漫等
     */
    public void getProgramTypeListForLabel(String accessToken, String label, JSONApiHelper.CallbackType type, JSONApiHelper.StringResponseListener callback) {
        String url = AppSettings.slaveUrl + "homed/programtype/get_list";
        RequestParams params = new RequestParams();
        // Unlike most calls here, the token comes from the caller rather than from AppSettings,
        // which lets getProgramTypeListByCallback and getProgramTypeList supply the global one.
        params.put("label", label);
        params.put("accesstoken", accessToken);
        // Sends the static vcontrol field, which defaults to "0", so the parameter is present
        // unless that field has been emptied.
        if (!TextUtils.isEmpty(vcontrol)) {
            params.put("vcontrol", vcontrol);
        }
        // The role is taken from TokenManager and added only when that token is non-empty.
        String token = TokenManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("role", token);
        }
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, type, url, params, callback);
    }

    /**
     * 获取内容推荐
     */
    public void getContentRecommend(String program_type, String number, JSONApiHelper.StringResponseListener callback) {
        String url = AppSettings.slaveUrl + "recommend/get_content_recommend";
        RequestParams params = new RequestParams();
        // The content type filter is optional; when empty, the request asks for recommendations
        // without it.
        if (!TextUtils.isEmpty(program_type)) {
            params.put("contenttype", program_type);
        }
        params.put("num", number);
        String image_size_params = "246x138|" + AppSettings.bigImageSize + "|" + AppSettings.smallImageSize + "|" + AppSettings.mediumImageSize + "|" + AppSettings.portraitImageSize;
        params.put("sdsize", image_size_params);
        params.put("hdsize", image_size_params);
        params.put("vodsize", image_size_params);
        params.put("chnlsize", AppSettings.thumbImageSize + "|246x138|" + AppSettings.bigImageSize + "|" + AppSettings.mediumImageSize + "|" + AppSettings.portraitImageSize);
        params.put("appsize", image_size_params);
        params.put("livesize", image_size_params);
        params.put("musicsize", image_size_params);
        params.put("accesstoken", AppSettings.accessToken);
        params.put("datatype", "2");
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, JSONApiHelper.CallbackType.ForceUpdate, url, params, callback);
    }

    /**
     * 向指定地址提交数据
     */
    public void postToUrl(String url, String param, final Class clazz, ServiceHelper.Callback callback) {
        ServiceHelper helper = ServiceHelper.getHelper();
        helper.setRootUrl(url);
        helper.setSerializerType(ServiceHelper.SerializerType.JSON);
        helper.setContentType("text/html");
        helper.callServiceAsync(BaseApplication.appContext, param, clazz, callback);
    }

    /**
     * 设置或取消收藏
     */
    public void setFavorite(boolean fav, String id, JSONApiHelper.StringResponseListener callback) {
        // The flag is the current state, so the endpoint is its opposite: setFavorite(true, id)
        // posts to favorite/cancel and setFavorite(false, id) posts to favorite/set.
        String rootUrl = AppSettings.slaveUrl + "favorite/" + (!fav ? "set" : "cancel");
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("id", id);
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, JSONApiHelper.CallbackType.NoCache, rootUrl, params, callback);
    }

    /**
     * 设置播放记录
     */
    public void setOffTime(boolean isSingle, String id, String offtime, JSONApiHelper.StringResponseListener callback) {
        // isSingle selects both the endpoint and the id key: true sends eventid to
        // media/event/set_offtime, false sends videoid to media/video/set_offtime.
        String rootUrl = AppSettings.slaveUrl + (isSingle ? "media/event/set_offtime" : "media/video/set_offtime");
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put(isSingle ? "eventid" : "videoid", id);
        params.put("offtime", offtime);
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, JSONApiHelper.CallbackType.NoCache, rootUrl, params, callback);
    }

    /**
     * 访问后台获取AccessToken
     */
    public void requestAccessToken(final Context context, final Class clazz, ServiceHelper.Callback callback) {
        ServiceHelper helper = ServiceHelper.getHelper();
        // Unlike requestTouristToken, this goes to accessUrl with the path get_accesstoken and
        // sends a JSON object instead of a request entity.
        helper.setRootUrl(AppSettings.accessUrl + "account/get_accesstoken");
        helper.setSerializerType(ServiceHelper.SerializerType.JSON);
        // Any exception thrown while building or dispatching the request is printed and swallowed,
        // so the callback is not invoked from this method in that case.
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("role", "guest");
            jsonObject.addProperty("deviceType", "3");
            helper.callServiceAsync(BaseApplication.appContext, jsonObject, clazz, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取频道信息
     */
    public void getChannelInfo(String channelId, JSONApiHelper.StringResponseListener callback) {
        String rootUrl = AppSettings.slaveUrl + "media/channel/get_info";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("chnlid", channelId);
        params.put("verifycode", AppSettings.deviceId + "");
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, JSONApiHelper.CallbackType.NoCache, rootUrl, params, callback);
    }

    /**
     * 获取用户标签列表
     */
    public void getUserLabelList(String accesstoken, final Class clazz, ServiceHelper.Callback callback) {
        String rootUrl = AppSettings.slaveUrl + "config/userlabel/get_list";
        ServiceHelper helper = ServiceHelper.getHelper();
        helper.setRootUrl(rootUrl);
        helper.setSerializerType(ServiceHelper.SerializerType.JSON);
        RequestParams params = new RequestParams();
        // Falls back to the global access token when the argument is null or empty.
        params.put("accesstoken", TextUtils.isEmpty(accesstoken) ? AppSettings.accessToken : accesstoken);
        // Always requests the first page of 20 labels; there is no paging parameter.
        params.put("pageidx", "1");
        params.put("pagenum", "20");
        helper.callServiceAsync(BaseApplication.appContext, params, clazz, callback);
    }

    /**
     * 获取全局权限
     */
    public void getGlobalRight(String accessToken, String userId, JSONApiHelper.StringResponseListener callback) {
        // Token and user id are both taken from the caller and sent as given.
        String url = AppSettings.accessUrl + "account/user/get_global_right";
        RequestParams params = new RequestParams();
        params.put("accesstoken", accessToken);
        params.put("userid", userId);
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, JSONApiHelper.CallbackType.NoCache, url, params, callback);
    }

    /**
     * 访问后台获取广告数据
     */
    public void getAdList(String adPosition, String label, final Class clazz, ServiceHelper.Callback callback) {
        // Without a usable token (empty, null or the text "0") the method returns without making
        // any request and the callback is never handed on.
        if (!TextUtils.isEmpty(AppSettings.accessToken) && !"0".equals(AppSettings.accessToken)) {
            ServiceHelper helper = ServiceHelper.getHelper();
            helper.setRootUrl(AppSettings.slaveUrl + "ad/get_list");
            helper.setSerializerType(ServiceHelper.SerializerType.JSON);
            RequestParams params = new RequestParams();
            params.put("accesstoken", AppSettings.accessToken);
            params.put("adslotid", adPosition);
            // The label is optional and omitted when empty; the project value is fixed at "2".
            if (!TextUtils.isEmpty(label)) {
                params.put("label", label);
            }
            params.put("project", "2");
            helper.callServiceAsync(BaseApplication.appContext, params, clazz, callback);
        }
    }

    /**
     * 获取媒资节目分类,如点播、电影、电视剧、动漫等
     */
    public void getProgramTypeList(String label, JSONApiHelper.StringResponseListener callback) {
        // Same as getProgramTypeListByCallback but always with CallbackType.NoCache.
        getProgramTypeListForLabel(AppSettings.accessToken, label, JSONApiHelper.CallbackType.NoCache, callback);
    }

    /**
     * 获取最热榜单
     */
    public void getTopRecommend(String label, String num, JSONApiHelper.StringResponseListener callback) {
        String url = AppSettings.slaveUrl + "recommend/get_top_recommend";
        RequestParams params = new RequestParams();
        params.put("label", label);
        params.put("num", num);
        String image_size_params = "246x138|" + AppSettings.bigImageSize + "|" +
                AppSettings.smallImageSize + "|" + AppSettings.mediumImageSize + "|" +
                AppSettings.portraitImageSize;
        params.put("sdsize", image_size_params);
        params.put("hdsize", image_size_params);
        params.put("vodsize", image_size_params);
        // Here the channel sizes are the thumb size followed by all five shared sizes, six in
        // total including the small size, unlike getProgramList and getContentRecommend.
        params.put("chnlsize", AppSettings.thumbImageSize + "|" + image_size_params);
        params.put("appsize", image_size_params);
        params.put("livesize", image_size_params);
        params.put("musicsize", image_size_params);
        params.put("accesstoken", AppSettings.accessToken);
        params.put("datatype", "2");
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, JSONApiHelper.CallbackType.ForceUpdate, url, params, callback);
    }

    /**
     * 获取当前用户信息
     */
    public void getCurrentUserInfo(String userId, JSONApiHelper.StringResponseListener callback) {
        // Fills in the global access token and delegates to getUserInfo.
        getUserInfo(AppSettings.accessToken, userId, callback);
    }

    /**
     * 访问后台获取用户信息
     */
    public void getUserInfo(String accessToken, String userId, JSONApiHelper.StringResponseListener callback) {
        String url = AppSettings.accessUrl + "account/user/get_info";
        RequestParams params = new RequestParams();
        params.put("accesstoken", accessToken);
        // Without a user id the request carries only the access token.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userid", userId);
        }
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, JSONApiHelper.CallbackType.ForceUpdate, url, params, callback);
    }

    /**
     * 加载点播数据
     */
    public void getVideoInfo(String videoId, JSONApiHelper.StringResponseListener callback) {
        String rootUrl = AppSettings.slaveUrl + "media/video/get_info";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("videoid", videoId);
        // The device id is sent as verifycode, as in getEventInfo and getChannelInfo.
        params.put("verifycode", AppSettings.deviceId + "");
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, JSONApiHelper.CallbackType.NoCache, rootUrl, params, callback);
    }

    /**
     * 删除频道播放记录
     */
    public void setOffChannel(String channelId, JSONApiHelper.StringResponseListener callback) {
        String url = AppSettings.slaveUrl + "media/channel/set_off_channel";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("chnlid", channelId);
        // Clears the channel's play record and uses NoCache.
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, JSONApiHelper.CallbackType.NoCache, url, params, callback);
    }

    /**
     * 进入节目
     */
    public void enterProgram(String programId, JSONApiHelper.StringResponseListener callback) {
        // Paired with exitProgram, which posts the same two parameters to homed/program/exit.
        String rootUrl = AppSettings.slaveUrl + "homed/program/enter";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("programid", programId);
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, JSONApiHelper.CallbackType.NoCache, rootUrl, params, callback);
    }

    /**
     * 退出节目
     */
    public void exitProgram(String programId, JSONApiHelper.StringResponseListener callback) {
        String rootUrl = AppSettings.slaveUrl + "homed/program/exit";
        RequestParams params = new RequestParams();
        params.put("accesstoken", AppSettings.accessToken);
        params.put("programid", programId);
        // Like enterProgram, this reports the change with NoCache.
        JSONApiHelper.callJSONAPI(BaseApplication.appContext, JSONApiHelper.CallbackType.NoCache, rootUrl, params, callback);
    }
}
