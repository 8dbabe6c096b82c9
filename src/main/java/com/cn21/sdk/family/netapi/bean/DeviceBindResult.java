package com.cn21.sdk.family.netapi.bean;

/**
 * State of a device bind; bindStatus 0 means bound.
 */
public class DeviceBindResult {

    public long bindStatus;
}
