/*
 * An id and name pair, used as the top label of a LabelListItem.
 */
package com.melsadex.join.homed.entity;

import java.io.Serializable;

public class BaseItem implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
