package com.cn21.ued.apm.result;

import java.util.Arrays;

/**
 * TCP handshake times in ms to one address of the probed host (-1: that attempt failed), and the
 * last failure.
 */
public class TcpProbeResult {

  public String host;

  public String ip;

  public int port;

  public int[] costs;

  public Throwable error;

  public static int getType() {
    return 4;
  }

  @Override
  public String toString() {
    return "TcpProbeResult{host='" + host + "', ip='" + ip + "', port=" + port + ", costs="
        + Arrays.toString(costs) + ", error=" + error + '}';
  }
}
