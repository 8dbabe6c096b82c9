package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch task that stopped on name conflicts, with its sub tasks.
 */
public class ConflictTask {

    public String taskId;
    public long targetFolderId;
    public long taskType;
    public List<ConflictTaskInfo> taskInfos = new ArrayList<ConflictTaskInfo>();
}
