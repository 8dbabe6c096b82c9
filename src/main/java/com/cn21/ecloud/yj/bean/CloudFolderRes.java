/*
 * Response carrying a list of cloud folders beside the base code and message.
 */
package com.cn21.ecloud.yj.bean;

import java.util.ArrayList;

public class CloudFolderRes extends BaseEntity
{
    public ArrayList<CloudFolder> data;
}
