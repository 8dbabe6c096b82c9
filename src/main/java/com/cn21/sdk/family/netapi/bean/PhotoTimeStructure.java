package com.cn21.sdk.family.netapi.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The periods that hold photos.
 */
public class PhotoTimeStructure {

    public List<CoverAbstract> coverAbstracts = new ArrayList<CoverAbstract>();
}
