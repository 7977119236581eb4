package com.melsadex.join.homed.entity;

import java.io.Serializable;

/**
 * Fields every server answer carries: ret is 0 on success, ret_msg says why not.
 */
public class BaseResponse implements Serializable {
    public int ret;
    public String ret_msg;

    public int getRet() {
        return ret;
    }

    public String getRet_msg() {
        return ret_msg;
    }
}
