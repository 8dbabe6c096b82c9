package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * State of a batch task (copy, move, delete of many files).
 */
public class BatchTaskStatus {

    public String taskId;
    public long taskStatus;
    public long subTaskCount;
    public long successedCount;
    public long failedCount;
    public long skipCount;
    public List<Long> successedFileIdList = new ArrayList<Long>();
}
