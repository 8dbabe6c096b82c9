/*
 * Behaviour-report record with short field names. Because the constructors are protected,
 * instances come from subclasses, which pass type 1 for live play and 2 for video.
 */
package com.cn21.ecloud.yj.bean;

import com.cn21.ecloud.yj.util.account.AccountUtil;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.Constant2;

import java.io.Serializable;

public class UXAction implements Serializable {
    public int at;//用户行为类型，btn:button类型；pv:页面类型；view:视图类型；alarm:告警类型；video:直播视频；record:录像视频；tp:性能；rt:响应；se:错误；ev:事件；
    public int ct;//采集类型，0：未知；1：AAA；2：Trace；3：防护；4：终端；5：网络；6：安全；7：云App
    public String v;//协议版本号
    public String t;//用户行为发生时间 yyyyMMddHHmmss
    public String pid;//产品id
    public String ch;//渠道号
    public String sv;//软（硬）件版本号
    public String key;//keyword
    public String kv;
    public String ri;
    public String dc;
    public int rt;//0 失败；1 成功；
    public String msg;//描述或排查用的错误信息
    public String ep;
    public String gch;
    public String ph;//手机号

    protected UXAction() {
    }

    protected UXAction(int at, String t, String ch, String sv, String kv, String ri, String dc, int rt, String msg, String key, String ep) {
        this.at = at;
        // Every report built here gets these fixed values: collection type 4, protocol version
        // "2.0", and product and channel ids from Constant2.
        this.ct = 4;
        this.v = "2.0";
        this.t = t;
        this.pid = Constant2.appId;
        this.ch = ch;
        this.sv = sv;
        this.kv = kv;
        this.ri = ri;
        this.dc = dc;
        this.rt = rt;
        this.msg = msg;
        this.ep = ep;
        this.gch = Constant2.channelId;
        // If reading the phone number throws, the error is printed and ph stays null, while the
        // rest of the report is kept.
        try {
            this.ph = AccountUtil.getPhoneNumber(ApplicationEx.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
