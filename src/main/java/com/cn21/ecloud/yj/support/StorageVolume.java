/*
 * Lets PathManager ask a volume object for its path and removability. Each getter swallows any
 * reflection error and returns null or false instead.
 */
package com.cn21.ecloud.yj.support;

import com.cn21.ecloud.yj.util.account.ReflectUtil;

/**
 * Wraps a storage volume object from StorageManager and reads it by reflection.
 */
public class StorageVolume {
	private Object target;
	public StorageVolume(Object storageVolume){
		this.target = storageVolume;
	}
	public String getPath() {
		String path = null;
		try {
			path = (String)ReflectUtil.invokeMethod(target, "getPath", null);
		} catch (Exception e) {}
		return path;
	}
	
	public boolean isRemovable(){
		boolean isRemovable = false;
		try {
			// A null return also ends up false, because unboxing it throws inside the try.
			isRemovable = (Boolean)ReflectUtil.invokeMethod(target, "isRemovable", null);
		}catch (Exception e) {}
		return isRemovable;
	}
}
