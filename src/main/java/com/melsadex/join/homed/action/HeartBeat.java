/*
 * Builds the heartbeat action string, behavior code 0701, from static fields that other code sets
 * and reset clears; ActionReporter posts it when no stored actions are waiting.
 */
package com.melsadex.join.homed.action;

import android.text.TextUtils;

import com.melsadex.join.homed.AppSettings;
import com.melsadex.join.homed.application.BaseApplication;
import com.melsadex.join.homed.util.NetworkUtils;

public class HeartBeat
{
    public static boolean enabled = false;
    public static int networkType = 0;
    public static String primaryId = "";
    public static String secondaryId = "";
    public static String tertiaryId = "";
    public static int moduleId = 0;

    public static String buildHeartbeatString()
    {
        ActionParam ua = new ActionParam();
        ua.addBaseParam("0701");

        // The id fields are added only when enabled, a nonzero networkType and a non-empty
        // primaryId all hold; otherwise the string carries just the header and, for the platform
        // checked below, N.
        if (enabled && networkType != 0 && !TextUtils.isEmpty(primaryId))
        {
            ua.addParam("S", "" + networkType);

            if (networkType != 3)
                ua.addParam("I", primaryId);

            if ((networkType == 1 || networkType == 2)
                    && !TextUtils.isEmpty(secondaryId))
                ua.addParam("I2", secondaryId);
            if (networkType == 3)
            {
                if (!TextUtils.isEmpty(secondaryId))
                    ua.addParam("I", secondaryId);
                if (!TextUtils.isEmpty(primaryId))
                    ua.addParam("I2", primaryId);
                if (!TextUtils.isEmpty(tertiaryId))
                    ua.addParam("I3", tertiaryId);
            }

            if (!TextUtils.isEmpty(AppSettings.platformName) && AppSettings.platformName.equals("tiantuyun") && moduleId != 0)
                ua.addParam("M", "" + moduleId);
        }

        // Network codes 4, 2, 3 and 5 map to wifi, 2G, 3G and 4G; any other code adds no N.
        if (!TextUtils.isEmpty(AppSettings.platformName) && AppSettings.platformName.equals("tiantuyun"))
        {
            int net = NetworkUtils.getNetworkType(BaseApplication.appContext);
            String n = "";
            if (net == 4)
            {
                n = "wifi";
                ua.addParam("N", n);
            }
            else if (net == 2)
            {
                n = "2G";
                ua.addParam("N", n);
            }
            else if (net == 3)
            {
                n = "3G";
                ua.addParam("N", n);
            }
            else if (net == 5)
            {
                n = "4G";
                ua.addParam("N", n);
            }
        }

        return ua.build();
    }

    public static void reset() {
        enabled = false;
        networkType = 0;
        primaryId = "";
        secondaryId = "";
        tertiaryId = "";
        moduleId = 0;
    }
}
