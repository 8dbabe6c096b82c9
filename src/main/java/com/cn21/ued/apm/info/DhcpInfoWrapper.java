/*
 * Formats a DhcpInfo for logging. Each of its int addresses becomes a dotted quad through
 * NetUtils.intToIp, and the lease duration stays a raw number.
 */
package com.cn21.ued.apm.info;

import android.net.DhcpInfo;

import com.cn21.ued.apm.util.NetUtils;

/**
 * The DHCP lease of the WiFi connection, with its addresses as dotted quads.
 */
public class DhcpInfoWrapper {

  private DhcpInfo dhcpInfo;

  public DhcpInfoWrapper(DhcpInfo dhcpInfo) {
    // dhcpInfo is not checked here; a null one makes toString throw NullPointerException.
    this.dhcpInfo = dhcpInfo;
  }

  @Override
  public String toString() {
    return "DhcpInfo{" +
        "ipAddress=" + NetUtils.intToIp(dhcpInfo.ipAddress) +
        ", gateway=" + NetUtils.intToIp(dhcpInfo.gateway) +
        ", netmask=" + NetUtils.intToIp(dhcpInfo.netmask) +
        ", dns1=" + NetUtils.intToIp(dhcpInfo.dns1) +
        ", dns2=" + NetUtils.intToIp(dhcpInfo.dns2) +
        ", serverAddress=" + NetUtils.intToIp(dhcpInfo.serverAddress) +
        ", leaseDuration=" + dhcpInfo.leaseDuration +
        '}';
  }
}
