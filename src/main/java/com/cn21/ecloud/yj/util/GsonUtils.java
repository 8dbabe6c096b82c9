/*
 * Wraps one shared Gson instance. Every method is synchronized on the class and returns null
 * instead of throwing when conversion fails.
 */
package com.cn21.ecloud.yj.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {

    private static Gson gson = new Gson();

    public static synchronized  <T> T fromJson(String json, Class<T> classOfT) {
        T result = null;
        // Null or empty json skips Gson entirely and yields null.
        if(!TextUtils.isEmpty(json)){
            try{
                result = gson.fromJson(json, classOfT);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return result;
    }

    public static synchronized <T> T fromJson(String json, Type typeOfT) {
        T result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                result = gson.fromJson(json, typeOfT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static synchronized  String toJson(Object src){
        String result = null;
        try{
            result = gson.toJson(src);
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }


}
