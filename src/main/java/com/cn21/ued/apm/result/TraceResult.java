package com.cn21.ued.apm.result;

import java.util.List;

/**
 * The route to the probed host: one line per hop, "ttl address cost(ms)", "*" where no hop
 * answered; error when the trace could not run.
 */
public class TraceResult {

  public String host;

  public String ip;

  public List<String> hops;

  public Throwable error;

  public static int getType() {
    return 5;
  }

  @Override
  public String toString() {
    return "TraceResult{host='" + host + "', ip='" + ip + "', hops=" + hops + ", error=" + error + '}';
  }
}
