/*
 * Response model for the user's profile: user and nick names, telephone, address, birthday and
 * gender, several integer setting ids, a rank id and name, the source code, an icon URL holder and
 * a list of homes. No setter exists, so values come only from parsing, with JSON keys equal to the
 * field names.
 */
package com.melsadex.join.homed.entity;

import java.io.Serializable;
import java.util.List;

public class UserInfoObject extends BaseResponse {
    private String user_name;
    private String nick_name;
    private String telephone;
    private String address;
    private String birthday;
    /**
     * 1 male.
     */
    private int gender;
    /**
     * show_name through portal_id are plain int codes whose meanings this class does not fix. Each
     * holds 0 when the JSON omits it, as does gender.
     */
    private int show_name;
    private int color_id;
    private int style_id;
    private int format_id;
    private int portal_id;
    /**
     * An int flag, not a boolean, so it keeps whatever number the server sends.
     */
    private int qq_bind_flag;
    private int rank_id;
    private String rank_name;
    private int source;
    private IconUrl icon_url;
    /**
     * Null when the JSON has no home_list key. Each Home gives an int id and a name.
     */
    private List<Home> home_list;

    public String getUser_name() {
        return user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getAddress() {
        return address;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public int getShow_name() {
        return show_name;
    }

    public int getColor_id() {
        return color_id;
    }

    public int getStyle_id() {
        return style_id;
    }

    public int getFormat_id() {
        return format_id;
    }

    public int getPortal_id() {
        return portal_id;
    }

    public int getQq_bind_flag() {
        return qq_bind_flag;
    }

    public int getRank_id() {
        return rank_id;
    }

    public String getRank_name() {
        return rank_name;
    }

    public int getSource() {
        return source;
    }

    public IconUrl getIcon_url() {
        return icon_url;
    }

    public List<Home> getHome_list() {
        return home_list;
    }

    public static class Home implements Serializable {
        private int home_id;
        private String home_name;

        public int getHome_id() {
            return home_id;
        }

        public String getHome_name() {
            return home_name;
        }
    }
}
