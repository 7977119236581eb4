package com.melsadex.join.homed.entity;

public class PayInfoObject extends BaseResponse {
    /**
     * A JSON object text for the pay service.
     */
    private String pay_info;
    private String pay_url;

    public String getPay_info() {
        return pay_info;
    }

    public String getPay_url() {
        return pay_url;
    }
}
