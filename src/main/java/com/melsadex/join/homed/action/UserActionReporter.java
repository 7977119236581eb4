/*
 * Builds detailed play, device and key actions from entity objects and hands each string to
 * ActionReporter.recordAndFlush for storing and sending. Each method returns early when reporting
 * is disabled, and the detail methods also return early when their entity is null.
 */
package com.melsadex.join.homed.action;

import android.text.TextUtils;

import com.melsadex.join.homed.application.BaseApplication;
import com.melsadex.join.homed.entity.ChannelDetail;
import com.melsadex.join.homed.entity.EventDetail;
import com.melsadex.join.homed.entity.EventListObject;
import com.melsadex.join.homed.entity.VideoDetail;

public class UserActionReporter
{
    private static UserActionReporter instance = null;

    private UserActionReporter()
    {
    }

    public static UserActionReporter getInstance()
    {
        if (instance == null)
            instance = new UserActionReporter();
        return instance;
    }

    private boolean isEnabled()
    {
        return UserActionConfig.enabled;
    }

    /**
     * Lookback detail, behavior code 0103, built from an EventDetail; PA is added only when
     * non-empty, and R is left out only for the exact value normal.
     */
    public void reportEventDetail(int action, String pa, int s, String t, String r, String p, boolean fullScreen, EventDetail item)
    {
        if (!isEnabled())
            return;
        if (item == null)
            return;

        ActionParam ua = new ActionParam();
        // If the login state is negative the header stays empty, build returns null and
        // recordAndFlush ignores the action.
        ua.addBaseParam("0103");
        ua.addParam("A", String.valueOf(action));
        if (!TextUtils.isEmpty(pa))
            ua.addParam("PA", pa);
        ua.addParam("T", "lookback");

        ua.addParam("EN", item.getEvent_name());
        ua.addParam("ID", item.getEvent_id());
        ua.addParam("ST", String.valueOf(item.getStart_time()));
        ua.addParam("ET", String.valueOf(item.getEnd_time()));

        ua.addParam("CI", item.chnl_id);
        ua.addParam("EI", item.getEvent_idx());
        ua.addParam("AC", item.getActors());
        // PM inverts the purchase flag: is_purchased 0 gives 1, any other value gives 0.
        ua.addParam("PM", item.getIs_purchased() == 0 ? "1" : "0");

        if (!"normal".equals(r))
            ua.addParam("R", r);
        ua.addParam("S", String.valueOf(s));
        ua.addParam("P", p); // 参数,选填, 有些场合会需要带上.
        ua.addParam("FS", String.valueOf(fullScreen ? 1 : 0)); // 全屏状态，值为1代表全屏，为0代表窗口
        ua.addParam("PT", item.getPlay_token()); // 播放token

        String actionString = ua.build();
        // getInstance may create a new ActionReporter if cancelHeartbeat dropped the old one; the
        // action is still stored.
        ActionReporter.getInstance(BaseApplication.appContext).recordAndFlush(actionString);
    }

    /**
     * On-demand detail, behavior code 0104, from a VideoDetail; the t argument is sent as CL here.
     */
    public void reportVideoDetail(int action, String pa, int s, String t, String r, String p, boolean fullScreen, VideoDetail item)
    {
        if (!isEnabled())
            return;
        if (item == null)
            return;

        ActionParam ua = new ActionParam();
        ua.addBaseParam("0104");
        ua.addParam("A", String.valueOf(action));
        if (!TextUtils.isEmpty(pa))
            ua.addParam("PA", pa);
        ua.addParam("T", "demand");

        ua.addParam("NA", item.getVideo_name());
        ua.addParam("ID", item.getVideo_id());
        ua.addParam("SI", item.getSeries_id());
        ua.addParam("ST", String.valueOf(item.getSeries_total()));
        ua.addParam("NU", String.valueOf(item.getVideo_num()));
        ua.addParam("AC", item.getActors());
        ua.addParam("PT", String.valueOf(item.getPlay_time()));
        ua.addParam("CL", t);
        ua.addParam("CT", String.valueOf(item.getContent_type()));
        ua.addParam("PM", item.getIs_purchased() == 0 ? "1" : "0");

        if (!"normal".equals(r))
            ua.addParam("R", r);
        ua.addParam("S", String.valueOf(s));
        ua.addParam("P", p); // 参数,选填, 有些场合会需要带上.
        ua.addParam("FS", String.valueOf(fullScreen ? 1 : 0)); // 全屏状态，值为1代表全屏，为0代表窗口

        ua.addParam("PT", item.getPlay_token());  // 播放token
        String actionString = ua.build();
        ActionReporter.getInstance(BaseApplication.appContext).recordAndFlush(actionString);
    }

