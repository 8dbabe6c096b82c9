package com.cn21.sdk.family.netapi.bean;

/**
 * A page of gateway files (gateway JSON; the SDK reads no field of it).
 */
public class LocalFileList {
}
