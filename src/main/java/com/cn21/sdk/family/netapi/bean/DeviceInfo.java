package com.cn21.sdk.family.netapi.bean;

/**
 * A device of the family (device list) or a gateway found on the LAN (its JSON reply).
 */
public class DeviceInfo {

    public String deviceId;
    public String deviceName;
    public String bindTime;
    public int deviceType;
    public String secret;
    public String httpPort;
    public String serverHost;
}
