package com.cn21.ecloud.yj.util.crypto;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the portal request parameters (ParamSigner) and of the file URLs the portal
 * returns: AES-128/ECB/PKCS5 over UTF-8 text, upper-case hex on the wire. The key's first 16
 * bytes are used, zero-padded. Text that does not decrypt gives null.
 */
public final class UrlCrypto {

    private static final String TAG = "UrlCrypto";
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private UrlCrypto() {
    }

    public static String encrypt(String data, String key) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(out.length * 2);
            for (byte b : out) {
                hex.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
            }
            return hex.toString();
        } catch (GeneralSecurityException | RuntimeException e) {
            Log.w(TAG, "encrypt failed: " + e);
            return null;
        }
    }

    public static String decrypt(String data, String key) {
        try {
            if (data.length() % 2 != 0) {
                throw new IllegalArgumentException("odd hex length");
            }
            byte[] in = new byte[data.length() / 2];
            for (int i = 0; i < in.length; i++) {
                in[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(in), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            Log.w(TAG, "decrypt failed: " + e);
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(CipherUtils.block(key), "AES"));
        return cipher;
    }
}
