/*
 * Interface with no methods whose nested listener reports transfer progress, speed and completion.
 */
package com.cn21.ecloud.yj.account;

public interface TransferTask {

	public interface TransferListener{
		//传输进度回调
		public void onProgress(TransferTask currentTask, long progress,
				long max,long speed);

		//传输完成回调
		public void onFinish(TransferTask finishTask);
	}
}
