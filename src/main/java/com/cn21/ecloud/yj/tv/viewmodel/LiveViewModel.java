/*
 * Holds the live-view state for one device: its DeviceInfo, the attached player, and the stream
 * URL and feature set fetched through IptvRepository. A start time emitted by setStartTime drives
 * the media-URL switchMap, and a device code from setCurrentDeviceCode drives the feature-set
 * switchMap. play() decides whether a new URL must be fetched before the player can start. Feature
 * sets are cached per device code in the shared Constant2 map and saved through DeviceStore.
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

public class LiveViewModel extends AndroidViewModel {

    private LiveData<MediaUrlResult> mediaUrlLiveData;
    private LiveData<FeatureSet> featureSetLiveData;
    private MutableLiveData<Long> startTimeLiveData = new MutableLiveData<>();
    IptvRepository repository;
    List<String> featureKeys = new ArrayList<>();

    private ApplicationEx application;

    private MutableLiveData<String> deviceCodeLiveData = new MutableLiveData<>();

    public LiveViewModel(ApplicationEx application) {
        super(application);
        this.application = application;
        repository = new IptvRepository();
        mediaUrlLiveData = Transformations.switchMap(startTimeLiveData,new LiveMediaUrlLoader(LiveViewModel.this));
        featureSetLiveData = Transformations.switchMap(deviceCodeLiveData,new LiveFeatureLoader(LiveViewModel.this));
    }

    public DeviceInfo deviceInfo;

    public boolean editMode;

    public long startTime = 0;

    private MonitorBase playerController;

    /**
     * Clears any stored rtspUrl so play() asks for a fresh URL before playing this device.
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        if (this.deviceInfo!=null&&this.deviceInfo.mediaInfo!=null) {
            this.deviceInfo.mediaInfo.rtspUrl = "";
        }
    }

    /**
     * Needs setDeviceInfo first because deviceInfo is read here; stop and release need this call
     * in turn, as they use playerController.
     */
    public void attachPlayer(MonitorBase monitorBase) {
        playerController = monitorBase;
        playerController.setAutoStart(true);
        deviceCode = deviceInfo.deviceCode;
        playerController.bindDevice(deviceInfo);
    }

    /**
     * Only emits to the LiveData; the startTime field that play() checks is a separate value.
     */
    public void setStartTime(long time) {
        startTimeLiveData.setValue(time);
    }

    /**
     * Replaces featureKeys with the three ability names; emitting a device code is a separate step
     * through setCurrentDeviceCode.
     */
    public void initFeatureKeys() {
        List<String> list = new ArrayList<>();
        list.add("h265Supoort");
        list.add("mainStreamCode");
        list.add("subStreamCode");
        featureKeys = list;
    }

    public void setCurrentDeviceCode(String deviceCode) {
        deviceCodeLiveData.setValue(deviceCode);
    }

    public LiveData<MediaUrlResult> getMediaUrlLiveData() {
        return mediaUrlLiveData;
    }

    public LiveData<FeatureSet> getFeatureSetLiveData() {
        return featureSetLiveData;
    }

    public int orderNum;
    String streamType  = "1";

    public boolean unusedFlag;

    public boolean isStopped = true;
    public int mType = 10000;
    public String deviceCode = "";
    /**
     * Maps online to 1 and offline to 0, so the label for -1 never comes from this method.
     */
    public String getOnlineStatusText() {
        return deviceInfo.onlineStatus?getStatusText(1):getStatusText(0);
    }
    public String getStatusText(int onLineStatus) {
        if(onLineStatus==0){
            return "离线";
        }else if(onLineStatus==1){
            return "在线";
        }else if(onLineStatus==-1){
            return "连接中";
        }else{
            return "未知状态";
        }
    }

    /**
     * Stores the set under the device code in the shared map, rewrites the whole map to storage
     * and attaches it to deviceInfo; deviceInfo must already be set.
     */
    public void cacheFeatureSet(FeatureSet data) {
        Constant2.extraParams.put(deviceInfo.deviceCode, "getDevice");
        Constant2.featureSets.put(this.deviceInfo.deviceCode, data);
        DeviceStore.saveFeatureSets( application.getActivityManager().getContext(), Constant2.featureSets);
        this.deviceInfo.featureSet = data;
    }

    /**
     * Checks the in-memory map first. On a miss it replaces Constant2.featureSets with the stored
     * map and looks again, so featureSet can still end up null.
     */
    public void loadFeatureSet() {
        deviceInfo.featureSet = Constant2.featureSets.get(deviceInfo.deviceCode);
            if(deviceInfo.featureSet  == null){
                Constant2.featureSets = DeviceStore.loadFeatureSets( application.getActivityManager().getContext());
                deviceInfo.featureSet = Constant2.featureSets.get(deviceInfo.deviceCode);
            }

    }

    public int liveState = -1;

    // Returns 1 when a fresh stream URL is needed, 0 when playback was started, -1 otherwise.
    public int play() {
        if (deviceInfo!=null&&deviceInfo.mediaInfo!=null) {
            // A URL more than 240000 ms past startTime is discarded. With startTime at its initial
            // 0, any clock value is past that, so the URL is cleared and 1 is returned.
            if(System.currentTimeMillis()-startTime>240*1000){
                deviceInfo.mediaInfo.rtspUrl="";
            }
            if (TextUtils.isEmpty(deviceInfo.mediaInfo.rtspUrl)) {
                return 1;
            }
            // With a URL but no attached player the method falls through to -1.
            if (playerController != null) {
                ActionTracker.startLiveAction(deviceInfo.deviceCode, 0, "", deviceInfo.onlineStatus);

                playerController.startPlaybackIfReady();
                return 0;
            }
        }

        return -1;

    }

    /**
     * Needs attachPlayer first; the 0 emitted by setStartTime reaches the media-URL switchMap.
     */
    public void stop() {
        isStopped = true;
        playerController.stopVideoPlay();
        setStartTime(0);
    }

    /**
     * Like stop, but destroys the player and clears deviceCode.
     */
    public void release() {
        isStopped = true;
        playerController.destroyPlayer();
        setStartTime(0);
        deviceCode="";
    }


}
