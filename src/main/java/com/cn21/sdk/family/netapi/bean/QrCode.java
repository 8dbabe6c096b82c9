package com.cn21.sdk.family.netapi.bean;

/**
 * A login QR code: the uuid it encodes.
 */
public class QrCode {

    public String uuid;
}
