/*
 * Wraps one top label, a BaseItem with an id and a name.
 */
package com.melsadex.join.homed.entity;

import java.io.Serializable;

public class LabelListItem implements Serializable {
    private BaseItem toplabel;

    public BaseItem getToplabel() {
        return toplabel;
    }
}
