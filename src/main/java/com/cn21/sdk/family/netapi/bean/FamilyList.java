package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The families of the user.
 */
public class FamilyList {

    public List<Family> familyList = new ArrayList<Family>();
}
