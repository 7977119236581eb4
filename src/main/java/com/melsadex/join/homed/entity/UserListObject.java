/*
 * Response describing a home and its users. Gson writes the private fields directly. @Expose only
 * takes effect when Gson is built to exclude fields without it. Outside code can read device_id,
 * the home id and the user list; home_name and home_status have no accessor.
 */
package com.melsadex.join.homed.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class UserListObject extends BaseResponse {

    @Expose
    public String device_id;
    @Expose
    private int home_id;
    @Expose
    private List<UserListItem> user_list;
    @Expose
    private String home_name;
    @Expose
    private int home_status;

    /**
     * Returns 0 when the JSON has no home_id.
     */
    public int getHome_id() {
        return home_id;
    }

    /**
     * A static nested class, so Gson can create instances without an enclosing UserListObject.
     * Only the icon, nick name, user id and user name can be read, and only the nick name and user
     * id can be set.
     */
    public static class UserListItem implements Serializable {
        @Expose
        private IconUrl icon_url;
        @Expose
        private int color_id;
        @Expose
        private int font_id;
        @Expose
        private int style_id;
        @Expose
        private int format_id;
        @Expose
        private String nick_name;
        @Expose
        private int is_super_user;
        @Expose
        private String user_id;
        @Expose
        private String user_name;
        @Expose
        private int show_name;

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public IconUrl getIcon_url() {
            return icon_url;
        }
    }

    /**
     * Returns null when the JSON has no user_list.
     */
    public List<UserListItem> getUser_list() {
        return user_list;
    }
}
