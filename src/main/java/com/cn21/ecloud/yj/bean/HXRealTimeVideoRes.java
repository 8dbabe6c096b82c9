/*
 * Live-video response whose data field is decrypted into the stream URL when getUrl is called.
 */
package com.cn21.ecloud.yj.bean;

import android.util.Log;

import com.ralviria.jsictvideodes.StringCrypt;

public class HXRealTimeVideoRes extends BaseEntity {

    public String data;

    public String getUrl() {
        String url = "";
        try {
            Log.i(">>>>>>>>","HXRealTimeVideoRes.data,"+this.data);
            // If decryption throws, the error is printed and an empty string is returned.
            url = StringCrypt.decrypt(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
