/*
 * One package: its id, name, an int target type, a list of Price entries and a usable duration
 * that reuses PriceInfoObject.Duration. All are filled from JSON keys of the same names, and the
 * class holds no logic.
 */
package com.melsadex.join.homed.entity;

import java.io.Serializable;
import java.util.List;

public class VipPackageInfo implements Serializable {
    private String package_id;
    private String name;
    private int target_type;
    private List<Price> price;
    private PriceInfoObject.Duration usable_duration;

    public String getPackage_id() {
        return package_id;
    }

    public String getName() {
        return name;
    }

    public int getTarget_type() {
        return target_type;
    }

    public List<Price> getPrice() {
        return price;
    }

    public PriceInfoObject.Duration getUsable_duration() {
        return usable_duration;
    }
}
