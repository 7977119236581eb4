/*
 * Holds one String set at construction, with no setter to change it.
 */
package com.melsadex.join.homed.wrapper;

public class StringWrapper {

    private String value;

    public StringWrapper(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
