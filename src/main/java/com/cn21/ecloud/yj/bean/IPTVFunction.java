/*
 * Set of feature ids plus an address, returned together with the base code and message. The string
 * constants are the feature ids that may appear in functionIds. getDefault builds a fallback
 * instance without any server reply.
 */
package com.cn21.ecloud.yj.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//应用功能名称的话，可在这里，或者string.xml中定义，国际化时需要使用到string.xml
public class IPTVFunction extends BaseEntity implements Serializable {
    public static final String LIVE_21CN = "1001";
    public static final String LIVE_GRID = "1002";
    public static final String LIVE_HX = "1003";
    public static final String LIVE_GRID_HX = "1004";
    public static final String LIVE_SOFT_H265 = "1005";
    public static final String LIVE_GBDEVICE = "1006";
    public static final String LIVE_GRID_GBDEVICE = "1007";
    public static final String LIVE_SOFT = "1008";
    //1009 云视频播放H265关闭
    public static final String CLOUD_H265_CLOSE = "1009";
    //1010 云视频硬编H265
    public static final String LIVE_HARD_H265 = "1010";
    //1011 终端-硬编h265
    public static final String LIVE_DEVICE_H265_HARD = "1011";
    //1012 终端-软编h265
    public static final String LIVE_DEVICE_H265_SOFT = "1012";
    //1013终端视频单路默认码率1.2M 高清1.5M
    public static final String LIVE_SINGLE_H265_480 = "1013";

    //1021移动APP软件设置-浮动入口开关
    public static final String FLOAT_SETTING_ENTRANCE = "1021";

    /**
     * RTSP对接，所有设备默认打开
     */
    public static final String LIVE_RTSP_CODE_HARD = "1032";

    /**
     * RTSP对接，初始默认码率1.2兆 高清1.5兆 且H265
     */
    public static final String LIVE_RTSP_H265_HIGH_DEFINITION = "1033";


    //终端H265高清默认1.5M
    public static final String LIVE_RTSP_HIGH_DEFINITION = "3013";
    public static final String LIVE_UNIT_SDK = "3014";

    public static final String UNIT_SDK_DEVICE_LIST = "3031";

    /**
     * Starts empty rather than null, so contains() can be called even when a reply has no ids.
     */
    public List<String> functionIds = new ArrayList<>();
    public String address;

    public static IPTVFunction getDefault(boolean isTest) {
        // With isTest the four ids 1001 to 1004 are added; otherwise the list is empty. code is
        // never set here, so it keeps the base default of -1.
        IPTVFunction def = new IPTVFunction();
        def.functionIds = new ArrayList<>();

        if (isTest) {
            def.functionIds.add(LIVE_21CN);
            def.functionIds.add(LIVE_GRID);
            def.functionIds.add(LIVE_HX);
            def.functionIds.add(LIVE_GRID_HX);
        }

        return def;
    }
}
