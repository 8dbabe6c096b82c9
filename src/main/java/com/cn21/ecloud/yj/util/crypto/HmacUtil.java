package com.cn21.ecloud.yj.util.crypto;

import com.cn21.sdk.family.utils.CodecUtil;

import java.util.Locale;

/**
 * HMAC-SHA1 signatures of request text, as upper-case hex.
 */
public final class HmacUtil {

    private HmacUtil() {
    }

    public static String sign(String data, String secret) {
        return CodecUtil.hmacsha1(data, secret).toUpperCase(Locale.ROOT);
    }
}
