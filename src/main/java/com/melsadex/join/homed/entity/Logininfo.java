/*
 * Login answer: the access token, the user ids and names, the device id, the home and super-user
 * flags and the icon. device_id is a long and home_id an int, while UserRecord keeps homeId as
 * text, so moving one into the other needs a conversion.
 */
package com.melsadex.join.homed.entity;

public class Logininfo extends BaseResponse {
    private String access_token;
    private String user_id;
    private String user_name;
    private String nick_name;
    private long device_id;
    private int home_id;
    private int is_super_user;
    private IconUrl icon_url;

    public String getAccess_token() {
        return access_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public long getDevice_id() {
        return device_id;
    }

    public int getHome_id() {
        return home_id;
    }

    public int getIs_super_user() {
        return is_super_user;
    }

    public IconUrl getIcon_url() {
        return icon_url;
    }

    /**
     * Why the login failed.
     */
    public String getMessage() {
        // Returns the inherited ret_msg, so it always equals getRet_msg.
        return ret_msg;
    }
}
