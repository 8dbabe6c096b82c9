package com.cn21.sdk.family.netapi.bean;

import java.util.List;

/**
 * A page of a family's dynamics.
 */
public class FamilyDynamic {

    public long familyId;
    public long amount;
    public List<DynamicItem> dynamicList;
}
