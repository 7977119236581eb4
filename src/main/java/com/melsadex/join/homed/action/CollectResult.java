/*
 * Reply body of a collect post; a result of 0 lets the reply handlers delete the posted rows.
 */
package com.melsadex.join.homed.action;

import java.io.Serializable;

public class CollectResult implements Serializable
{
    int result; /// 回执结果[0-正常]
}
