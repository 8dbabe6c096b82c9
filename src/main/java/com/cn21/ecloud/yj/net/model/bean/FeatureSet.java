/*
 * Serializable capability record for a device. Constant2.featureSets holds these keyed by device
 * code, and DeviceInfo.getVideoInfo reads them there. The int flag fields are 0 when not set, and
 * the shown code does not interpret them.
 */
package com.cn21.ecloud.yj.net.model.bean;

import java.io.Serializable;

public class FeatureSet implements Serializable {
    public String featureId;

    public String deviceModel;
    /**
     * Compared against the exact lower-case string "h265"; any other value takes the general
     * decoder path in DeviceInfo.getVideoInfo.
     */
    public String mainStreamCode;
    public String subStreamCode;
    public String deviceVersion;

    public int microPhoneFlag;
    public int alarmLightFlag;
    public int statusLampFlag;
    public int qrCodeFlag;
    public int cruiseFlag;
    public int ptzFlag;
    public int ptzSpeedFlag;
    public int presetPointFlag;
    public int focusFlag;
    public int imageInversionFlag;
    public int fullHDFlag;
    public int moveTrackFlag;
    public int aiCameraFlag;
    public int infraredDetectionFlag;
    public int rebootFlag;
    public int localStoreFlag;
    public int alarmPolicyFlag;
    public int alarmPictureFlag;
    public int alarmRecordFlag;
    public int timeDormancyFlag;
    public int voicePlayFlag;
    public int macAddress;
    public int ipAddress;
    public int connectSSIDCable;
    public int watchPresetFlag;
    public int voiceAlarmDetectionFlag;
    public int motionDetectionFlag;
    public int voiceTrackFlag;
    public int alarmVoiceFlag;
    public int osdSetFlag;
    public String frameSize;
    public String motionDetection;
    public String presetPoint;
    public int h265Support;
}
