package com.cn21.ued.apm.result;

import java.util.Arrays;

/**
 * Echo times in ms of one address of the probed host (-1: no answer); error when it could not
 * ping at all.
 */
public class PingResult2 {

  public String host;

  public String ip;

  public int port;

  public int[] costs;

  public Throwable error;

  public static int getType() {
    return 3;
  }

  @Override
  public String toString() {
    return "PingResult2{host='" + host + "', ip='" + ip + "', port=" + port + ", costs="
        + Arrays.toString(costs) + ", error=" + error + '}';
  }
}
