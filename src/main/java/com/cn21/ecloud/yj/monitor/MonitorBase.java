/*
 * Abstract base for one vendor's live-video player, holding the context, the container view that
 * shows the video, the bound device and a UI callback. A caller binds a device with bindDevice,
 * which stores it and runs the subclass's initPlayer, then uses startPlaybackIfReady, which starts
 * playback only once a device is set. The autoStart flag is shared state that subclasses read when
 * they choose stream, codec and audio. Subclasses report loading, errors, end of playback and play
 * state back through MonitorCallback.
 */
package com.cn21.ecloud.yj.monitor;

import android.content.Context;
import android.view.ViewGroup;

import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;

/**
 * 播放器模式——各厂商抽象父类
 */
public abstract class MonitorBase {

    protected Context mContext;
    protected ViewGroup container;
    protected DeviceInfo deviceInfo;
    /**
     * Defaults to true, so subclasses take their autoStart branches unless setAutoStart(false) is
     * called before playback.
     */
    protected boolean autoStart = true;
    protected MonitorCallback callback;

    public MonitorBase(Context ctx, ViewGroup container, MonitorCallback mCb) {
        this.mContext = ctx;
        this.container = container;
        this.callback = mCb;
    }

    /**
     * 绑定视频设备，初始化播放器
     */
    public void bindDevice(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        // The device is stored first because subclass initPlayer code reads deviceInfo while it
        // builds its player.
        initPlayer();
    }

    /**
     * 初始化并绑定视频设备成功后启动播放
     */
    public void startPlaybackIfReady(){
        // With no bound device this call does nothing, so calling it before bindDevice is
        // harmless.
        if (this.deviceInfo != null) {
            startVideoPlay();
        }
    }

    public void setAutoStart(boolean autoStart){
        this.autoStart = autoStart;
    }

    /**
     * 初始化播放器
     */
    public abstract void initPlayer();

    /**
     * 启用播放
     */
    public abstract void startVideoPlay();

    /**
     * 停止播放
     */
    public abstract void stopVideoPlay();

    /**
     * 销毁播放器和设备
     */
    public abstract void destroyPlayer();

    /**
     * 回调接口
     */
    public interface MonitorCallback {
        void hideLoading();

        void onPlaybackEnded();

        void showError(int errorCode);

        //1:playing,2:stopped
        void setPlayState(int state, boolean force);
    }
}
