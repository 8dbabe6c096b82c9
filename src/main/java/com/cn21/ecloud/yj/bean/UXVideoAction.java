package com.cn21.ecloud.yj.bean;

import java.io.Serializable;

public class UXVideoAction extends UXAction implements Serializable {
    public int cr = 2;//竞争消除标识；1代表播放器实例竞争消除；2代表用户行为竞争消除；
    public int sk = 1;//操作类型，1点播/直播；2暂停；3恢复；4退出；5后快；6前快；7快速拖动；8拖动结束；9快退；10停止；非正常退出时需要记录用户行为，行为类型为0
    public long td;//消除时延 时分秒（毫秒必须报填写0）
    public long t1;//点击播放时间
    public long t11;//发起鉴权时间
    public long t2;//鉴权返回时间
    public long t21;//adu发起获取码流连接时间
    public long t3;//adu获取码返回时间
    public long t31;//直播转码开始时间
    public long t4;//通知客户端播放时间
    public long t41;//视频开始播放时间
    public long t5;//第一个I帧时间
    public long t51;//文件大小信息上报时间
    public long t6;//强制关键帧恢复时间
    public long t61;//中心端强制关键帧时间
    public long td1;//业务鉴权时间 时分秒（毫秒必须报填写0）

    /**
     * Base fields keep their defaults here: at and ct are 0, and strings are null.
     */
    public UXVideoAction() {
    }

    public UXVideoAction(String t, String ch, String sv, String kv, String ri, String dc, int rt, String msg, String key, String ep) {
        // Fixes at to 2, versus 1 in UXLiveAction.
        super(2, t, ch, sv, kv, ri, dc, rt, msg, key, ep);
    }

}
