/*
 * Common base for response beans: code stays -1 until a response sets it, and equals SUCCESS (0)
 * on success.
 */
package com.cn21.ecloud.yj.bean;

import java.io.Serializable;

public class BaseEntity implements Serializable
{
	public static final int SUCCESS =0;
	
	public int code = -1;
    public String msg;
}
