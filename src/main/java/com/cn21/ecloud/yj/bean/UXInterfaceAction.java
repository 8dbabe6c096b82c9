package com.cn21.ecloud.yj.bean;

import java.io.Serializable;

/**
 * An API call record for the UX telemetry: which interface was called, when, and how it ended
 * (rt, msg).
 */
public class UXInterfaceAction extends UXAction implements Serializable {
    public String interfaceName;

    public UXInterfaceAction(String interfaceName, String t, String ch, String sv, String kv, String ri, String dc, int rt, String msg, String key, String ep) {
        // at is 3 for interface calls, after 1 (live) and 2 (video).
        super(3, t, ch, sv, kv, ri, dc, rt, msg, key, ep);
        this.interfaceName = interfaceName;
    }
}
