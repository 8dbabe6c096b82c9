/*
 * Entity carrying a device's FeatureSet along with whatever BaseEntity supplies.
 */
package com.cn21.ecloud.yj.net.model.bean;

import com.cn21.ecloud.yj.bean.BaseEntity;

/**
 * 设备能力
 */
public class DeviceAbility extends BaseEntity {

    public FeatureSet featureSet;
}
