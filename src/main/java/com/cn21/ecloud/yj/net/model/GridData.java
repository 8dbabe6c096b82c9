/*
 * Serializable holder pairing a device code and name with an integer order. The no-arg constructor
 * leaves all three at their defaults, and toString prints every field for logging.
 */
package com.cn21.ecloud.yj.net.model;

import java.io.Serializable;

public class GridData implements Serializable {

    public int order;
    public String deviceCode;
    public String deviceName;

    public GridData() {

    }

    public GridData(int order, String deviceCode, String deviceName) {
        this.order = order;
        this.deviceCode = deviceCode;
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        return "GridData{" +
                "order=" + order +
                ", deviceCode='" + deviceCode + '\'' +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
