package com.cn21.ecloud.yj.util.crypto;

/**
 * The text codec that the app runs its stored and embedded strings through. Both directions hand
 * back their input: the strings it is fed stay as written, and what is derived from them stays as
 * derived.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String text) {
        return text;
    }

    public static String encode(String text) {
        return text;
    }
}
