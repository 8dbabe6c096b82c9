package com.cn21.sdk.family.netapi.bean;

/**
 * A storage of the gateway (gateway JSON; the SDK reads no field of it).
 */
public class GatewayExternalStorage {
}
