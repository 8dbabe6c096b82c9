/*
 * Response carrying a single url beside the base code and message.
 */
package com.cn21.ecloud.yj.bean;

public class CloudVideoRes extends BaseEntity
{
    public String url;
}
