/*
 * Wraps a list of broadband entries for passing through an Android Parcel. The list is written
 * with writeTypedList and rebuilt with createTypedArrayList, which call the nested class's
 * writeToParcel and its CREATOR for each element, so the nested class's write and read order keeps
 * each entry intact. The nested class holds only a number and an order, and it is a separate type
 * from the top-level BroadbandInfo in this package.
 */
package com.cn21.sdk.family.netapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BroadbandList implements Parcelable {
    /**
     * Starts empty for new objects. After reading from a parcel, it holds whatever
     * createTypedArrayList returned, which is null if a null list was written.
     */
    public List<BroadbandInfo> broadbandList = new ArrayList<>();

    /**
     * Parcelled as the broadband number string followed by the order long, and read back in that
     * order.
     */
    public static class BroadbandInfo implements Parcelable {
        /**
         * 宽带号码
         */
        public String broadbandNumber;

        public long broadbandOrder;

        public BroadbandInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.broadbandNumber);
            dest.writeLong(this.broadbandOrder);
        }

        protected BroadbandInfo(Parcel in) {
            this.broadbandNumber = in.readString();
            this.broadbandOrder = in.readLong();
        }

        public static final Parcelable.Creator<BroadbandInfo> CREATOR = new Parcelable.Creator<BroadbandInfo>() {
            @Override
            public BroadbandInfo createFromParcel(Parcel source) {
                return new BroadbandInfo(source);
            }

            @Override
            public BroadbandInfo[] newArray(int size) {
                return new BroadbandInfo[size];
            }
        };
    }

    public BroadbandList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.broadbandList);
    }

    protected BroadbandList(Parcel in) {
        // Resolves to the nested BroadbandInfo.CREATOR, matching the nested type the list was
        // written with.
        this.broadbandList = in.createTypedArrayList(BroadbandInfo.CREATOR);
    }

    public static final Parcelable.Creator<BroadbandList> CREATOR = new Parcelable.Creator<BroadbandList>() {
        @Override
        public BroadbandList createFromParcel(Parcel source) {
            return new BroadbandList(source);
        }

        @Override
        public BroadbandList[] newArray(int size) {
            return new BroadbandList[size];
        }
    };
}
