/*
 * Adapts the request library's callbacks to a ResponseCallback. A non-empty body is logged, parsed
 * into responseClass with GsonUtils and delivered with code 0. An empty body or a thrown exception
 * delivers -1 with null, and a request failure goes to onError.
 */
package com.cn21.ecloud.yj.util;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.Call;

import com.cn21.ecloud.yj.net.ResponseCallback;
import com.cn21.ecloud.yj.support.AppLog;

final class PostCallback extends com.c.a.a.b.c_2 {

    final ResponseCallback callback;
    final String url;
    final Class responseClass;

    PostCallback(ResponseCallback callback,String url,Class responseClass){
        this.callback = callback;
        this.url = url;
        this.responseClass = responseClass;
    }

    @Override
    public void a(Object response, int id) {
        String respStr = (String) response;
        handleResponse(respStr, id);
    }

    @Override
    public void a(Call call, Exception e, int id) {
        e.printStackTrace();
        AppLog.i(HttpHelper.TAG, " post onError Exception  --> ", e);

        callback.onError(e);
    }

    public void handleResponse(String response, int id) {

        // For the cloud file list URL, only the first 800 characters are logged. A shorter body
        // makes substring throw, and the full body is logged instead.
        if(!url.equals("http://portal.example/professionPlatform/iptv/getCloudFileList")) {
            AppLog.i(HttpHelper.TAG, "onResponse: -->" + response);
        }else{
            try{
                AppLog.i(HttpHelper.TAG, "onResponse: -->" + response.substring(0, 800));
            }catch(Exception e){
                AppLog.i(HttpHelper.TAG, "onResponse: -->" + response);
                e.printStackTrace();
            }
        }
        if(!TextUtils.isEmpty(response)){
            try{
                // GsonUtils catches parse errors and returns null, so malformed JSON usually
                // arrives as code 0 with a null object rather than -1.
                Object object = GsonUtils.fromJson(response, responseClass);
                Log.d("appdebug", "1 " + object);
                callback.onResponse(0, object);
            }catch(Exception e){
                e.printStackTrace();
                AppLog.i(HttpHelper.TAG, " post onResponse Exception --> ", e);
                callback.onResponse(-1, null);
            }
        } else{
            callback.onResponse(-1, null);
            AppLog.i(HttpHelper.TAG, "post response is empty");
        }
    }
}
