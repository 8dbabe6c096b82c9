/*
 * Response carrying a list of cloud files beside the base code and message.
 */
package com.cn21.ecloud.yj.bean;

import java.util.ArrayList;

public class CloudFileRes extends BaseEntity
{
    public ArrayList<CloudFile> data;
}
