/*
 * Per-date callback for CloudVideoLoader.loadVideoLists. All instances from one load share the
 * same counters and result list, and each adds exactly one group: the fetched files, or a
 * placeholder holding the date for an empty or failed day. The callback that brings finishedCount
 * up to total dismisses the owner's dialog and delivers the result through owner.callback. If
 * every date failed, that is onAllFailed; otherwise it is onVideoLists with all groups.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import com.cn21.ecloud.yj.bean.CloudVideo;
import com.cn21.ecloud.yj.bean.EmptyCloudVideo;

import java.util.ArrayList;
import java.util.List;

class VideoGroupCallback implements CloudVideoLoader.CloudVideoListener {

	final CloudVideoLoader owner;
	/**
	 * Counts finished dates of every kind, including cache hits counted by the loader, so it
	 * reaches total exactly once per load.
	 */
	final int[] finishedCount;
	final int[] availCount;

	final List<List<CloudVideo>> allCloudVideos;

	/**
	 * Today's date in yyyyMMdd form, taken when the load started.
	 */
	final String groupName;

	final List<String> groups;

	final int index;

	final String folderId;

	final int total;

	final int[] emptyCount;

	final int[] errorCount;

	VideoGroupCallback(CloudVideoLoader owner, int[] finishedCount, int[] availCount,
			List<List<CloudVideo>> allCloudVideos2, String groupName,
			List<String> groups, int index, String folderId, int total,
			int[] emptyCount, int[] errorCount) {
		this.owner = owner;

		this.finishedCount = finishedCount;
		this.availCount = availCount;

		this.allCloudVideos = allCloudVideos2;
		this.groupName = groupName;
		this.groups = groups;
		this.index = index;
		this.folderId = folderId;
		this.total = total;
		this.emptyCount = emptyCount;
		this.errorCount = errorCount;
	}

	@Override
	public void onEmpty(int errorCode) {
		finishedCount[0]++;
		emptyCount[0]++;
		// A placeholder carrying the date keeps a group for this day in the result even though no
		// files came back.
		List<CloudVideo> nocloudVideo = new ArrayList<CloudVideo>();
		EmptyCloudVideo e = new EmptyCloudVideo(groups.get(index),
				EmptyCloudVideo.TYPE_EMPTY);
		nocloudVideo.add(e);
		allCloudVideos.add(nocloudVideo);
		if (finishedCount[0] == total) {
			owner.dismissLoading();
			owner.callback.onVideoLists(allCloudVideos);
		}
	}

	@Override
	public void onSuccess(List<CloudVideo> files) {
		finishedCount[0]++;
		availCount[0]++;
		allCloudVideos.add(files);
		// 当天的录像仍在更新，不缓存
		if (!groupName.equals(groups.get(index)))
			owner.cache.put(groups.get(index)
					+ folderId, files);
		// Only the callback that finishes last delivers; earlier ones just add their group.
		if (finishedCount[0] == total) {
			owner.dismissLoading();
			owner.callback.onVideoLists(allCloudVideos);
		}
	}

	@Override
	public void onError() {
		finishedCount[0]++;
		errorCount[0]++;
		// The placeholder type marks this day as failed rather than empty.
		List<CloudVideo> nocloudVideo = new ArrayList<CloudVideo>();
		EmptyCloudVideo e = new EmptyCloudVideo(groups.get(index),
				EmptyCloudVideo.TYPE_ERROR);
		nocloudVideo.add(e);
		allCloudVideos.add(nocloudVideo);
		if (finishedCount[0] == total) {
			owner.dismissLoading();
			// errorCount equals total only when every date failed and none came from the cache.
			if (errorCount[0] == total) {
				owner.callback.onAllFailed();
			} else {
				owner.callback.onVideoLists(allCloudVideos);
			}
		}
	}

}
