package com.melsadex.join.homed.entity.request;

/**
 * Body of the guest token request, sent as JSON.
 */
public class TouristTokenRequest {
    public String account;
    public String deviceno;
    public String vendorcode;

    public TouristTokenRequest(String account, String deviceno, String vendorcode) {
        this.account = account;
        this.deviceno = deviceno;
        this.vendorcode = vendorcode;
    }
}
