package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The flow packs of a mobile number.
 */
public class FlowPackStatusInfo {

    public String mobile;
    public int status;
    public ArrayList<FlowPackBean> flowPackList;
}
