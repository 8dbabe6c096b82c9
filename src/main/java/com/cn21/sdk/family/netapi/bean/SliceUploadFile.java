package com.cn21.sdk.family.netapi.bean;

/**
 * A sliced upload the platform opened: its id and where its slices go and are committed.
 */
public class SliceUploadFile {

    public long uploadFileId;
    public String fileUploadUrl;
    public String fileCommitUrl;
}
