/*
 * Holds an upload's ID, upload and commit URLs, existing-data flag, waiting time and size.
 */
package com.cn21.sdk.family.netapi.bean;

public class UploadFile {

    public long uploadFileId;
    public String fileUploadUrl;
    public String fileCommitUrl;
    public boolean fileDataExists;
    /**
     * Starts at -1, so a zero assigned later stays distinguishable from the initial value.
     */
    public long waitingTime = -1;
    public long size;

    public UploadFile() {
    }

}