    /**
     * Live detail, behavior code 0101; eventItem may be null, in which case EN is empty and build
     * writes 0.
     */
    public void reportLiveDetail(int action, String pa, int s, String p, boolean fullScreen, ChannelDetail item, EventListObject.EventListItem eventItem)
    {
        if (!isEnabled())
            return;

        if (item == null)
            return;

        ActionParam ua = new ActionParam();
        ua.addBaseParam("0101");
        ua.addParam("A", String.valueOf(action));
        if (!TextUtils.isEmpty(pa))
            ua.addParam("PA", pa);
        ua.addParam("T", "live");

        ua.addParam("NA", item.getChnl_name());
        ua.addParam("ID", item.getChnl_id());
        ua.addParam("NO", String.valueOf(item.getChnl_num()));
        ua.addParam("EN", eventItem != null ? eventItem.getEvent_name() : "");
        ua.addParam("PM", item.getIs_purchased() == 0 ? "1" : "0");

        ua.addParam("S", String.valueOf(s));
        ua.addParam("P", p); // 参数,选填, 有些场合会需要带上.
        ua.addParam("FS", String.valueOf(fullScreen ? 1 : 0)); // 全屏状态，值为1代表全屏，为0代表窗口

        ua.addParam("PT", item.getPlay_token());  // 播放token
        String actionString = ua.build();
        ActionReporter.getInstance(BaseApplication.appContext).recordAndFlush(actionString);
    }

    /**
     * Time-shift detail, behavior code 0102, with no PM or PT; ST and ET come from eventItem and
     * become 0 in the output when it is null.
     */
    public void reportTimeShiftDetail(int action, String pa, int s, String p, boolean fullScreen, ChannelDetail item, EventListObject.EventListItem eventItem)
    {
        if (!isEnabled())
            return;

        if (item == null)
            return;

        ActionParam ua = new ActionParam();
        ua.addBaseParam("0102");
        ua.addParam("A", String.valueOf(action));
        if (!TextUtils.isEmpty(pa))
            ua.addParam("PA", pa);
        ua.addParam("T", "timeshift");

        ua.addParam("NA", item.getChnl_name());
        ua.addParam("ID", item.getChnl_id());
        ua.addParam("NO", String.valueOf(item.getChnl_num()));
        ua.addParam("ST", eventItem != null ? "" + eventItem.getStart_time() : "");
        ua.addParam("ET", eventItem != null ? "" + eventItem.getEnd_time() : "");

        ua.addParam("S", String.valueOf(s));
        ua.addParam("P", p); // 参数,选填, 有些场合会需要带上.
        ua.addParam("FS", String.valueOf(fullScreen ? 1 : 0)); // 全屏状态，值为1代表全屏，为0代表窗口

        String actionString = ua.build();
        ActionReporter.getInstance(BaseApplication.appContext).recordAndFlush(actionString);
    }

    public void reportDeviceEvent(int event, String params, String params2, String params3, String params4) {
        if (!isEnabled())
            return;
        ActionParam ua = new ActionParam();
        ua.addBaseParam("0131");
        ua.addParam("A", String.valueOf(26)); // 固定为：26
        if (!TextUtils.isEmpty(params2))
            ua.addParam("PA", params2);
        ua.addParam("T", String.valueOf(event));
        ua.addParam("ID", params);
        ua.addParam("I", TextUtils.isEmpty(params3) ? "0" : params3);
        if (!TextUtils.isEmpty(params4))
            ua.addParam("BI", params4);
        String actionString = ua.build();
        ActionReporter.getInstance(BaseApplication.appContext).recordAndFlush(actionString);
    }

    /**
     * Key press, behavior code 0122; A is always added, so an empty action is written as 0, while
     * K, R, SI and SN are added only when non-empty.
     */
    public void reportKeyAction(String key, String action, String keyDesc, String pageId, String pageName) {
        if (!isEnabled())
            return;
        ActionParam ua = new ActionParam();
        ua.addBaseParam("0122");
        if (!TextUtils.isEmpty(key))
            ua.addParam("K", key); // 按键
        ua.addParam("A", action);
        if (!TextUtils.isEmpty(keyDesc))
            ua.addParam("R", keyDesc);
        if (!TextUtils.isEmpty(pageId))
            ua.addParam("SI", pageId);
        if (!TextUtils.isEmpty(pageName))
            ua.addParam("SN", pageName);

        String actionString = ua.build();
        ActionReporter.getInstance(BaseApplication.appContext).recordAndFlush(actionString);
    }
}
