/*
 * Plays the device's RTSP URL through an IjkVideoPlayer drawn on a SurfaceView in the container.
 * initPlayer loads the native libraries, creates the surface and configures a fresh player.
 * startVideoPlay rebuilds the surface and player if they were torn down, attaches the view, sets
 * the source and an optional SOCKS5 proxy, then prepares and starts. stopVideoPlay, destroyPlayer,
 * onCompletion and onError each stop, release and null the player and surface and empty the
 * container, so the next start builds them again. onCompletion and onError also clear the URL and
 * report the stopped state and the end of playback.
 */
package com.cn21.ecloud.yj.monitor;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.UXVideoAction;
import com.cn21.ecloud.yj.net.model.bean.FeatureSet;
import com.cn21.ecloud.yj.player.IjkVideoPlayer;
import com.cn21.ecloud.yj.player.VideoPlayer;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.ProxyUtils;
import com.cn21.ecloud.yj.support.AppLog;

import java.util.HashMap;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * UnitSDK 播放器
 */
public class UnitSdkMonitor extends MonitorBase {

    private static final String TAG = "UnitsdkMonitorUtils";

    private VideoPlayer player;
    private SurfaceView mSurfaceView;
    private boolean hasError = false;

    public UnitSdkMonitor(Context ctx, ViewGroup container, MonitorCallback mCb) {
        super(ctx, container, mCb);
        Log.d(TAG, "initMonitorUtils UnitSDK");
    }

    @Override
    public void initPlayer() {
        AppLog.debug(TAG, "initPlayer");
        // The native player libraries are loaded before configurePlayer constructs the
        // IjkVideoPlayer.
        loadLibraries();

        if (mSurfaceView == null) {
            mSurfaceView = new SurfaceView(mContext);
            // Only the surface made here gets MATCH_PARENT layout params; one recreated in
            // startVideoPlay has none.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mSurfaceView.setLayoutParams(params);
        }

        // configurePlayer binds the player to mSurfaceView, so the surface has to exist first.
        configurePlayer();
    }

    @Override
    public void startVideoPlay() {
        Log.d(TAG, "startVideoPlay " + mSurfaceView + " , " + player);
        if (deviceInfo != null) {
            // After a stop, completion or error the surface and player are null, and both are
            // rebuilt here so the new player draws on the new surface.
            if (mSurfaceView == null) {
                mSurfaceView = new SurfaceView(mContext);
            }
            if (player == null) {
                configurePlayer();
            }

            if (mSurfaceView != null) {
                if (mSurfaceView.getParent() == null) {
                    container.addView(mSurfaceView);
                    Log.d("<<<<<<", "startVideoPlay addView " + mSurfaceView + "  " + container);
                }
            }

            // Needs deviceInfo.mediaInfo to be set; after onCompletion or onError on this device
            // info the URL is the empty string.
            String playUrl = deviceInfo.mediaInfo.rtspUrl;
            AppLog.debug(TAG, "playUrl: " + playUrl);
            // No extra request headers are sent; the map is empty.
            HashMap<String, String> headers = new HashMap<>();
            if (player != null) {
                // In autoStart mode the stream plays muted.
                if(autoStart) {
                    player.mute();
                }

                player.setDataSource(mContext, Uri.parse(playUrl), headers);

                if (ProxyUtils.proxyBypass) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("socks5://");
                    sb.append(Constant2.HOST);
                    sb.append(":");
                    sb.append(Constant2.PORT);
                    player.setSocks5Proxy(sb.toString());
                }
                // A failure in prepareAsync is only printed, and start is still called right
                // after.
                try {
                    player.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                player.start();
            }
        }
    }

