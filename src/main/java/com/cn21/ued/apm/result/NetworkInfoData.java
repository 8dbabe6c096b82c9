package com.cn21.ued.apm.result;

import java.util.List;

/**
 * The device's network: its addresses (loopback left out) and the Ethernet HTTP proxy, if any.
 */
public class NetworkInfoData {

  public List<String> ipAddresses;

  public String httpProxy;

  public static int getType() {
    return 1;
  }

  @Override
  public String toString() {
    return "NetworkInfoData{ipAddresses=" + ipAddresses + ", httpProxy='" + httpProxy + "'}";
  }
}
