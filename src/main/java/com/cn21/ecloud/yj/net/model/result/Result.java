/*
 * Common status code and message that the other reply types extend.
 */
package com.cn21.ecloud.yj.net.model.result;

public class Result {
    public int code;

    public String msg;
}
