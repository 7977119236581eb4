/*
 * Response model for one rank's detail. The only data it exposes is a nested condition, and that
 * condition holds a list of package id strings read from the JSON key my_package.
 */
package com.melsadex.join.homed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RankDetailObject extends BaseResponse {
    private Condition condition;

    public Condition getCondition() {
        return condition;
    }

    public static class Condition implements Serializable {
        /**
         * Ids of the packages that give this rank.
         */
        @SerializedName("my_package")
        private List<String> myPackage;

        public List<String> getMyPackage() {
            return myPackage;
        }
    }
}
