/*
 * Gson response type that adds a GameInfo data field to VoteBaseRepsonse.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 赛事详情
 */

public class GameDetailObject extends VoteBaseRepsonse{

    @SerializedName("data")
    @Expose
    public GameInfo data;
}
