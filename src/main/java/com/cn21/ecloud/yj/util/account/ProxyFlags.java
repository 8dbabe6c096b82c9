/*
 * Holds mixed helpers: running an external command and collecting its output, closing streams
 * while ignoring failures, forwarding custom events to UEDAgent, and checking whether Constant2
 * holds a user id or token. runCommand and onEvent call straight through to execCommand and
 * trackEvent.
 */
package com.cn21.ecloud.yj.util.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ued.apm.util.UEDAgent;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.util.Map;

public class ProxyFlags {

	/**
	 * Read once, when the class loads.
	 */
	public static final int SDK_VERSION = Build.VERSION.SDK_INT;

	// 执行命令，返回错误输出与标准输出合并后的文本（以换行开头），出错时返回空串
	public static String execCommand(String[] command) {
        StringBuffer output = new StringBuffer();
        Process p = null;
        byte[] res = null;
        InputStream is2 = null;
        InputStream is = null;
        ProcessBuilder pb = new ProcessBuilder(command);
        // One merged pipe, so a full standard output cannot block the child while stderr is read.
        pb.redirectErrorStream(true);
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            p = pb.start();
            int read = 0;
            // Because stderr is merged into stdout, this stream ends at once, so the result starts
            // with the newline written next and then holds the combined output.
            is2 = p.getErrorStream();
            while ((read = is2.read()) != -1) {
                bos.write(read);
            }
            bos.write('\n');
            is = p.getInputStream();
            // Reads to end of stream before finally destroys the process; a command that keeps its
            // output open blocks the caller here.
            while ((read = is.read()) != -1) {
                bos.write(read);
            }
            res = bos.toByteArray();
            // Bytes are decoded with the platform default charset.
            String line = new String(res);
            output.append(line);
        } catch (Exception e) {
            // Text is only appended after both reads succeed, so any failure returns "" and drops
            // what was read.
            e.printStackTrace();
        } finally {
            closeQuietly(is2);
            closeQuietly(is);
            if (p != null) p.destroy();
        }
        return output.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static void trackEvent(Context context, String det, Map<String, String> map1, Map<String, Double> map2) {
        UEDAgent.trackCustomKVEvent(context, det, map1, map2);
    }

    public static boolean hasUserId() {
        // A null user id and an empty one both count as absent.
        return !TextUtils.isEmpty(Constant2.userId);
    }

    public static boolean hasUserToken() {
        return !TextUtils.isEmpty(Constant2.userToken);
    }

    public static void onEvent(Context context, String det, Map<String, String> map1, Map<String, Double> map2) {
        trackEvent(context, det, map1, map2);
    }

    public static String runCommand(String[] command) {
        return execCommand(command);
    }
}
