/*
 * Chooses the MediaFetch implementation for a VideoInfo. Link type 2 gets a MediaFetchRayCommP2P,
 * while a null info or any other link type returns null, so callers must check the result.
 */
package com.selvenex.ipcam;

import android.os.Handler;
import android.view.View;

import com.selvenex.ipcam.p2p.MediaFetchRayCommP2P;

public abstract class MediaFetchFactory {

	public static MediaFetch makeMeidaFetch(Handler handler, View layout,
			VideoInfo info) {
		MyLog.i("MediaFetchFactory", "makeMeidaFetch 2021-02-21 03:42:36");
		MediaFetch mediaFetch = null;
		if (info != null) {
			if (info.getLinkTypeId() == 2) {
				MyLog.v("MediaFetchFactory", "MediaFetchRayCommP2P");
				mediaFetch = new MediaFetchRayCommP2P(handler, layout, info);
			}
		}
		return mediaFetch;
	}

}
