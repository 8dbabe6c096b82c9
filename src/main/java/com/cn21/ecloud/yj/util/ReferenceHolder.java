/*
 * Keeps a private HashSet of objects, created empty by the constructor.
 */
package com.cn21.ecloud.yj.util;

import java.util.HashSet;

/**
 * 持有一组对象引用的容器
 */
public class ReferenceHolder {
	
	private HashSet<Object> mGCSet = null;
	
	public ReferenceHolder() {
		mGCSet = new HashSet<Object>();
	}
}
