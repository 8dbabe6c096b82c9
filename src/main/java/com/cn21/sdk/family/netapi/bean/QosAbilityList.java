/*
 * Wraps a list of QosInfo entries so the whole list can be passed as one Parcelable or
 * Serializable object. The list starts out empty rather than null, and a Parcel round trip
 * rebuilds it as a new ArrayList.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QosAbilityList implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public List<QosInfo> qosAbilityList = new ArrayList<QosInfo>();

    public QosAbilityList() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element with writeValue, so every QosInfo is marshalled through
        // its own Parcelable methods.
        dest.writeList(this.qosAbilityList);
    }

    protected QosAbilityList(Parcel in) {
        // readList appends to the list it is given, so a fresh empty list is created first and the
        // elements are resolved with QosInfo's class loader.
        this.qosAbilityList = new ArrayList<QosInfo>();
        in.readList(this.qosAbilityList, QosInfo.class.getClassLoader());
    }

    public static final Creator<QosAbilityList> CREATOR = new QosAbilityListCreator();
}
