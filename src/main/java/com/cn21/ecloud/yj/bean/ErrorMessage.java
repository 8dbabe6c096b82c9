/*
 * Error code and message pair, both defaulting to empty strings.
 */
package com.cn21.ecloud.yj.bean;

public class ErrorMessage {
    public String code = "";//错误码
    public String message = "";//错误消息
}
