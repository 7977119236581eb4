/*
 * Builds and sends the HTTP requests behind the voting screens and video playback. Vote calls
 * start from MobileApplication.voteApiBaseUrl, pass through rewriteHost to pick the host for a
 * region, and go out through JSONApiHelper.callJSONAPI with CallbackType.NoCache. The response
 * string is handed to the caller's StringResponseListener. The two play calls use
 * AppSettings.slaveUrl with ForceUpdate and their own listeners, which start the player or show a
 * toast. Besides the method arguments, requests read global AppSettings values such as userId,
 * username, phone, accessToken and deviceId.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.ipanel.android.net.cache.JSONApiHelper;
import cn.ipanel.android.net.cache.JSONApiHelper.CallbackType;
import cn.ipanel.android.net.cache.JSONApiHelper.StringResponseListener;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.mobile.application.MobileApplication;

/**
 * 访问接口统一类。
 */
public class VoteApi {

  /**
   * Used as the Log tag for every request URL logged below.
   */
  public final String tag = VoteApi.class.getSimpleName();
  /**
   * Created on the first getInstance call and returned from then on; the private constructor
   * leaves getInstance as the only way to obtain it.
   */
  private static VoteApi instance = null;

  private VoteApi() {
  }

  public static VoteApi getInstance() {
    if (instance == null) {
      instance = new VoteApi();
    }
    return instance;
  }

  /**
   * Only a ZHZQ region changes the host: every occurrence of the base URL is replaced by the ZHZQ
   * URL, so query text already appended survives. For example base+"getRegionList?currentPage=1"
   * becomes zhzq+"getRegionList?currentPage=1". An empty or SQUARE region, an empty url, or any
   * other region returns url unchanged.
   */
  private String rewriteHost(String url, String regionId) {

    if (TextUtils.isEmpty(regionId) || regionId.equals("SQUARE")) return url;

    if (TextUtils.isEmpty(url)) return url;

    if (regionId.equals("ZHZQ")) {
      return url.replace(MobileApplication.voteApiBaseUrl, MobileApplication.zhzqVoteApiUrl);
    }
    return url;
  }

  /**
   * Requests page 1, five entries, of a series' info from the slave server.
   * SeriesPlayResponseListener then opens the player or shows a toast.
   */
  public void playSeries(Activity activity, String seriesId) {
    String url = AppSettings.slaveUrl + "media/series/get_info";
    cn.ipanel.android.net.http.RequestParams params = new cn.ipanel.android.net.http.RequestParams();
    params.put("accesstoken", AppSettings.accessToken);
    params.put("seriesid", seriesId);
    params.put("pageidx", "1");
    params.put("pagenum", "5");
    params.put("deviceid", AppSettings.deviceId + "");
    // ForceUpdate is used here and in playVideo, while all the vote calls use NoCache.
    JSONApiHelper.callJSONAPI(MobileApplication.instance, CallbackType.ForceUpdate, url, params, new SeriesPlayResponseListener(this, activity, seriesId));
  }

  /**
   * Fetches every area of a vote activity as a single page of up to 1000.
   */
  public void getAreaList(String regionId, int voteActivityId, String regionName, StringResponseListener listener) {
    String fakeUrl = MobileApplication.voteApiBaseUrl + "getAreaList.action?currentPage=1&pageSize=1000&voteActivityId=" + voteActivityId;
    // The host is rewritten before &type is appended, so the optional type always follows
    // voteActivityId, e.g. ...voteActivityId=7&type=X.
    String url = rewriteHost(fakeUrl, regionId);
    if (!TextUtils.isEmpty(regionName)) {
      url += "&type=" + regionName;
    }

    Log.i(tag, "getAreaList: " + url);
    // params is null because the whole query is already in the url.
    JSONApiHelper.callJSONAPI(MobileApplication.instance, CallbackType.NoCache, url, null, listener);
  }

