package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Message labels of the user.
 */
public class MsgTagsResult {

    public List<String> tags = new ArrayList<String>();
}
