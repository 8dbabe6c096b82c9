/*
 * Lists message task states, and the list starts empty rather than null.
 */
package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * States of message tasks.
 */
public class MsgTaskList {

    public List<MsgTaskInfoBean> msgTaskList = new ArrayList<MsgTaskInfoBean>();
}
