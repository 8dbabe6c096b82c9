/*
 * Runs the library's TracerouteInsp to the probed host, keeps the resolved ip and turns each hop
 * into one line of text.
 */
package com.cn21.ued.apm.probe;

import com.cn21.nwqa.insp.TracerouteInsp;
import com.cn21.nwqa.result.PingRecord;
import com.cn21.nwqa.result.TracerouteResult;
import com.cn21.ued.apm.result.TraceResult;

import java.util.ArrayList;

/**
 * Traces the route to the probed host through the network inspection library's traceroute.
 */
public class TraceTask extends BaseCollector {

  private String host;
  private TracerouteInsp insp;

  public TraceTask(String host) {
    this.host = host;
    this.insp = new TracerouteInsp(host, 0, 0, 0);
  }

  public TraceResult trace() {
    TraceResult result = new TraceResult();
    result.host = host;
    result.hops = new ArrayList<>();
    try {
      TracerouteResult route = insp.excute();
      result.ip = route.ip;
      for (PingRecord hop : route.hops) {
        // The hop number is the list size plus one. Only the first cost is used, and a negative
        // one gives "*": a third hop with cost -1 becomes "3 *".
        result.hops.add((result.hops.size() + 1) + " " + (hop.cost[0] >= 0 ? hop.ip + " " + hop.cost[0] : "*"));
      }
    } catch (Throwable e) {
      result.error = e;
    }
    return result;
  }

  @Override
  public void cancel() {
    super.cancel();
    insp.cancel();
  }
}
