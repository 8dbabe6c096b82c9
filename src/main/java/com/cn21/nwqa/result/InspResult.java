/*
 * Base for every inspection result; each subclass passes its own type string here.
 */
package com.cn21.nwqa.result;

/**
 * 检测结果基类
 */
public abstract class InspResult {

    /**
     * 检测类型
     */
    public String type;

    protected InspResult(String type) {
        this.type = type;
    }
}
