/*
 * Response model listing VIP ranks under the key rank_list. Each rank gives a description and a
 * Condition whose list of VipPackageInfo entries is mapped from the JSON key package.
 */
package com.melsadex.join.homed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VipListObject extends BaseResponse {
    private List<VipInfo> rank_list;

    public List<VipInfo> getRank_list() {
        return rank_list;
    }

    public static class VipInfo implements Serializable {
        private String desc;
        private Condition condition;

        public String getDesc() {
            return desc;
        }

        public Condition getCondition() {
            return condition;
        }
    }

    public static class Condition implements Serializable {
        /**
         * The field cannot be named package because that is a reserved word in Java, so the
         * annotation supplies the key.
         */
        @SerializedName("package")
        private List<VipPackageInfo> _package;

        public List<VipPackageInfo> get_package() {
            return _package;
        }
    }
}
