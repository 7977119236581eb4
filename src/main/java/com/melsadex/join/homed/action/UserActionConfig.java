/*
 * Static reporting switches; an empty reportUrl selects the default collect call, and 60000 ms
 * puts one minute between ticks.
 */
package com.melsadex.join.homed.action;

public class UserActionConfig
{
    public static boolean enabled = true;
    public static String reportUrl = "";
    public static int reportIntervalMs = 60000;
    public static boolean extendedFormat = true; // 为 true 时基本参数为 6 个，否则为 5 个

}
