/*
 * Holds a context, request and config, and copies them into a fresh NetworkProbeTask on each build
 * call, so the setters must be called before build.
 */
package com.cn21.ued.apm.network;

import android.content.Context;

import java.util.concurrent.Executor;

public class NetworkProbeFactory {

  private Context context;
  private ProbeRequest request;
  private Executor executor;
  private ProbeConfig config;

  public NetworkProbeFactory(Context context) {
    this.context = context;
  }

  public ProbeConfig setConfig(ProbeConfig config) {
    this.config = config;
    return this.config;
  }

  public ProbeRequest setRequest(ProbeRequest request) {
    this.request = request;
    return this.request;
  }

  public NetworkProbeTask build() {
    NetworkProbeTask task = new NetworkProbeTask();
    task.setContext(this.context);
    task.setRequest(this.request);
    task.setConfig(this.config);
    // The executor field has no setter here, so the task receives null, which
    // NetworkProbeTask.setExecutor turns into a one-thread pool.
    task.setExecutor(this.executor);
    return task;
  }

}
