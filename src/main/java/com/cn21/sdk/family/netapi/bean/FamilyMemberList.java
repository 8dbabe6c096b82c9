package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of a family.
 */
public class FamilyMemberList {

    public List<FamilyMember> memberList = new ArrayList<FamilyMember>();
}
