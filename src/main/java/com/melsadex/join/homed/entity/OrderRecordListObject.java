/*
 * Purchase records answer. "list" maps onto orderInfoList, and each OrderRecordInfo holds an order
 * id, a product name, a sum in fen, a status, a payment mode and long order and expiry times.
 * order_status is the only field with a setter, so a record's state can be changed in place, for
 * example to 1, the paid state.
 */
package com.melsadex.join.homed.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderRecordListObject extends BaseResponse {
    @SerializedName("list")
    private List<OrderRecordInfo> orderInfoList;

    public List<OrderRecordInfo> getOrderInfoList() {
        return orderInfoList;
    }

    public static class OrderRecordInfo implements Serializable {
        private long order_id;
        private String product_name;
        /**
         * In fen.
         */
        private int sum;
        /**
         * 1 paid; indexes the status names.
         */
        private int order_status;
        private int payment_mode;
        private long order_time;
        private long expired_time;

        public long getOrder_id() {
            return order_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public int getSum() {
            return sum;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public int getPayment_mode() {
            return payment_mode;
        }

        public long getOrder_time() {
            return order_time;
        }

        public long getExpired_time() {
            return expired_time;
        }
    }
}
