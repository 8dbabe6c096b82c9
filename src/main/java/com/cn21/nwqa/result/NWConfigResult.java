/*
 * Gathers the device's network environment under the envtest type: connection kind and name, local
 * addresses, gateway, DNS servers and proxy. The constructor sets only the type, so every other
 * field stays null until a caller assigns it.
 */
package com.cn21.nwqa.result;

import java.util.ArrayList;

public final class NWConfigResult extends InspResult {

    public static final String ENVTEST = "envtest";

    /**
     * 网络类型
     */
    public String netType;

    /**
     * 网络名称
     */
    public String netName;

    /**
     * 本地IP
     */
    public ArrayList<String> localIps;

    /**
     * 网关
     */
    public String defaultGW;

    /**
     * 本地DNS
     */
    public ArrayList<String> dns;

    /**
     * 代理
     */
    public String proxy;

    public NWConfigResult() {
        super(ENVTEST);
    }

    /**
     * Includes the inherited type tag, unlike DnsResolveResult's output.
     */
    @Override
    public String toString() {
        return "NWConfigResult{" +
                "netType='" + netType + '\'' +
                ", netName='" + netName + '\'' +
                ", localIps=" + localIps +
                ", defaultGW='" + defaultGW + '\'' +
                ", dns=" + dns +
                ", type='" + type + '\'' +
                ", proxy='" + proxy + '\'' +
                '}';
    }
}
