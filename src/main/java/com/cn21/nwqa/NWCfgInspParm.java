/*
 * Switches for the local configuration checks: local IP, default gateway and local DNS. Each
 * starts false, and each setter returns this so calls can chain.
 */
package com.cn21.nwqa;

/**
 * 配置类
 */
public class NWCfgInspParm {

    private boolean isEnableLocalIp;
    private boolean isEnableDefaultGateway;
    private boolean isEnableLocalDNS;

    public boolean isEnableLocalIp() {
        return isEnableLocalIp;
    }

    public NWCfgInspParm localIpDetect(boolean enable) {
        isEnableLocalIp = enable;
        return this;
    }

    public boolean isEnableDefaultGateway() {
        return isEnableDefaultGateway;
    }

    public NWCfgInspParm defaultGatewayDetect(boolean enableGateway) {
        isEnableDefaultGateway = enableGateway;
        return this;
    }

    public boolean isEnableLocalDNS() {
        return isEnableLocalDNS;
    }

    public NWCfgInspParm localDNSDetect(boolean enableLocalDNS) {
        isEnableLocalDNS = enableLocalDNS;
        return this;
    }


    /**
     * Sets all three switches back to false and returns this for chaining.
     */
    public NWCfgInspParm reset() {
        isEnableLocalIp = false;
        isEnableDefaultGateway = false;
        isEnableLocalDNS = false;
        return this;
    }
}
