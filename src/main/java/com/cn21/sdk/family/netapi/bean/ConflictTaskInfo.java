package com.cn21.sdk.family.netapi.bean;

/**
 * A file of a conflict task, and how to deal with its conflict.
 */
public class ConflictTaskInfo {

    public long fileId;
    public String fileName;
    public long isFolder;
    public long dealWay;
    public long isConflict;

    /**
     * Same form as TaskInfo.toJson, with dealWay added, for example {"fileId": "12", "fileName":
     * "a", "isFolder": 0, "dealWay": 1}.
     */
    public String toJson() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"fileId\": \"").append(this.fileId).append("\", ");
        sb.append("\"fileName\": \"").append(TaskInfo.escapeJson(this.fileName)).append("\", ");
        sb.append("\"isFolder\": ").append(this.isFolder).append(", ");
        sb.append("\"dealWay\": ").append(this.dealWay);
        sb.append("}");
        return sb.toString();
    }
}
