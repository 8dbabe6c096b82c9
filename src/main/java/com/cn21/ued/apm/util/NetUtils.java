package com.cn21.ued.apm.util;

public class NetUtils {

  /**
   * An address as Android's WifiInfo and DhcpInfo hold it, lowest byte first, as a dotted quad:
   * 0x0101A8C0 gives 192.168.1.1.
   */
  public static String intToIp(int ip) {
    return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
  }
}
