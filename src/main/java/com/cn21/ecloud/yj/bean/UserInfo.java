/*
 * Account summary whose display name is derived from loginName.
 */
package com.cn21.ecloud.yj.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String loginName;
    private String nameWithoutPostfix;
    public String headPortraitUrl;
    public long capacity;
    public long available;
    public long maxFilesize;
    public String nickName;

    public String getNameWithoutPostfix() {
        // A null or empty loginName returns "" and leaves the stored name unchanged.
        if (TextUtils.isEmpty(loginName)) {
            return "";
        } else {
            // Cuts at the last "@", so only the text after the final one is dropped; a name
            // without "@" is kept whole.
            int index = loginName.lastIndexOf("@");
            if (index < 0) {
                nameWithoutPostfix = loginName;
            } else {
                nameWithoutPostfix = loginName.substring(0, index);
            }
        }
        return nameWithoutPostfix;
    }

    /**
     * A value set here is replaced on the next getter call whenever loginName is non-empty.
     */
    public void setNameWithoutPostfix(String nameWithoutPostfix) {
        this.nameWithoutPostfix = nameWithoutPostfix;
    }
}
