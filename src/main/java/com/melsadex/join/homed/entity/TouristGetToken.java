/*
 * Guest-login response with refresh time, refresh token, and an access token read from
 * "accessToken" or "access_token".
 */
package com.melsadex.join.homed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 游客登录返回参数
 */

public class TouristGetToken  extends BaseResponse implements Serializable{
    public long refreshTime;
    public String refreshToken;

    @SerializedName(value = "accessToken", alternate = "access_token")
    public String accessToken;
}
