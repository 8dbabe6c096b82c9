/*
 * Models one activity entry by a user with its attached files, and maps the entry to a display
 * type through getType.
 */
package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

public class DynamicItem implements DynamicItemType {
    public long dynamicId;
    public User user;
    public int dynamicType;
    public long fileAmount;
    public String opTime;
    public DynamicLikeMap dynamicLikeMap;
    public List<FileDynamicV2> filedynamicList = new ArrayList<>();

    public static class User {
        public long userId;
        public String nickname;
        public String userAccount;
        public String headPortraitUrl;
    }

    /**
     * Returns 0 for an empty file list and 5 for a single file whose animeLabel is 1. Any other
     * single file returns its mediaType, and two or more files or a null list return 6. For
     * example, one file with animeLabel 0 and mediaType 3 gives 3.
     */
    @Override
    public int getType() {
        if (filedynamicList != null) {
            if (filedynamicList.size() == 0) {
                return 0;
            } else if (filedynamicList.size() == 1) {
                if (filedynamicList.get(0).animeLabel == 1) {
                    // 动画
                    return 5;
                } else {
                    // 正常数据
                    return filedynamicList.get(0).mediaType;
                }
            } else {
                // 多条数据
                return 6;
            }
        }
        return 6;
    }
}
