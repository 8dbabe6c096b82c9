/*
 * Holds a version-check reply and reads its upgrade string as a flag.
 */
package com.cn21.sdk.family.netapi.bean;

import java.io.Serializable;

public class FamilyClientVersionCheck implements Serializable {
	private static final long serialVersionUID = 1L;

	public String cientVersion; // 手机最新的版本号
	public String upgrade;
	public String upgradeTip; // 更新说明
	public String downloadUrl; // 下载链接
	public String md5;
	public Long installFileSize;

	/**
	 * 是否需要更新
	 */
	public boolean needUpdated() {
		// True only for exactly "0"; null or any other value gives false.
		return "0".equals(upgrade);
	}

	/**
	 * Matches only "99", so needUpdated and isForceUpdate are never both true.
	 */
	public boolean isForceUpdate() {
		return "99".equals(upgrade);
	}
}
