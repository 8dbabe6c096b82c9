package com.cn21.sdk.family.netapi.bean;

/**
 * The upload tasks of the gateway (gateway JSON; the SDK reads no field of it).
 */
public class GatewayUploadFileList {
}
