/*
 * Each method builds an ApiRequest with the caller's token and device code, adds the fields its
 * call needs and posts to a portal path. The reply arrives through the callback parsed as the
 * named result class. The files of a day come from one of two paths, the IPTV platform or the
 * smart-home one, which share the same fields from dayRequest.
 */
package com.cn21.ecloud.yj.net.api;

import android.content.Context;

import com.cn21.ecloud.yj.bean.CloudFileRes;
import com.cn21.ecloud.yj.bean.CloudFolderRes;
import com.cn21.ecloud.yj.bean.CloudVideoRes;
import com.cn21.ecloud.yj.bean.HXCloudFileRes;
import com.cn21.ecloud.yj.bean.HXCloudVideoRes;
import com.cn21.ecloud.yj.net.ResponseCallback;

/**
 * Cloud recordings of a device: the days that have some (folders), the files of a day, and the
 * URL of one file. The smart-home calls are the same for devices of the family platform.
 */
public class CloudFileApi {

    /**
     * The context is accepted but not kept; the class holds no state, so one instance serves any
     * number of calls.
     */
    public CloudFileApi(Context context) {
    }

    public void listCloudFolders(String apiKey, String token, String deviceCode,
                                 ResponseCallback<CloudFolderRes> callback) {
        // Only this call sends an apiKey; the others identify the caller by accessToken alone.
        new ApiRequest().put("apiKey", apiKey).put("accessToken", token).put("deviceCode", deviceCode)
                .post("professionPlatform/iptv/getCloudFolderList", CloudFolderRes.class, callback);
    }

    public void listCloudFiles(String token, String deviceCode, String date, int pageNo,
                               ResponseCallback<CloudFileRes> callback) {
        dayRequest(token, deviceCode, date, pageNo)
                .post("professionPlatform/iptv/getCloudFileList", CloudFileRes.class, callback);
    }

    public void listHxCloudFiles(String token, String deviceCode, String date, int pageNo,
                                 ResponseCallback<HXCloudFileRes> callback) {
        dayRequest(token, deviceCode, date, pageNo)
                .post("app/tv/querySmartHomeYunFile", HXCloudFileRes.class, callback);
    }

    /** The URL comes back encrypted (UrlCrypto). */
    public void getFileUrlById(String token, String deviceCode, String fileId, String type,
                               ResponseCallback<CloudVideoRes> callback) {
        new ApiRequest().put("accessToken", token).put("deviceCode", deviceCode).put("fileId", fileId)
                .put("type", type)
                .post("professionPlatform/iptv/getFileUrlById", CloudVideoRes.class, callback);
    }

    public void getFamilyFileDownloadUrl(String token, String deviceCode, String fileId,
                                         ResponseCallback<HXCloudVideoRes> callback) {
        // Unlike getFileUrlById, this call sends no type field.
        new ApiRequest().put("accessToken", token).put("deviceCode", deviceCode).put("fileId", fileId)
                .post("app/tv/getFamilyFileDownloadUrl", HXCloudVideoRes.class, callback);
    }

    private static ApiRequest dayRequest(String token, String deviceCode, String date, int pageNo) {
        // put turns pageNo into text with String.valueOf, so page 2 goes out as "2"; both list
        // methods send these same four fields.
        return new ApiRequest().put("accessToken", token).put("deviceCode", deviceCode).put("date", date)
                .put("pageNo", pageNo);
    }
}
