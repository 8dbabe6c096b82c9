/*
 * Pings one resolved address of the probed host three times through the network inspection
 * library's PingInsp.
 */
package com.cn21.ued.apm.probe;

import android.content.Context;

import com.cn21.nwqa.insp.PingInsp;
import com.cn21.nwqa.result.PingResult;
import com.cn21.ued.apm.result.PingResult2;

/**
 * Pings one address of the probed host three times, through the network inspection library's
 * ping.
 */
public class PingTask extends BaseCollector {

  private static final int TIMES = 3;

  private String host;
  private String ip;
  private int port;
  private PingInsp insp;

  public PingTask(Context context, String host, String ip, int port) {
    this.host = host;
    this.ip = ip;
    this.port = port;
    this.insp = new PingInsp(host, ip, 0, 0, TIMES);
  }

  public PingResult2 ping() {
    PingResult2 result = new PingResult2();
    result.host = host;
    result.ip = ip;
    result.port = port;
    try {
      // On any Throwable, including errors from the library, costs stays null and error holds it.
      result.costs = insp.excute().record.cost;
    } catch (Throwable e) {
      result.error = e;
    }
    return result;
  }

  @Override
  public void cancel() {
    // ping does not check isCancelled, so insp.cancel is what stops a running ping.
    super.cancel();
    insp.cancel();
  }
}
