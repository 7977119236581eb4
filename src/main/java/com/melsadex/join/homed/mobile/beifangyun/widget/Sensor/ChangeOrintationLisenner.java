/*
 * Declares four callbacks, one for each normal or reversed portrait and landscape orientation.
 */
package com.melsadex.join.homed.mobile.beifangyun.widget.Sensor;

public interface ChangeOrintationLisenner {
	public void on_PORTRAIT();
	public void on_LANDSCAPE();
	public void on_REVERSE_PORTRAITE();
	public void on_REVERSE_LANDSCAPE();
}
