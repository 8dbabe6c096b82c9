/*
 * Handles the folder-list response for CloudVideoLoader.loadFolders, turning folder names into
 * marked CalendarDay entries and reporting folders, no folders, or an error. It clears the owner's
 * folderLoading flag on every path. A transport failure or a nonzero status goes to the listener
 * this instance was built with. All other outcomes go to owner.folderCallback, the listener from
 * the most recent loadFolders call.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import android.util.Log;

import com.cn21.ecloud.yj.bean.CloudFolderRes;
import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.tv.widget.calendar.model.CalendarDay;

import java.util.ArrayList;
import java.util.List;

class FolderCallback implements ResponseCallback {

	final CloudVideoLoader owner;
	final CloudVideoLoader.FolderListener listener;

	FolderCallback(CloudVideoLoader owner, CloudVideoLoader.FolderListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onResponse(int index, final Object response) {
		handleFolderList(index, (CloudFolderRes) response);
	}

	@Override
	public void onError(Exception error) {
		owner.folderLoading = false;
		Log.d("devtime", "onFailed");
		listener.onFolderError();
	}

	public void handleFolderList(int statusCode,
			CloudFolderRes cloudFolderRes) {
		owner.folderLoading = false;
		Log.d("devtag", "  " + statusCode + "   " + cloudFolderRes);
		if (statusCode != 0) {
			listener.onFolderError();
		} else {
			if (cloudFolderRes == null) {
				owner.folderCallback.onFolderError();
			} else {
				// Any code other than 0 is an error; unlike the file-list handlers, 10001 gets no
				// special treatment.
				if (cloudFolderRes.code == 0) {
					if (cloudFolderRes.data != null
							&& cloudFolderRes.data.size() > 0) {
						List<CalendarDay> files = owner
								.parseFolders(cloudFolderRes.data);
						Log.d(">>>>>>", "getCloudFloderList is " + files +"   "+cloudFolderRes.data);
						// onNoFolders is reached only when folders are returned but none of their
						// names parse as dates.
						if (files.isEmpty()) {
							owner.folderCallback.onNoFolders();
						} else {
							owner.folderCallback.onFolders(files);
						}
					} else {
						Log.d("devtag",
								"error fetchfloder " + cloudFolderRes.code);
						// Code 0 with missing or empty data is delivered as an empty folder list
						// through onFolders, not through onNoFolders.
						owner.folderCallback.onFolders(new ArrayList<CalendarDay>());
					}
				} else {
					Log.d("devtag",
							"cloudFloderRes code is " + cloudFolderRes.code);
					owner.folderCallback.onFolderError();
				}
			}
		}
	}

}
