/*
 * Shows a device's live stream through CameraPlayer on a TextureView added to the container.
 * initPlayer builds the view once and, when a device is bound, a new player with a SaidaCallback
 * listener. startVideoPlay attaches the view, records a live action and opens the camera. The
 * listener then starts video when the connection succeeds and reports playing or stopped to the
 * callback. stopVideoPlay keeps the player object, while destroyPlayer releases and drops it; both
 * empty the container.
 */
package com.cn21.ecloud.yj.monitor;

import android.content.Context;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.CameraPlayer;
import com.cn21.ecloud.yj.support.AppLog;

/**
 * Saida 播放器
 */
public class SaidaMonitor extends MonitorBase {
    private static final String TAG = "SaidaMonitorUtils";

    private CameraPlayer player;
    private TextureView textureView;

    public SaidaMonitor(Context ctx, ViewGroup container, MonitorCallback mCb) {
        super(ctx, container, mCb);
        AppLog.debug(TAG, "initMonitorUtils Saida");
    }

    @Override
    public void initPlayer() {
        Log.d(TAG, "SaidaMonitorUtils initPlayer");
        // The same TextureView is reused on every later initPlayer call.
        if (textureView == null) {
            textureView = new TextureView(mContext);
        }

        // With no bound device the player stays null, so startVideoPlay only attaches the view and
        // never opens a camera.
        if (deviceInfo != null && textureView != null) {
            player = new CameraPlayer(deviceInfo, textureView);
            player.setListener(new SaidaMonitor.SaidaCallback(this));
        }
    }

    @Override
    public void startVideoPlay() {
        AppLog.debug(TAG, "startVideoPlay" + container + "   " + textureView + "  " + player);
        if (container != null && textureView != null) {
            Log.d(TAG, "addView ");
            // Android throws when a view that already has a parent is added again; after
            // removeAllViews the parent is cleared, so a later start re-adds it.
            if (textureView.getParent() == null) {
                container.addView(textureView);
            }
        }
        // Playback goes on asynchronously: openCamera's outcome arrives in
        // SaidaCallback.onCameraConnection.
        if (player != null) {

            ActionTracker.startLiveAction(deviceInfo.deviceCode, 0, "", deviceInfo.onlineStatus);
            container.setVisibility(View.VISIBLE);

            player.openCamera();
        }
    }

    @Override
    public void stopVideoPlay() {
        if (player != null) {
            callback.hideLoading();
            // The player object is kept, so a later startVideoPlay reopens the camera on the same
            // player without a new initPlayer.
            player.stopPlayback(true);
            try {
                container.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroyPlayer() {
        if (player != null) {
            player.destroy();
            // Once player is null, stop and destroy do nothing and startVideoPlay no longer opens
            // a camera until initPlayer runs again.
            player = null;
            try {
                container.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saida 播放回调
     */
    class SaidaCallback implements CameraPlayer.CameraPlayerListener {
        /**
         * Refers to the same monitor as the enclosing instance, so cb.player and player name the
         * same field.
         */
        private SaidaMonitor cb;

        public SaidaCallback(SaidaMonitor cb) {
            this.cb = cb;
        }

        @Override
        public void onCameraConnection(boolean result, String err) {
            AppLog.info(TAG, "openCameraCallback " + result + " , " + err + " , " + deviceInfo);
            // Connection results that arrive with no bound device are ignored.
            if (deviceInfo != null) {

                if (result) {
                    // Recorded stream type and the argument to startVideoPlay are chosen
                    // separately. Example: autoStart false, "1013" present and main stream "h265"
                    // gives startVideoPlay(0) with type 1; the same settings with "h264" give
                    // startVideoPlay(0) and type 2.
                    int streamType;
                    if (autoStart) {
                        cb.player.startVideoPlay(1);
                        streamType = 1;
                    } else {
                        if (Constant2.iptvFunction != null && Constant2.iptvFunction.functionIds.contains("1013")) {
                            streamType = 1;
                        } else {
                            streamType = 2;
                        }
                        // Only an h265 main stream makes the argument depend on "1013" (0 when
                        // present, 1 otherwise); a missing featureSet or any other codec always
                        // passes 0 and records type 2.
                        if (deviceInfo.featureSet != null && "h265".equals(deviceInfo.featureSet.mainStreamCode)) {
                            if (Constant2.iptvFunction != null && Constant2.iptvFunction.functionIds.contains("1013")) {
                                player.startVideoPlay(0);
                            } else {
                                player.startVideoPlay(1);
                            }
                        } else {
                            player.startVideoPlay(0);
                            streamType = 2;
                        }
                    }

                    ActionTracker.recordLiveTransfer(deviceInfo.deviceCode, 0, "", 1, 0, streamType, System.currentTimeMillis());
                } else {
                    // A failed connection stops playback and reports the stopped state (2) and the
                    // end of playback.
                    cb.player.stopPlayback(true);
                    callback.onPlaybackEnded();
                    callback.setPlayState(2, false);

                    ActionTracker.recordLiveTransfer(deviceInfo.deviceCode, 0, "", 0, -1, 1, 300004);
                }
            }
        }

        @Override
        public void onPlayStateChanged(boolean result, String err) {
            if (deviceInfo != null) {
                AppLog.info(TAG, "startPlayCallback " + result + " , " + err + " , " + deviceInfo.deviceCode);
                // Starts as 300001 and becomes 300000 only on success, so endLiveAction receives
                // one of these two values.
                int resultHappen = 300001;
                if (result) {
                    callback.hideLoading();

                    resultHappen = 300000;
                    // Sound is started only in the non-autoStart case.
                    if (!autoStart) {
                        player.startSound();
                    }
                    // Both the container and the TextureView are made visible so the first frame
                    // shows.
                    container.setVisibility(View.VISIBLE);
                    textureView.setVisibility(View.VISIBLE);
                    callback.setPlayState(1, false);
                } else {
                    cb.player.stopPlayback(true);
                    callback.setPlayState(2, false);
                    callback.onPlaybackEnded();
                }
                ActionTracker.endLiveAction(deviceInfo.deviceCode, 0, "", resultHappen);
            }
        }

        @Override
        public void onError(String err) {
            AppLog.debug(TAG, "errMsg, " + err);
            // Only messages containing "server error", "failed" or "disconnected" stop playback;
            // any other text is only logged.
            if (err.contains("服务器错误") || err.contains("失败")
                    || err.contains("断开")) {
                if (deviceInfo != null) {
                    Log.e(TAG, "连接失败----->");
                    cb.player.stopPlayback(true);
                    callback.setPlayState(2, false);
                    callback.onPlaybackEnded();
                } else {
                    callback.hideLoading();
                }
            }
        }

        @Override
        public void onInfo(String info) {

        }

        @Override
        public void onRecordResult(boolean result, String err) {

        }

        @Override
        public void onSnapshotResult(boolean result, String err) {

        }
    }
}
