/*
 * Describes one file or folder task and renders it as a JSON object by hand, escaping the file
 * name through escapeJson.
 */
package com.cn21.sdk.family.netapi.bean;

public class TaskInfo {

    public static final long TASK_TAG_FILE = 0;
    public static final long TASK_TAG_FOLDER = 1;

    public long fileId;
    public String fileName;
    public long isFolder;

    /**
     * fileId is emitted as a quoted string while isFolder stays a bare number. For ID 42, name a"b
     * and isFolder 0 the result is {"fileId": "42", "fileName": "a\"b", "isFolder": 0}. A null
     * fileName becomes the quoted text null.
     */
    public String toJson() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"fileId\": \"").append(this.fileId).append("\", ");
        sb.append("\"fileName\": \"").append(escapeJson(this.fileName)).append("\", ");
        sb.append("\"isFolder\": ").append(this.isFolder);
        sb.append("}");
        return sb.toString();
    }

    static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

}
