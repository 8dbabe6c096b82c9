package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The interfaces the server asks the client to test.
 */
public class ApiTestList {

    public List<ApiTestInfo> apiTestList = new ArrayList<ApiTestInfo>();
}
