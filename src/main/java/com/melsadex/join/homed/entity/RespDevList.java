/*
 * Response model whose list holds devices. Each device gives an id, a type string, and the owning
 * user's id and name.
 */
package com.melsadex.join.homed.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's devices that are online.
 */
public class RespDevList extends BaseResponse {
    private List<Device> list;

    public List<Device> getList() {
        return list;
    }

    public static class Device implements Serializable {
        /**
         * The fields are public and also have getters; user_name has no getter, so it is read
         * directly. A missing numeric key leaves 0.
         */
        public long device_id;
        /**
         * "1", "2" and "3" are set-top boxes.
         */
        public String device_type;
        public long user_id;
        public String user_name;

        public long getDevice_id() {
            return device_id;
        }

        public String getDevice_type() {
            return device_type;
        }

        public long getUser_id() {
            return user_id;
        }
    }
}
