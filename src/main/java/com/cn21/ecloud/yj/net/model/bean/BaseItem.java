/*
 * Base for list rows; itemType tells row kinds apart and defaults to 1.
 */
package com.cn21.ecloud.yj.net.model.bean;

public class BaseItem {

    public int itemType;
    public String parentName;

    public BaseItem() {
        itemType = 1;
    }
}
