package com.cn21.ecloud.yj.bean;

import java.io.Serializable;

public class UXLiveAction extends UXAction implements Serializable {
    public int cr = 1;//竞争消除标识；1代表播放器实例竞争消除；2 代表用户行为竞争消除；3 代表数字编码
    public int sc = 3;//2前置 3后置；
    public int mt = 2;//机顶盒或采集设备类型， 2 普通； 1高清；
    public int io = 2;//播放环境， 1 网内； 2 网外；
    public long td;//消除时延 时分秒（毫秒必须报填写0）
    public long t1;//发起点播时间（对应EPG页面，为页面刷新显示时间）
    public long t2;//用户点击播放时间
    public long td1;//业务鉴权时间 时分秒（毫秒必须报填写0）
    public long t11;//发起鉴权时间
    public long t21;//鉴权返回时间
    public int dds;//URL混淆次数；
    public int cn;//视频码率；1.2, 1.5 默认单位KB/s；

    /**
     * Base fields keep their defaults here: at and ct are 0, and strings are null.
     */
    public UXLiveAction() {
    }

    public UXLiveAction(String t, String ch, String sv, String kv, String ri, String dc, int rt, String msg, String key, String ep) {
        // Fixes at to 1. Note that cr defaults to 1 here, against 2 in UXVideoAction.
        super(1, t, ch, sv, kv, ri, dc, rt, msg, key, ep);
    }
}
