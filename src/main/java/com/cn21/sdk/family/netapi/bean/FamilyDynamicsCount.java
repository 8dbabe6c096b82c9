package com.cn21.sdk.family.netapi.bean;

import java.util.List;

/**
 * New dynamics per family.
 */
public class FamilyDynamicsCount {

    public List<FamilyMesCount> familyMesNumListResp;
}
