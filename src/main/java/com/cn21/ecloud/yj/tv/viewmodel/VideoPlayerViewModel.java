/*
 * Holds the parameters of one video playback and drives a VideoPlayer with them. Callers set the
 * fields with setParams and the player with setPlayer before play. play applies the proxy, key,
 * data source and player modes, then starts async preparation. startPlay, replay and togglePause
 * then control playback. Outcomes are reported through ActionTracker, and setupLogCallback
 * installs PlayerLogCallback for non-RTSP URLs so that native log timings reach the tracked
 * action.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.lifecycle.AndroidViewModel;
import android.net.Uri;
import android.util.Log;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.UXVideoAction;
import com.cn21.ecloud.yj.player.VideoPlayer;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.ProxyUtils;
import com.cn21.ecloud.yj.support.AppLog;

import java.util.HashMap;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayerViewModel extends AndroidViewModel {
    public String deviceCode;
    public String playUrl;
    public String fileName;
    public int lastPosition;
    public int duration;
    public String streamKey;
    public String streamIv;
    public VideoPlayer player;
    public String sourceType;
    /**
     * Kept as ApplicationEx so play and togglePause can reach its activity manager for the current
     * activity.
     */
    private ApplicationEx application;


    public VideoPlayerViewModel(ApplicationEx application) {
        super(application);
        this.application = application;
    }
    /**
     * Overwrites all six playback fields at once; passing null for streamKey or streamIv makes
     * play skip setting a key.
     */
    public void setParams(String deviceCode,String playUrl,String fileName,String streamKey,String streamIv,String sourceType){
        this.deviceCode=deviceCode;
        this.playUrl=playUrl;
        this.fileName=fileName;
        this.streamKey=streamKey;
        this.streamIv=streamIv;
        this.sourceType=sourceType;
    }

    public void setPlayer(VideoPlayer player) {
        this.player = player;
    }
    /**
     * Starts async preparation of playUrl. The player must be set first, and the stream key is
     * applied only when both key and iv are non-null. The headers map passed along is always
     * empty.
     */
    public void play(){
        AppLog.info("VideoPlayerViewModel", "playUrl: " + playUrl);
        HashMap<String, String> headers = new HashMap<>();
        applyOptions();
        if (streamKey != null && streamIv != null) player.setKey(streamKey, streamIv);
        // The current activity serves as the Context for the data source.
        player.setDataSource(application.getActivityManager().getCurrentActivity(), Uri.parse(playUrl), headers);
        // These three modes are set before prepareAsync is called.
        player.setSocketTimeoutEnabled(false);
        player.setPacketBufferingMode(1);
        player.setMediaCodecMode(0);
        player.prepareAsync();
    }
    /**
     * Returns true only if the native libraries load; both Exception and UnsatisfiedLinkError are
     * caught, so a missing native library yields false instead of a crash.
     */
    public boolean loadLibraries() {
        boolean loadlibraries = false;
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            loadlibraries = true;
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        return loadlibraries;
    }

    /**
     * Returns true for RTSP URLs, in which case no listener is installed. The listener is set
     * statically on IjkMediaPlayer, so it applies process-wide rather than to this player alone.
     * playUrl must be set first.
     */
    public boolean setupLogCallback() {
        boolean isRtspUrl = playUrl.startsWith("rtsp://");

        if (!isRtspUrl) {
            IjkMediaPlayer.setOnLogCallBackListener(new PlayerLogCallback(this));
        }
        return isRtspUrl;
    }
    /**
     * Does nothing when no player has been set.
     */
    public void startPlay(){
        AppLog.verbose("VideoPlayerViewModel", "开始播放");
        if (player != null) player.start();
    }
    /**
     * Plays the video again from its start.
     */
    public void replay() {
        if (player != null) {
            player.seekTo(0);
            player.start();
        }
    }
    private void applyOptions() {
        if ("hy_hubei_iptv".equals(Constant2.channelId)) {
            if (ProxyUtils.proxyEnabled) {
                player.setHttpProxy(ProxyUtils.proxyHost + ":" + ProxyUtils.proxyPort);
            }
        } else {
            if (ProxyUtils.proxyEnabled) {
                player.setHttpProxy(ProxyUtils.proxyHost + ":" + ProxyUtils.proxyPort);
            }
        }
    }
    /**
     * t6 is set to the milliseconds since the action's td1; a td1 from 1500 ms ago gives 1500. The
     * fixed success code is then reported for this device and file.
     */
    public void reportPlaySuccess() {
        UXVideoAction action = ActionTracker.createVideoAction(deviceCode, 0, fileName, "");
        action.t6 = System.currentTimeMillis() - action.td1;
        ActionTracker.reportVideoAction(deviceCode, 0, fileName, "", 400004, "播放成功");
    }
    /**
     * The caller's error code is reported unchanged, together with the device code and file name.
     */
    public void onError(int code) {
        ActionTracker.reportVideoAction(deviceCode, 0, fileName, "", code, "播放失败");
    }

    /**
     * Returns 1 when a playing video was paused, 2 after resume on a non-playing one, and -1 when
     * pause returned false. The pause is tracked as a custom event only when it succeeded.
     */
    public int togglePause() {
        int result = -1;
        if (player.isPlaying()) {
            if (player.pause()) {
                result = 1;
                DeviceUtils.trackCustomEvent(application.getActivityManager().getCurrentActivity(), "xz_cloudvideo_pause", null, null);
            }
        } else {
            Log.d("wangchl", "  resume   mLastVideoPosition is ");
            player.resume();
            result = 2;
        }
        return result;
    }


}
