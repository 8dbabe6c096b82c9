package com.cn21.ecloud.yj.net;

/**
 * The answer to one portal request, on the main thread: status 0 with the parsed reply, -1 when
 * the reply was empty or did not parse, or onError when the request itself failed.
 */
public interface ResponseCallback<T> {

    void onResponse(int status, T data);

    void onError(Exception e);
}
