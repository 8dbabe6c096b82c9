/*
 * Maps a smart-home file-list response to one CloudVideoListener outcome and reports it to
 * ActionTracker under the querySmartHomeYunFile path. Its body rules match CloudFileListHandler:
 * code 0 with data gives converted files, 10001 or no usable data gives empty, and any other code
 * gives an error. Unlike that handler, it does not sort, and it handles transport status
 * differently.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.bean.HXCloudFileRes;
import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.util.ActionTracker;

import java.util.List;

class HXCloudFileHandler implements ResponseCallback {

	final CloudVideoLoader owner;
	final CloudVideoLoader.CloudVideoListener listener;

	HXCloudFileHandler(CloudVideoLoader owner, CloudVideoLoader.CloudVideoListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onResponse(int index, final Object response) {
		handleHXFileList(index, (HXCloudFileRes) response);
	}

	@Override
	public void onError(Exception error) {
		listener.onError();
		ActionTracker.reportInterfaceAction("/app/tv/querySmartHomeYunFile", "", -1,error.getMessage());
	}

	public void handleHXFileList(int statusCode,
			HXCloudFileRes cloudFileRes) {
		if (statusCode != 0) {
			// Status 9 is the only case that passes a nonzero code to onEmpty. Other nonzero
			// statuses are not rejected here: they fall through, and the body is judged as if the
			// request had succeeded.
			if(statusCode == 9) {
				listener.onEmpty(9);
				ActionTracker.reportInterfaceAction("/app/tv/querySmartHomeYunFile", "", statusCode,"结果为空");
				return;
			}
		} 
		if (cloudFileRes == null) {
				listener.onError();
				ActionTracker.reportInterfaceAction("/app/tv/querySmartHomeYunFile", "", statusCode,"接口错误");
			 
		} else {
				if (cloudFileRes.code == 0) {
					if (cloudFileRes.data != null
							&& cloudFileRes.data.size() > 0) {
						List<CloudVideo> files = owner.convertHXFiles(cloudFileRes.data);
						if (files.isEmpty()) {
							listener.onEmpty(0);
							ActionTracker.reportInterfaceAction("/app/tv/querySmartHomeYunFile", "", cloudFileRes.code,"结果为空");
						} else {
							// Files are delivered in response order, with no sorting.
							listener.onSuccess(files);
							ActionTracker.reportInterfaceAction("/app/tv/querySmartHomeYunFile", "", cloudFileRes.code,"");
						}
					} else {
						listener.onEmpty(0);
						ActionTracker.reportInterfaceAction("/app/tv/querySmartHomeYunFile", "", cloudFileRes.code,"结果为空");
					}
				} else if (cloudFileRes.code == 10001) {
					listener.onEmpty(0);
					ActionTracker.reportInterfaceAction("/app/tv/querySmartHomeYunFile", "", cloudFileRes.code,"结果为空");
				} else {
					listener.onError();
					ActionTracker.reportInterfaceAction("/app/tv/querySmartHomeYunFile", "", cloudFileRes.code,"接口错误");
				}
		}

	}

}
