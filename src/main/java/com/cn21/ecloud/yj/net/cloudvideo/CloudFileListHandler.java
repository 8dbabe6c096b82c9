/*
 * Turns the result of one cloud file-list request into a single call on a CloudVideoListener:
 * onSuccess with converted and time-sorted videos, onEmpty, or onError. A nonzero transport
 * status, a null body or an unexpected response code becomes an error. Response code 10001, or
 * code 0 with no data or nothing convertible, becomes empty. Each outcome is also reported to
 * ActionTracker under the getCloudFileList path, closing the action that
 * CloudVideoLoader.fetchCloudFileList opened.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import android.util.Log;

import com.cn21.ecloud.yj.bean.CloudFileRes;
import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.util.ActionTracker;

import java.util.List;

class CloudFileListHandler implements ResponseCallback {

	final CloudVideoLoader owner;
	final CloudVideoLoader.CloudVideoListener listener;

	CloudFileListHandler(CloudVideoLoader owner, CloudVideoLoader.CloudVideoListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onResponse(int index, final Object response) {
		// The cast assumes the API client delivers a CloudFileRes for this request; the int it
		// passes is used by handleFileList as the transport status, where 0 means the request
		// itself succeeded.
		handleFileList(index, (CloudFileRes) response);
	}

	@Override
	public void onError(Exception error) {
		listener.onError();
		// Transport failures are reported with code -1 and the exception message in place of a
		// response code.
		ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getCloudFileList", "", -1,error.getMessage());
	}

	public void handleFileList(int statusCode,
			CloudFileRes cloudFileRes) {
		if (statusCode != 0) {
			listener.onError();
			Log.d("devtag", "2" + cloudFileRes);
			ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getCloudFileList", "", statusCode,"接口错误");
		} else {
			if (cloudFileRes == null) {
				listener.onError();
				Log.d("devtag", "2" + cloudFileRes);
				ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getCloudFileList", "", statusCode,"接口错误");
			} else {
				if (cloudFileRes.code == 0) {
					if (cloudFileRes.data != null
							&& cloudFileRes.data.size() > 0) {
						// convertCloudFiles skips entries whose names cannot be parsed, so a
						// non-empty response can still yield an empty list here.
						List<CloudVideo> files = owner.convertCloudFiles(cloudFileRes.data);
						if (files.isEmpty()) {
							listener.onEmpty(0);
							ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getCloudFileList", "", cloudFileRes.code,"结果为空");
						} else {
							long time1 = System.currentTimeMillis();
							// Sorts newest start time first; for fewer than two items
							// mergeSortVideos returns its input unchanged.
							List<CloudVideo> temp1 = owner.mergeSortVideos(files);
							
							long time2 = System.currentTimeMillis();
							
							Log.d("devtime","time is "+(time2 - time1) + "    "+time1 +"   "+time2);
							
							// Falls back to the unsorted list if sorting produced nothing.
							if(temp1 == null || temp1.size() == 0)
								listener.onSuccess(files);
							else
							listener.onSuccess(temp1);
							ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getCloudFileList", "", cloudFileRes.code,"");
						}
					} else {
						listener.onEmpty(0);
						Log.d("devtag", "4 " + cloudFileRes.msg);
						ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getCloudFileList", "", cloudFileRes.code,"结果为空");
					}
				} else if (cloudFileRes.code == 10001) {
					// Response code 10001 is treated as having no recordings, not as a failure.
					listener.onEmpty(0);
					ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getCloudFileList", "", cloudFileRes.code,"结果为空");
				} else {
					listener.onError();
					Log.d("devtag", "3 " + cloudFileRes.msg + "  "
							+ cloudFileRes.code);
					ActionTracker.reportInterfaceAction("/professionPlatform/iptv/getCloudFileList", "", cloudFileRes.code,"接口错误");
				}
			}
		}

	}

}
