/*
 * getValue never returns: throwing null raises a NullPointerException.
 */
package com.melsadex.join.homed.mobile.beifangyun.remote;

public class ValueProvider {
    public String getValue() {
        throw null;
    }
}
