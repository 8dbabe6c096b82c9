package com.cn21.sdk.family.netapi.bean;

/**
 * State of one message task.
 */
public class MsgTaskInfoBean {

    public String taskId;
    public long msgTaskStatus;
}
