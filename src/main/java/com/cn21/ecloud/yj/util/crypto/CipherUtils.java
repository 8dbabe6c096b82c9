package com.cn21.ecloud.yj.util.crypto;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the media fields the portal sends (rtspUrl, DDNS, camera account, video keys):
 * AES-128/CBC/PKCS5 over UTF-8 text, Base64 on the wire. Key and iv are text; their first 16
 * bytes are used, padded with zeros when shorter. Text that does not decrypt gives null.
 */
public final class CipherUtils {

    private static final String TAG = "CipherUtils";

    private CipherUtils() {
    }

    public static String encrypt(String data, String key, String iv) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | RuntimeException e) {
            Log.w(TAG, "encrypt failed: " + e);
            return null;
        }
    }

    public static String decrypt(String data, String key, String iv) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            Log.w(TAG, "decrypt failed: " + e);
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, String iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(block(key), "AES"), new IvParameterSpec(block(iv)));
        return cipher;
    }

    /** The first 16 bytes of the text, zero-padded. */
    static byte[] block(String text) {
        byte[] block = new byte[16];
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, block, 0, Math.min(bytes.length, block.length));
        return block;
    }
}
