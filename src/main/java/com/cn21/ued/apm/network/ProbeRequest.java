package com.cn21.ued.apm.network;

/**
 * What one network probe checks: a host and port, with DNS lookup, ping, TCP connect and
 * traceroute all enabled.
 */
public class ProbeRequest {

  private String host;
  private int port;

  public ProbeRequest(String host, int port) {
    this.host = host;
    this.port = port;
  }

  public String getHost() {
    return host;
  }

  public int getPort() {
    return port;
  }

  public boolean isDnsEnabled() {
    return true;
  }

  public boolean isPingEnabled() {
    return true;
  }

  public boolean isTcpEnabled() {
    return true;
  }

  public boolean isTraceEnabled() {
    return true;
  }
}
