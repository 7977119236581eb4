/*
 * Orders type children by ascending column index, returning the difference of the two indices
 * (negative when the first is smaller).
 */
package com.melsadex.join.mobile.application;

import com.melsadex.join.homed.entity.TypeListObject;

import java.util.Comparator;

class ColumnIdxComparator implements Comparator<TypeListObject.TypeChildren> {
    @Override
    public int compare(TypeListObject.TypeChildren t1, TypeListObject.TypeChildren t2) {
        return t1.getColumnidx() - t2.getColumnidx();
    }
}
