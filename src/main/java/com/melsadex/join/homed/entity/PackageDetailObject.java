/*
 * A package's detail answer: name, type, a price list and two durations. The durations reuse
 * PriceInfoObject.Duration, so they share the value-and-unit form of price targets.
 */
package com.melsadex.join.homed.entity;

import java.util.List;

public class PackageDetailObject extends BaseResponse {
    private String name;
    private int type;
    private List<Price> price;
    private PriceInfoObject.Duration usable_duration;
    private PriceInfoObject.Duration available_duration;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public List<Price> getPrice() {
        return price;
    }

    public PriceInfoObject.Duration getUsable_duration() {
        return usable_duration;
    }

    public PriceInfoObject.Duration getAvailable_duration() {
        return available_duration;
    }
}