  /**
   * Fetches one page of participants for an activity: pidx and pnum go out as currentPage and
   * pageSize. agumentId1 and agumentId2 become orderType and sortType and are left out of the
   * request when empty.
   */
  public void getEntryList(String regionId, int activityId, String agumentId1, String agumentId2, int pidx, int pnum, StringResponseListener listener) {
    String fakeUrl = MobileApplication.voteApiBaseUrl + "getParticipantListByActivity.action";
    String url = rewriteHost(fakeUrl, regionId);
    cn.ipanel.android.net.http.RequestParams params = new cn.ipanel.android.net.http.RequestParams();
    params.put("currentPage", "" + pidx);
    params.put("pageSize", "" + pnum);
    params.put("voteActivityId", "" + activityId);
    if (!TextUtils.isEmpty(agumentId1)) {
      params.put("orderType", agumentId1);
    }
    if (!TextUtils.isEmpty(agumentId2)) {
      params.put("sortType", agumentId2);
    }
    // The "?" plus params string is built for the log only; the request itself sends the params
    // object separately.
    Log.i(tag, "getEntryList: " + url + "?" + params.toString());
    JSONApiHelper.callJSONAPI(MobileApplication.instance, CallbackType.NoCache, url, params, listener);
  }

  /**
   * Same request shape as getEntryList, but it selects participants by areaId instead of
   * voteActivityId; the long id is sent as its decimal text.
   */
  public void getEntryListByZone(String regionId, long areaId, String agumentId1, String agumentId2, int pidx, int pnum, StringResponseListener listener) {
    String fakeUrl = MobileApplication.voteApiBaseUrl + "getParticipantListByArea.action";
    String url = rewriteHost(fakeUrl, regionId);
    cn.ipanel.android.net.http.RequestParams params = new cn.ipanel.android.net.http.RequestParams();
    params.put("currentPage", "" + pidx);
    params.put("pageSize", "" + pnum);
    params.put("areaId", "" + areaId);

    if (!TextUtils.isEmpty(agumentId1)) {
      params.put("orderType", agumentId1);
    }
    if (!TextUtils.isEmpty(agumentId2)) {
      params.put("sortType", agumentId2);
    }
    Log.i(tag, "getEntryListByZone: " + url + "?" + params.toString());
    JSONApiHelper.callJSONAPI(MobileApplication.instance, CallbackType.NoCache, url, params, listener);
  }

  /**
   * 获取比赛的分组列表
   */
  public void getActivityTypeList(String regionId, StringResponseListener listener) {
    // No parameters are sent, so any narrowing by title is left to the listener;
    // GameListResponseListener and GameFilterResponseListener both filter by title.
    String fakeUrl = MobileApplication.voteApiBaseUrl + "getActivityTypeList" + ".action";
    String url = rewriteHost(fakeUrl, regionId);
    Log.i(tag, "getGameList: " + url);
    JSONApiHelper.callJSONAPI(MobileApplication.instance, CallbackType.NoCache, url, null, listener);
  }

  public void voteStuff(String regionId, String entryId, int activityId, int voteNum, String
    gameId, StringResponseListener listener) {
    // An empty voteType is passed, which voteStuffWithType leaves out of the request.
    voteStuffWithType(regionId, entryId, activityId, voteNum, gameId, "", listener);
  }

  /**
   * Sends one like-vote by the current user for a participant: caId is AppSettings.userId, stuffId
   * is the entry, voteNum the count and name the stored username.
   */
  public void voteStuffWithType(String regionId, String entryId, int activityId, int voteNum, String gameId, String voteType, StringResponseListener listener) {
    String fakeUrl = MobileApplication.voteApiBaseUrl + "optStuff.action?tname=zhangsan";
    String url = rewriteHost(fakeUrl, regionId);
    cn.ipanel.android.net.http.RequestParams params = new cn.ipanel.android.net.http.RequestParams();
    params.put("caId", "" + AppSettings.userId);
    params.put("stuffId", "" + entryId);
    params.put("optType", "like");
    params.put("stuffType", "participant");
    params.put("voteNum", "" + voteNum);
    params.put("voteActivityId", "" + activityId);
    if (!TextUtils.isEmpty(voteType)) {
      params.put("voteType", voteType);
    }

    params.put("type", "2");
    params.put("name", AppSettings.username);
    // tel is sent only when the stored phone is non-empty and not the text "0".
    if (!TextUtils.isEmpty(AppSettings.phone) && !AppSettings.phone.equals("0")) {
      params.put("tel", AppSettings.phone);
    }
    // gameId goes out as activityTypeId, the same key getVoteDataByVideo and getRegionList use for
    // adBoard.
    if (!TextUtils.isEmpty(gameId)) {
      params.put("activityTypeId", gameId);
    }

    Log.i(tag, "vote param: " + params.toString());
    JSONApiHelper.callJSONAPI(MobileApplication.instance, CallbackType.NoCache, url, params, listener);
  }

