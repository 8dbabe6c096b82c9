/*
 * Holds a shared cancel flag that cancel() sets, always returning true, and isCancelled() reads.
 */
package com.cn21.nwqa.insp;

import com.cn21.nwqa.BaseInsp;

public abstract class BaseInspImpl implements BaseInsp {
	
	private boolean mIsCancelled;

	@Override
	public boolean cancel() {
		mIsCancelled = true;
		return true;
	}

	@Override
	public boolean isCancelled() {
		return mIsCancelled;
	}

}
