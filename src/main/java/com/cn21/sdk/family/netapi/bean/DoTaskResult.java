package com.cn21.sdk.family.netapi.bean;

/**
 * Result of doing a task.
 */
public class DoTaskResult {

    public int result;
}
