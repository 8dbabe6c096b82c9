package com.cn21.ued.apm.listener;

/**
 * Callbacks of a network probe, called on the probe's threads. onResult gives each step's result
 * with the type its class reports (for example DnsResult.getType()).
 */
public interface ProbeListener {

  void onStart();

  void onFinish();

  void onCancel();

  void onError(Exception e);

  void onResult(Object result, Integer type);
}
