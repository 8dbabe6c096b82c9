/*
 * Opens three TCP connections in turn to one address on port 80 and records each handshake time in
 * milliseconds.
 */
package com.cn21.ued.apm.probe;

import com.cn21.ued.apm.result.TcpProbeResult;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Times three TCP handshakes with one address of the probed host on its web port (the task is
 * given no port).
 */
public class TcpProbeTask extends BaseCollector {

  private static final int PORT = 80;
  private static final int TIMES = 3;
  private static final int TIMEOUT = 3000;

  private String host;
  private String ip;

  public TcpProbeTask(String host, String ip) {
    this.host = host;
    this.ip = ip;
  }

  public TcpProbeResult probe() {
    TcpProbeResult result = new TcpProbeResult();
    result.host = host;
    result.ip = ip;
    result.port = PORT;
    result.costs = new int[TIMES];
    for (int i = 0; i < TIMES; i++) {
      // Every slot starts at -1, which a failed or cancelled attempt keeps.
      result.costs[i] = -1;
      if (isCancelled()) {
        continue;
      }
      long start = System.currentTimeMillis();
      try (Socket socket = new Socket()) {
        socket.connect(new InetSocketAddress(ip, PORT), TIMEOUT);
        result.costs[i] = (int) (System.currentTimeMillis() - start);
      } catch (Exception e) {
        // error keeps only the latest failure, and a later success does not clear it: fail,
        // ok(12), ok(15) gives costs [-1, 12, 15] with the first exception.
        result.error = e;
      }
    }
    return result;
  }
}
