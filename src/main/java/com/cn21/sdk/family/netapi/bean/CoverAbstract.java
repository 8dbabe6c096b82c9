/*
 * Holds a shoot date with a count and a last revision number, for Java serialization.
 */
package com.cn21.sdk.family.netapi.bean;

import java.io.Serializable;

public class CoverAbstract implements Serializable{
	public String shootDate;
	public long count;
	public long lastRev;
}
