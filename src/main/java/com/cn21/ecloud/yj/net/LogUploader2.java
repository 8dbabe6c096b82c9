/*
 * Uploads the logs on the application's executor. upload gathers the log folder and, when
 * includeCrash is set, the crash folder, zips them into a timestamped file in the tmp folder, and
 * posts that file with signed headers to the portal. The boolean result is carried back through
 * runOnUiThread to onSuccess or onFailure; with a null callback it is dropped. Each upload uses a
 * fresh Apache client whose connection manager is shut down afterwards, and the zip is deleted
 * whether or not the post worked.
 */
package com.cn21.ecloud.yj.net;

import android.app.Activity;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.ecloud.yj.support.PathManager;
import com.cn21.ecloud.yj.util.HttpClientConfig;
import com.cn21.ecloud.yj.util.HttpUtils;
import com.cn21.ecloud.yj.util.ParamSigner;
import com.cn21.ecloud.yj.util.ProxyUtils;
import com.cn21.ecloud.yj.util.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Uploads the app's logs: zips the folder AppLog writes to (PathManager.getLogDir, and the crash
 * folder when asked) and posts the zip to the portal's log upload, signed like the other portal
 * calls. The result reaches the UploadCallback on the activity's UI thread.
 */
public class LogUploader2 {

    /**
     * The base URL always ends in a slash, so this path has none in front.
     */
    static final String UPLOAD_PATH = "app/tv/uploadLog";

    private final Activity activity;
    private final UploadCallback callback;
    private final boolean includeCrash;
    private final String account;
    private final String remark;

    public LogUploader2(Activity activity, UploadCallback callback, boolean includeCrash, String account, String remark) {
        this.activity = activity;
        this.callback = callback;
        this.includeCrash = includeCrash;
        this.account = account;
        this.remark = remark;
    }

    public void uploadLogs() {
        ApplicationEx.instance.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // upload catches every Exception and returns false, so the UI hop below is reached
                // for any Exception thrown during zipping or posting.
                final boolean uploaded = upload();
                // Posting through the activity makes the callbacks run on its main thread even
                // though upload ran on an executor thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (uploaded) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }

    private boolean upload() {
        PathManager pathManager = PathManager.getInstance();
        List<File> folders = new ArrayList<>();
        addIfExists(folders, pathManager.getLogDir());
        if (includeCrash) {
            addIfExists(folders, pathManager.getCrashDir());
        }
        // The millisecond timestamp in the name, as in tv_logs_<millis>.zip, keeps files from
        // separate uploads apart.
        File zip = new File(pathManager.getTmpDir(), "tv_logs_" + System.currentTimeMillis() + ".zip");
        DefaultHttpClient client = null;
        try {
            // The result of mkdirs is not checked, so a missing tmp folder only shows up if
            // zipping then fails.
            zip.getParentFile().mkdirs();
            ZipUtil.zipFiles(folders, zip);

            Map<String, String> params = new HashMap<>();
            // Null account or remark becomes an empty string, so the map never holds a null value
            // for signing.
            params.put("account", account == null ? "" : account);
            params.put("remark", remark == null ? "" : remark);
            params.put("fileName", zip.getName());
            HttpPost post = new HttpPost(NetConfig.getPortalBaseUrl() + UPLOAD_PATH);
            // The signed map is sent as request headers, not form fields, because the body is the
            // zip itself.
            Map<String, String> headers = ParamSigner.buildSignedParams(params);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    post.setHeader(header.getKey(), header.getValue());
                }
            }
            post.setEntity(new FileEntity(zip, "application/zip"));

            client = new DefaultHttpClient();
            // A new HttpClientConfig supplies the default timeouts.
            HttpUtils.applyTimeouts(new HttpClientConfig(), client);
            ProxyUtils.applyProxyParams(client, getClass().getName());
            HttpResponse response = client.execute(post);
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity());
            AppLog.i("LogUploader2", "upload " + zip.length() + " bytes: " + response.getStatusLine() + " " + body);
            // Only 200 counts as success; any other status, even another 2xx, returns false after
            // the reply is logged.
            return response.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
        } catch (Exception e) {
            AppLog.e("LogUploader2", "upload failed: " + e);
            return false;
        } finally {
            // Runs on every path, including when zipping threw before the file existed; deleting a
            // missing file just returns false.
            zip.delete();
            if (client != null) {
                // client stays null if the failure came before it was created; otherwise shutting
                // down its manager frees this one-off client's connections.
                client.getConnectionManager().shutdown();
            }
        }
    }

    /** A missing folder is left out: ZipUtil would open it as a file. */
    private static void addIfExists(List<File> folders, String path) {
        File folder = new File(path);
        if (folder.exists()) {
            folders.add(folder);
        }
    }

    public interface UploadCallback {
        void onSuccess();

        void onFailure();
    }
}
