/*
 * Builds one action string: addBaseParam fills a fixed-length list of header fields, addParam adds
 * keyed fields, and build joins them into the text format that ActionRecordStore queues.
 * addBaseParam has to run exactly once before build, because build rejects a header list whose
 * length differs from the expected count.
 */
package com.melsadex.join.homed.action;

import android.text.TextUtils;
import android.util.Log;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.application.BaseApplication;
import com.melsadex.join.homed.mobile.beifangyun.utils.DeviceIdProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionParam
{
    /// 对应的参数
    private Map<String, String> params = new HashMap<String, String>();
    /**
     * Header values in insertion order; params holds keyed fields, where a repeated name keeps
     * only its last value and build emits entries in HashMap order, not insertion order.
     */
    private List<String> baseParams = new ArrayList<String>();

    /**
     * The expected header count; flipping extendedFormat between addBaseParam and build makes the
     * counts disagree, and build then returns null.
     */
    private int maxBaseParamCount() {
        return UserActionConfig.extendedFormat ? 6: 5;
    }

    /**
     * Wraps the header list, e.g. [0104, t, u, empty, v, 3] gives <[0104,t,u,0,v,3]>; later empty
     * entries become 0, but the first entry is copied as is.
     */
    private String buildBaseParamString() {
        if (baseParams == null || baseParams.size() != maxBaseParamCount())
        {
            Log.i("UserActionParam", "baseParaList error");
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<[");
        String value = "0";
        for (int i = 0; i < baseParams.size(); ++i)
        {
            if (i == 0)
                value = baseParams.get(i);
            else
            {
                sb.append(",");
                if (TextUtils.isEmpty(baseParams.get(i)))
                    value = "0";
                else
                    value = baseParams.get(i);
            }
            sb.append(value);
        }
        sb.append("]>");
        return sb.toString();
    }

    /**
     * Produces a newline, <?>, the header block and, when keyed fields exist, <|> followed by
     * <(key,value)> pairs joined with <&>, e.g. <(T,live)><&><(ID,0)>; empty values become 0, and
     * null comes back when the header is malformed.
     */
    public String build()
    {
        int count = 1;
        String value = "";
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("<?>");
        String s = buildBaseParamString();
        if (TextUtils.isEmpty(s))
            return null;
        sb.append(s);
        if (params != null && params.size() > 0)
            sb.append("<|>");
        else
            return sb.toString();

        for (Map.Entry<String, String> entry : params.entrySet())
        {
            if (count == 1)
            {
                sb.append("<(");
                count = 0;
            }
            else
            {
                sb.append("<&>");
                sb.append("<(");
            }

            sb.append(entry.getKey());   /// key
            sb.append(",");

            if (TextUtils.isEmpty(entry.getValue()))  ///  value
                value = "0";
            else
                value = entry.getValue();
            sb.append(value);
            sb.append(")>");
        }

        return sb.toString();
    }

    // call first before add UA parameter
    public void addBaseParam(String behaviorCode) {
        // A negative login state adds no header at all, so build later returns null and
        // recordAndFlush drops the action.
        if (AppSettings.loginState < 0)
            return;
        // 行为代码
        addBaseParamValue(behaviorCode);
        // 发生时间，毫秒
        addBaseParamValue("" + Calendar.getInstance().getTimeInMillis());
        // 用户ID
        addBaseParamValue(AppSettings.loginState == 0 && AppSettings.enabled ? "guest_" + DeviceIdProvider.getDeviceId(BaseApplication.appContext) : AppSettings.userId+"");
        addBaseParamValue("");
        addBaseParamValue(AppSettings.loginState == 0 && AppSettings.enabled ? AppSettings.fallbackNumber : "" + AppSettings.deviceId);

        if (UserActionConfig.extendedFormat)
            addBaseParamValue("3");
    }

    public void addParam(String name, String value)
    {
        params.put(name, value);
    }

    void addBaseParamValue(String value) {
        baseParams.add(value);
    }
}
