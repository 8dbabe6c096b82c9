/*
 * Holds the playback state of one monitored device. setPosition and setUrl feed switchMap sources
 * whose loaders produce the media URL result and the device's feature set. Feature sets are cached
 * per device code in the global Constant2.featureSets map and written to storage through
 * DeviceStore; resolveDecodeFlag reads that cache. startPlayback uses deviceInfo, the age of the
 * URL measured from startTime and the player controller to decide whether to play, fetch the URL
 * again, or give up. onPause and stopPlayback stop or destroy the controller's player.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.text.TextUtils;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.net.model.bean.DeviceInfo;
import com.cn21.ecloud.yj.net.model.bean.FeatureSet;
import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;
import com.cn21.ecloud.yj.tv.iptv.IptvRepository;
import com.cn21.ecloud.yj.util.ActionTracker;
import com.cn21.ecloud.yj.util.device.DeviceStore;
import com.cn21.ecloud.yj.monitor.MonitorBase;

import java.util.ArrayList;
import java.util.List;

public class MonitorViewModel extends AndroidViewModel {

    public DeviceInfo deviceInfo;
    private MutableLiveData<Long> positionSource = new MutableLiveData<>();

    String decodeFlag;
    List<String> streamKeys = new ArrayList<>();
    IptvRepository monitorRepository;
    private LiveData<MediaUrlResult> mediaUrlLiveData;
    private LiveData<FeatureSet> featureSetLiveData;
    private MonitorBase playerController;
    private ApplicationEx application;

    private MutableLiveData<String> urlSource = new MutableLiveData<>();

    /**
     * Millisecond timestamp from which startPlayback measures the URL's age. While it is left at
     * 0, any URL counts as older than four minutes and is cleared.
     */
    public long startTime = 0;
    public boolean isLoading = false;
    public boolean isBuffering = false;
    public boolean isPaused = false;

    public MonitorViewModel(ApplicationEx application) {
        super(application);
        this.application = application;
        this.monitorRepository = new IptvRepository();
        this.mediaUrlLiveData = Transformations.switchMap(positionSource, new MonitorMediaUrlLoader(this));
        this.featureSetLiveData = Transformations.switchMap(urlSource, new MonitorFeatureLoader(this));
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        // Switching devices clears the pause flag and blanks rtspUrl. The next startPlayback then
        // returns 1 and asks for a new URL instead of reusing the previous one.
        this.isPaused = false;
        if (this.deviceInfo != null && this.deviceInfo.mediaInfo != null) {
            this.deviceInfo.mediaInfo.rtspUrl = "";
        }
    }

    public void setPlayerController(MonitorBase playerController) {
        this.playerController = playerController;
    }

    public void setPosition(long position) {
        positionSource.setValue(position);
    }

    public void initStreamKeys() {
        List<String> list = new ArrayList<>();
        list.add("h265Supoort");
        list.add("mainStreamCode");
        list.add("subStreamCode");
        // The list is replaced rather than appended to, so repeated calls never duplicate the
        // keys.
        streamKeys = list;
    }

    public void setUrl(String url) {
        urlSource.setValue(url);
    }

    public LiveData<MediaUrlResult> getMediaUrlLiveData() {
        return mediaUrlLiveData;
    }

    public LiveData<FeatureSet> getFeatureSetLiveData(){
        return featureSetLiveData;
    }

    public void onPause() {
        // isPaused is set even when no controller is attached, so later code still sees the paused
        // state.
        isPaused = true;
        if (playerController != null) {
            playerController.stopVideoPlay();
        }
    }

    public void stopPlayback() {
        isPaused = true;
        if (playerController != null) {
            playerController.destroyPlayer();
        }
    }

    public void saveFeatureSet(FeatureSet featureSet) {
        // Needs deviceInfo to be set first; a null deviceInfo throws a NullPointerException. The
        // whole map is persisted, not only this device's entry, and the device is marked with
        // "getDevice" in extraParams.
        Constant2.featureSets.put(deviceInfo.deviceCode, featureSet);
        DeviceStore.saveFeatureSets(application.getActivityManager().getCurrentActivity(), Constant2.featureSets);
        deviceInfo.featureSet = featureSet;
        Constant2.extraParams.put(deviceInfo.deviceCode, "getDevice");
    }

    public void loadFeatureSet(){
        // Looks in the in-memory map first. On a miss, it reloads the whole map from storage,
        // replaces the global map with it, and looks again; the result can still be null.
        deviceInfo.featureSet = Constant2.featureSets.get(deviceInfo.deviceCode);
        if (deviceInfo.featureSet == null) {
            Constant2.featureSets = DeviceStore.loadFeatureSets(application.getActivityManager().getCurrentActivity());
            deviceInfo.featureSet = Constant2.featureSets.get(deviceInfo.deviceCode);
        }
    }

    public void resolveDecodeFlag(){
        // The checks run in order. A cached main stream of "h264" gives "0". Otherwise, function
        // id "1033" in the IPTV function list gives "0". Anything else gives "1". Example: main
        // stream "h265" with "1033" present gives "0".
        FeatureSet featureSet = Constant2.featureSets.get(deviceInfo.deviceCode);
        if (featureSet != null && "h264".equals(featureSet.mainStreamCode)) {
            decodeFlag = "0";
        } else if (Constant2.iptvFunction != null && Constant2.iptvFunction.functionIds != null) {
            if (Constant2.iptvFunction.functionIds.contains("1033")) {
                decodeFlag = "0";
            } else {
                decodeFlag = "1";
            }
        } else {
            decodeFlag = "1";
        }
    }

    //返回0：开始播放，1：播放地址为空需重新获取，-1：无法播放
    public int startPlayback() {
        int ret = 0;
        if (deviceInfo == null || deviceInfo.mediaInfo == null) {
            ret = -1;
        } else {
            //播放地址超过4分钟视为失效
            if (System.currentTimeMillis() - startTime > 4 * 60 * 1000) {
                deviceInfo.mediaInfo.rtspUrl = "";
            }
            if (TextUtils.isEmpty(deviceInfo.mediaInfo.rtspUrl)) {
                ret = 1;
            } else if (playerController != null) {
                // The live action is only recorded when playback is actually handed to the
                // controller.
                ActionTracker.startLiveAction(deviceInfo.deviceCode, 0, "", deviceInfo.onlineStatus);
                // ret stays 0 on this path.
                playerController.startPlaybackIfReady();
            } else {
                ret = -1;
            }
        }
        return ret;
    }
}