    @Override
    public void stopVideoPlay() {
        // Unlike Saida, the loading indicator is hidden even when no player exists.
        callback.hideLoading();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            // Dropping the surface makes startVideoPlay create a new one and, because player is
            // null, a new player bound to it.
            mSurfaceView = null;
            try {
                container.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroyPlayer() {
        callback.hideLoading();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            mSurfaceView.destroyDrawingCache();
            mSurfaceView = null;
            try {
                container.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载so库
     */
    private void loadLibraries() {
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
        } catch (Exception | LinkageError e) {
            e.printStackTrace();
            Toast.makeText(mContext, "so文件加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void configurePlayer() {
        // Any earlier player is stopped and released first, so a single player holds the native
        // resources.
        if (player != null) {
            player.stop();
            player.release();
        }

        player = new IjkVideoPlayer(mContext, mSurfaceView);

        AppLog.info(TAG, "new VlcMediaPlayer((VideoView)mSurface)");

        player.setListener(new PlayerEvents());

        player.setSocketTimeoutEnabled(true);

        player.setPacketBufferingMode(0);

        player.setFastFindInfoEnabled(true);

        // Codec mode is 0 unless autoStart is false, function ids include "1033" and the cached
        // feature set for this device is not h264. Example: autoStart false, "1033" present and
        // main stream "h265" gives mode 1; a missing feature set also gives 1.
        if (autoStart) {
            player.setMediaCodecMode(0);
        } else {
            if (Constant2.iptvFunction == null || Constant2.iptvFunction.functionIds == null) {
                player.setMediaCodecMode(0);
            } else if (Constant2.iptvFunction.functionIds.contains("1033")) {
                // Reads deviceInfo, so this branch needs a bound device, as it has when reached
                // through bindDevice.
                FeatureSet featureSet = Constant2.featureSets.get(deviceInfo.deviceCode);
                if (null != featureSet && "h264".equals(featureSet.mainStreamCode)) {
                    player.setMediaCodecMode(0);
                } else {
                    player.setMediaCodecMode(1);
                }
            } else {
                player.setMediaCodecMode(0);
            }
        }
    }

    /**
     * 事件监听
     */
    class PlayerEvents implements VideoPlayer.PlayerListener {

        @Override
        public void onPositionChanged(VideoPlayer vp, long arg1) {
        }

        @Override
        public void onPrepared2(VideoPlayer vp) {
            AppLog.debug(TAG, "onPrepared");
            // On prepare the loading indicator is hidden and the playing state (1) is reported
            // before tracking runs.
            callback.hideLoading();

            callback.setPlayState(1, false);
            UXVideoAction mAction = ActionTracker.createVideoAction(deviceInfo.deviceCode, 0, deviceInfo.deviceName, "");
            // t6 is the time elapsed since the action's td1 timestamp.
            mAction.t6 = System.currentTimeMillis() - mAction.td1;
            ActionTracker.recordLiveTransfer(deviceInfo.deviceCode, 0, "", 1, 0, 0, System.currentTimeMillis());
            ActionTracker.reportVideoAction(deviceInfo.deviceCode, 0, deviceInfo.deviceName, "", 400004, "播放成功");
        }

        @Override
        public void onCompletion(VideoPlayer player) {
            AppLog.debug(TAG, "onCompletion");
            Log.d("<><><>", "onCompletion");

            // The outer field is named in full because the parameter named player shadows it.
            if (UnitSdkMonitor.this.player != null) {
                UnitSdkMonitor.this.player.stop();
                UnitSdkMonitor.this.player.release();
                UnitSdkMonitor.this.player = null;
                UnitSdkMonitor.this.mSurfaceView = null;
                try {
                    container.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Blanking the URL means a new startVideoPlay on this device info parses an empty
            // string until the URL is set again.
            if (deviceInfo != null && deviceInfo.mediaInfo != null) {
                deviceInfo.mediaInfo.rtspUrl = "";
            }
            callback.setPlayState(2, false);
            callback.onPlaybackEnded();
        }

        @Override
        public void onBufferingChanged(VideoPlayer mp, float bufferingProgress) {
            Log.d(TAG, "onBuffering " + mp + "  " + bufferingProgress);
        }

        @Override
        public boolean onError(VideoPlayer player, int internalWhat, final int errorcode) {
            AppLog.debug(TAG, "onError " + player + "  " + internalWhat + " " + errorcode);

            ActionTracker.recordLiveTransfer(deviceInfo.deviceCode, 0, "", 0, -1, 1, 300004);

            if (UnitSdkMonitor.this.player != null) {
                UnitSdkMonitor.this.player.stop();
                UnitSdkMonitor.this.player.release();
                UnitSdkMonitor.this.player = null;
                UnitSdkMonitor.this.mSurfaceView = null;
                try {
                    container.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (deviceInfo != null && deviceInfo.mediaInfo != null) {
                deviceInfo.mediaInfo.rtspUrl = "";
            }
            callback.setPlayState(2, false);

            // The player's error code is handed to the UI before the end of playback is reported.
            callback.showError(errorcode);

            callback.onPlaybackEnded();

            // Set on every error; no shown code reads it.
            hasError = true;
            return false;
        }
    }
}
