/*
 * Common response fields: a numeric code, which callers treat as success when 0, and a message.
 */
package com.melsadex.join.homed.mobile.beifangyun.vote;

import java.io.Serializable;

public class VoteBaseRepsonse implements Serializable {
    public long code;
    public String message;
}