  /**
   * 获取所有的比赛
   */
  public void getAllVoteActivities(String regionName, String hostRegionId, String regionId, StringResponseListener listener) {
    // hostRegionId only picks the host through rewriteHost, while regionId is sent as a query
    // value, so the two can differ.
    String fakeUrl = MobileApplication.voteApiBaseUrl + "getAllVoteActivity.action";
    String url = rewriteHost(fakeUrl, hostRegionId);
    if (!TextUtils.isEmpty(regionName)) {
      url += "?type=" + regionName;
    }
    if (!TextUtils.isEmpty(regionId)) {
      // The separator depends on whether type was already added. Only regionId 5 gives
      // ?regionId=5, and both give ?type=X&regionId=5.
      url += (TextUtils.isEmpty(regionName) ? "?" : "&") + "regionId=" + regionId;
    }

    Log.i(tag, "getGameList: " + url);
    JSONApiHelper.callJSONAPI(MobileApplication.instance, CallbackType.NoCache, url, null, listener);
  }

  /**
   * 公用视频获取投票接口
   */
  public void getVoteDataByVideo(String regionId, String videoId, String regionName, String adBoard, StringResponseListener listener) {
    // Looks up the vote tied to a video for the current user. videoId and voteType are appended
    // before rewriteHost, which still works because only the base-URL part is replaced. The
    // activityTypeId filter is appended afterwards.
    String fakeUrl = MobileApplication.voteApiBaseUrl + "getDataByVideo.action?videoId=" + videoId + "&phoneUserId=" + AppSettings.userId;
    if (!TextUtils.isEmpty(regionName)) {
      fakeUrl += "&voteType=" + regionName;
    }
    String url = rewriteHost(fakeUrl, regionId);
    if (!TextUtils.isEmpty(adBoard))
      url += "&activityTypeId=" + adBoard;
    Log.i(tag, "getDataByVideoid:  " + url);
    JSONApiHelper.callJSONAPI(MobileApplication.instance, CallbackType.NoCache, url, null, listener);
  }

  public void playVideo(Activity activity, String vodId) {
    // An empty vodId fails at once with a toast and sends no request.
    if (TextUtils.isEmpty(vodId)) {
      Toast.makeText(activity, "播放失败", Toast.LENGTH_SHORT).show();
      return;
    }
    // The access token, the video id and deviceId as verifycode all travel in the query string, so
    // params is null. VideoPlayResponseListener then chooses between the player, a series retry or
    // a toast.
    String url = AppSettings.slaveUrl + "media/video/get_info?accesstoken=" + AppSettings.accessToken + "&videoid=" + vodId + "&verifycode=" + AppSettings.deviceId;
    JSONApiHelper.callJSONAPI(MobileApplication.instance, CallbackType.ForceUpdate, url, null, new VideoPlayResponseListener(this, activity, vodId));
  }

  public void getRegionList(String regionId, int count, String adBoard, StringResponseListener listener) {

    // count becomes the page size of page 1, so one response holds up to that many regions; for
    // example count 20 gives pageSize=20.
    String fakeUrl = MobileApplication.voteApiBaseUrl + "getRegionList?currentPage=1&pageSize=" + count;
    if (!TextUtils.isEmpty(adBoard)) {
      fakeUrl += "&activityTypeId" + "=" + adBoard;
    }
    String url = rewriteHost(fakeUrl, regionId);
    Log.i(tag, "getRegionList:  " + url);

    JSONApiHelper.callJSONAPI(MobileApplication.instance, CallbackType.NoCache, url, null, listener);
  }
}
