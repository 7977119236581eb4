/*
 * A price answer. target_list holds one PriceTargetItem per target, each with its id, name, target
 * type, order type, price list and two Durations. PackageDetailObject reuses the same Duration
 * class and Price entries.
 */
package com.melsadex.join.homed.entity;

import java.io.Serializable;
import java.util.List;

public class PriceInfoObject extends BaseResponse {
    private List<PriceTargetItem> target_list;

    public List<PriceTargetItem> getTarget_list() {
        return target_list;
    }

    /**
     * value units; unit 1.. indexes OrderDetailActivity.units.
     */
    public static class Duration implements Serializable {
        private int value;
        private int unit;

        public int getValue() {
            return value;
        }

        public int getUnit() {
            return unit;
        }
    }

    public static class PriceTargetItem implements Serializable {
        private String target_id;
        private String target_name;
        private int target_type;
        private int order_type;
        /**
         * A list, so one target may carry more than one price.
         */
        private List<Price> price;
        /**
         * usable_duration and available_duration are separate Durations, the same pair that
         * PackageDetailObject carries.
         */
        private Duration usable_duration;
        private Duration available_duration;

        public String getTarget_id() {
            return target_id;
        }

        public void setTarget_id(String target_id) {
            this.target_id = target_id;
        }

        public String getTarget_name() {
            return target_name;
        }

        public void setTarget_name(String target_name) {
            this.target_name = target_name;
        }

        public int getTarget_type() {
            return target_type;
        }

        public void setTarget_type(int target_type) {
            this.target_type = target_type;
        }

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public List<Price> getPrice() {
            return price;
        }

        public void setPrice(List<Price> price) {
            this.price = price;
        }

        public Duration getUsable_duration() {
            return usable_duration;
        }

        public void setUsable_duration(Duration usable_duration) {
            this.usable_duration = usable_duration;
        }

        public void setAvailable_duration(Duration available_duration) {
            this.available_duration = available_duration;
        }
    }
}
