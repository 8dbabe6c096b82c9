package com.cn21.ecloud.yj.net;

import com.cn21.ecloud.yj.account.TransferTask;
import com.cn21.ecloud.yj.util.HttpClientConfig;
import com.cn21.ecloud.yj.util.HttpUtils;
import com.cn21.ecloud.yj.util.ProxyUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads a URL, or a byte range of it, into a stream over the Apache HTTP client, reporting
 * each chunk to a TransferListener. abortService stops a download under way from another thread.
 */
public class HttpDownloader implements TransferTask {

    private static final int BUFFER_SIZE = 8192;

    private final HttpClient client = new DefaultHttpClient();
    private volatile HttpGet request;
    private volatile boolean aborted;

    /**
     * A null config takes the default timeouts.
     */
    public HttpDownloader(HttpClientConfig config) {
        HttpUtils.applyTimeouts(config != null ? config : new HttpClientConfig(), client);
        ProxyUtils.applyProxyParams(client, getClass().getName());
    }

    /**
     * Writes bytes start to end (both included; end 0 means to the last byte) of url into out. The
     * listener hears (increment, loaded, totalSize) after each chunk, totalSize being the length
     * the server announced for the range, or -1.
     */
    public void download(String url, long start, long end, OutputStream out,
                         TransferTask.TransferListener listener) throws IOException {
        if (aborted) {
            throw new CancellationException("download aborted");
        }
        HttpGet get = new HttpGet(url);
        if (start > 0 || end > 0) {
            get.setHeader("Range", "bytes=" + start + "-" + (end > 0 ? String.valueOf(end) : ""));
        }
        request = get;
        try {
            if (aborted) {
                throw new CancellationException("download aborted");
            }
            HttpResponse response = client.execute(get);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            if ((status != HttpStatus.SC_OK && status != HttpStatus.SC_PARTIAL_CONTENT) || entity == null) {
                get.abort();
                throw new IOException("download " + url + " failed with status " + status);
            }
            long totalSize = entity.getContentLength();
            long loaded = 0;
            InputStream in = entity.getContent();
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    loaded += n;
                    if (listener != null) {
                        listener.onProgress(this, n, loaded, totalSize);
                    }
                }
            } finally {
                in.close();
            }
            if (listener != null) {
                listener.onFinish(this);
            }
        } catch (IOException e) {
            if (aborted) {
                throw new CancellationException("download aborted");
            }
            throw e;
        } finally {
            request = null;
        }
    }

    public void abortService() {
        aborted = true;
        HttpGet get = request;
        if (get != null) {
            get.abort();
        }
    }
}
