package com.cn21.ued.apm.probe;

/**
 * Base of the probe steps: cancel marks the step, which then stops before its next attempt.
 */
public abstract class BaseCollector {

  private volatile boolean cancelled;

  public void cancel() {
    cancelled = true;
  }

  public boolean isCancelled() {
    return cancelled;
  }
}
