/*
 * Empty interface with no members; implementing it adds no behavior.
 */
package com.melsadex.join.homed.mobile.beifangyun.marker;

public interface Marker {
}
