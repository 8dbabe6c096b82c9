/*
 * Describes one device row and turns it into a VideoInfo for the player. getVideoInfo reads the
 * device name and code, plus the DDNS server and credentials from mediaInfo. mediaInfo must be
 * filled in before the call, or those values come back null or empty. It then picks a decoder type
 * from the shared Constant2 feature sets and IPTV function ids. itemType is 2 here, so lists that
 * mix these rows with HierarchyInfo rows (type 1) can tell them apart.
 */
package com.cn21.ecloud.yj.net.model.bean;

import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.net.model.result.MediaUrlResult;
import com.selvenex.ipcam.VideoInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * BaseItem is not Serializable, so itemType and parentName are not written. On deserialization
 * BaseItem() runs, and readObject sets itemType back to 2.
 */
public class DeviceInfo extends BaseItem implements Serializable {
    public int deviceTypeId;
    public String deviceCode;
    public String devicePassword;
    public String deviceModel;
    public String deviceArea;
    public String deviceName;
    public String cetiCode;
    public String location;
    public boolean onlineStatus;
    public boolean cloudStatus;
    public String importAccount;
    public String importTime;
    public String latitude;
    public String longitude;
    public int factoryId;
    public boolean bandStatus;
    public boolean mask;
    public String secretKey;
    public String vector;
    public FeatureSet featureSet;
    public int deviceSource;
    public VideoInfo videoInfo;

    public MediaUrlResult mediaInfo;

    public DeviceInfo() {
        this.itemType = 2;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        this.itemType = 2;
    }

    /**
     * Builds a fresh VideoInfo on every call and stores it in the videoInfo field, replacing any
     * earlier one; link type 2 and factory type 1 are fixed. Example: a device whose cached
     * FeatureSet has mainStreamCode "h265", with function ids holding only "1012" and "1010", gets
     * decoder type 1 from the first block. A non-h265 device with the same ids gets 0 from the
     * second block. With no iptvFunction or no ids, it gets 3.
     */
    public VideoInfo getVideoInfo() {
        videoInfo = new VideoInfo();
        videoInfo.setTitle(getTitle());
        videoInfo.setDdnsname(getDdnsName());
        videoInfo.setDdnsServer(getDdnsServer());
        videoInfo.setChannelId(getChannelId());
        videoInfo.setUsername(getUserName());
        videoInfo.setPassword(getPassword());
        videoInfo.setLinkTypeId(2);
        videoInfo.setFactoryTypeId(1);

        // h265 main streams try the h265 decoder options first, then the general ones; 3 is the fallback
        FeatureSet featureSet = Constant2.featureSets.get(deviceCode);
        // Set once a decoder type is chosen, so the later blocks leave it alone.
        boolean checked = false;
        if (Constant2.iptvFunction != null && Constant2.iptvFunction.functionIds != null) {
            if (featureSet != null && "h265".equals(featureSet.mainStreamCode)) {
                if (Constant2.iptvFunction.functionIds.contains("1011")) {
                    videoInfo.setDecoderType(0);
                    checked = true;
                } else if (Constant2.iptvFunction.functionIds.contains("1012")) {
                    videoInfo.setDecoderType(1);
                    checked = true;
                }
            }
        }
        if (!checked) {
            if (Constant2.iptvFunction != null && Constant2.iptvFunction.functionIds != null) {
                if (Constant2.iptvFunction.functionIds.contains("1008")) {
                    videoInfo.setDecoderType(1);
                    checked = true;
                } else if (Constant2.iptvFunction.functionIds.contains("1010")) {
                    videoInfo.setDecoderType(0);
                    checked = true;
                }
            }
        }
        if (!checked) {
            videoInfo.setDecoderType(3);
        }
        return videoInfo;
    }

    public String getTitle() {
        return deviceName;
    }

    public String getDdnsName() {
        return deviceCode;
    }

    /**
     * User name and password fall back to an empty string, but the server is null when mediaInfo
     * is absent.
     */
    public String getDdnsServer() {
        return mediaInfo != null ? mediaInfo.DDNS : null;
    }

    public int getChannelId() {
        return 0;
    }

    public String getUserName() {
        return mediaInfo != null ? mediaInfo.username : "";
    }

    public String getPassword() {
        return mediaInfo != null ? mediaInfo.password : "";
    }

    /**
     * Does nothing when mediaInfo is null, so the new password is then dropped.
     */
    public void setPassword(String password) {
        if (mediaInfo != null) {
            mediaInfo.password = password;
        }
    }
}
