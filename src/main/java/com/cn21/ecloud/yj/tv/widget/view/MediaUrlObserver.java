/*
 * Handles media-URL results for a tile. Every branch is skipped while the view model is stopped,
 * so results arriving after showReconnectResult or a stop are dropped. An "error" username or a
 * non-zero code marks the tile disconnected and starts the reconnect countdown. Code 0 stores the
 * result as the device's media info and stamps startTime. An empty rtspUrl then means
 * disconnected; otherwise the player is built unless unusedFlag is set, and live resumes.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;

class MediaUrlObserver implements Observer {
    final GridLiveView gridView;

    MediaUrlObserver(GridLiveView gridLiveView) {
        this.gridView = gridLiveView;
    }

    @Override // android.arch.lifecycle.Observer
    public void onChanged(@Nullable Object obj) {
        handleMediaUrl((MediaUrlResult) obj);
    }

    public void handleMediaUrl(@Nullable MediaUrlResult mediaInfo) {
        if (mediaInfo != null) {
            if ("error".equals(mediaInfo.username)) {
                if (!this.gridView.liveViewModel.isStopped) {
                    this.gridView.setLiveState(2, false);
                    this.gridView.showReconnectResult();
                }
            } else if (!this.gridView.liveViewModel.isStopped) {
                if (mediaInfo.code == 0) {
                    this.gridView.liveViewModel.deviceInfo.mediaInfo = mediaInfo;
                    this.gridView.liveViewModel.startTime = System.currentTimeMillis();
                    if (TextUtils.isEmpty(this.gridView.liveViewModel.deviceInfo.mediaInfo.rtspUrl)) {
                        this.gridView.setLiveState(2, false);
                        return;
                    }
                    this.gridView.liveViewModel.isStopped = false;
                    if (!this.gridView.liveViewModel.unusedFlag) {
                        this.gridView.initPlayerIfNeeded();
                    }
                    // Re-enters startLive(0). When extraParams holds a value for the device, the
                    // media info now present sends it straight to startPlayer.
                    this.gridView.startLive(0);
                    return;
                }
                this.gridView.setLiveState(2, false);
                this.gridView.showReconnectResult();
            }
        } else if (!this.gridView.liveViewModel.isStopped) {
            // null also comes from stop() and release(), which re-trigger the request while
            // stopped; only an unstopped tile (no network) shows disconnected.
            this.gridView.setLiveState(2, false);
        }
    }
}
