/*
 * Resolves one host name to every address the system resolver returns and times the lookup in
 * wall-clock milliseconds.
 */
package com.cn21.ued.apm.probe;

import com.cn21.ued.apm.result.DnsResult;

import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Resolves the probed host to all its addresses through the system resolver.
 */
public class DnsLookupTask extends BaseCollector {

  private String host;

  public DnsLookupTask(String host) {
    this.host = host;
  }

  public DnsResult lookup() {
    DnsResult result = new DnsResult();
    result.host = host;
    result.addresses = new ArrayList<>();
    long start = System.currentTimeMillis();
    try {
      // Cancellation is checked once, before the lookup; a cancelled task returns an empty list
      // and no error.
      if (!isCancelled()) {
        for (InetAddress address : InetAddress.getAllByName(host)) {
          result.addresses.add(address.getHostAddress());
        }
      }
    } catch (Exception e) {
      // A failure leaves addresses empty.
      result.error = e;
    }
    result.cost = System.currentTimeMillis() - start;
    return result;
  }
}
