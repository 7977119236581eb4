/*
 * Read-only holder for the label list that Gson reads from "comb_list". The list is null when that
 * key is absent.
 */
package com.melsadex.join.homed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserLabelObj  implements Serializable{

    @SerializedName("comb_list")
    private List<BaseItem> userLabelList;


    public List<BaseItem> getUserLabelList() {
        return userLabelList;
    }

}
