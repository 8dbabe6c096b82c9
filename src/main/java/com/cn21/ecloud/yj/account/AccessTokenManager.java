/*
 * Keeps one access token in memory and mirrors it to a private app file, which is read once when
 * the singleton is built. A read decodes the file's whole text with StringDecoder, and a write
 * encodes the token and overwrites the file. An empty or null token deletes the file instead.
 * Failures on either path are printed and swallowed, so a missing or unreadable file leaves the
 * token null.
 */
package com.cn21.ecloud.yj.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.ecloud.yj.util.crypto.StringDecoder;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class AccessTokenManager {
    protected final String TAG = "AccessTokenManager";
    public static String TOKEN_FILE_NAME = "family_cache_token.obj";

    private String token;
    /**
     * Created eagerly during class initialization, so ApplicationEx.instance must already be set
     * when this class is first used; otherwise loadToken's exception is caught and the token stays
     * null.
     */
    private static AccessTokenManager INSTANCE = new AccessTokenManager();

    public static AccessTokenManager getInstance(){
        return INSTANCE;
    }

    private AccessTokenManager() {
        loadToken();
    }

    public final String getToken() {
        return token;
    }

    /**
     * The in-memory value changes even when saving fails, so getToken and the file can disagree
     * until the next successful save.
     */
    public final void setToken(String token) {
        this.token = token;
        saveToken(token);
    }

    private void loadToken() {
        FileInputStream fis;
        InputStreamReader isr = null;
        try {
            fis = ApplicationEx.instance.openFileInput(TOKEN_FILE_NAME);
            isr = new InputStreamReader(fis);
            char[] buf = new char[64];
            StringBuilder encodedStringBuilder = new StringBuilder();

            int rd = 0;
            // Reads up to 64 chars per call until end of stream; a 150-char file, for example,
            // arrives in chunks of 64, 64 and 22.
            while ((rd = isr.read(buf, 0, buf.length)) != -1) {
                encodedStringBuilder.append(buf, 0, rd);
            }

            token = StringDecoder.decode(encodedStringBuilder.toString());
            AppLog.i(TAG,"read token");
        } catch (Exception e) {
            e.printStackTrace();
            token = null;
        } finally {
            closeQuietly(isr);
        }
    }

    private void saveToken(String token) {
        FileOutputStream fos;
        OutputStreamWriter writer = null;
        String filename = TOKEN_FILE_NAME;

        // an empty token removes the cached file
        if (TextUtils.isEmpty(token)) {
            ApplicationEx.instance.deleteFile(filename);
            return;
        }
        try {
            fos = ApplicationEx.instance.openFileOutput(filename,
                    Context.MODE_PRIVATE);
            writer = new OutputStreamWriter(fos);

            String encodedToken = StringDecoder.encode(token);
            AppLog.i(TAG,"save token");
            Log.d("dev", "存储token");
            writer.write(encodedToken);
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(writer);
        }
    }
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
