package com.cn21.sdk.family.netapi.bean;

/**
 * A file on the gateway (gateway JSON; the SDK reads no field of it).
 */
public class LocalFile {
}
