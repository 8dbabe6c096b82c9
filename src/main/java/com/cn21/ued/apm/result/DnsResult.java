package com.cn21.ued.apm.result;

import java.util.List;

/**
 * The addresses a host resolved to and the lookup's cost in ms; error when it did not resolve.
 */
public class DnsResult {

  public String host;

  public List<String> addresses;

  public long cost;

  public Throwable error;

  public static int getType() {
    return 2;
  }

  @Override
  public String toString() {
    return "DnsResult{host='" + host + "', addresses=" + addresses + ", cost=" + cost
        + ", error=" + error + '}';
  }
}
