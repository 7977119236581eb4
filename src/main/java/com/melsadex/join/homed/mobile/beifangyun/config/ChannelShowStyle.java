/*
 * Names the four ways a channel can be shown; ShowConfig holds the one in use.
 */
package com.melsadex.join.homed.mobile.beifangyun.config;

public enum ChannelShowStyle {
    ttf,
    logo,
    live,
    logo_ttf
}
