/*
 * Serializable holder of four Gson-exposed string fields for a channel's configuration, with no
 * methods.
 */
package com.melsadex.join.homed.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ChnlCfg implements Serializable{
	@Expose
	private String videoFormat;
	@Expose
	private String channelPoint;
	@Expose
	private String serviceID;
	@Expose
	private String isHigh;
}
