package com.cn21.sdk.family.netapi.bean;

/**
 * An entry of a dynamics list, told apart by its type.
 */
public interface DynamicItemType {

    int getType();
}
