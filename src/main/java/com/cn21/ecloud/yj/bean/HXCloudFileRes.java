/*
 * Response listing recorded clips beside the base code and message.
 */
package com.cn21.ecloud.yj.bean;

import java.util.ArrayList;

public class HXCloudFileRes extends BaseEntity {

    public ArrayList<HXCloudFile> data;

}
