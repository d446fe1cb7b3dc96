/*
 * Carries a String-to-Object map through a Parcel. writeToParcel writes the map, and CREATOR reads
 * it back into a new instance. Values must be types that Parcel can write, or writing fails at
 * runtime.
 */
package com.velmerix.mobile.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings(value = "unchecked")
public class BaseMapParcelable implements Parcelable {

    private Map<String, Object> parcelMap = new HashMap<String, Object>();


    public static final Creator<BaseMapParcelable> CREATOR = new Creator<BaseMapParcelable>() {
        @Override
        public BaseMapParcelable[] newArray(int arg0) {
            return null;
        }

        @Override
        public BaseMapParcelable createFromParcel(Parcel arg0) {
            BaseMapParcelable hmp = new BaseMapParcelable();
            // readHashMap builds a new map that replaces the empty default map of the fresh
            // instance.
            hmp.parcelMap = arg0.readHashMap(Map.class.getClassLoader());
            return hmp;
        }
    };

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeMap(this.parcelMap);
    }


    /**
     * Stores the caller's map object itself, so later changes the caller makes to it are what gets
     * parcelled.
     */
    public void setParcelMap(Map<String, Object> map) {
        this.parcelMap = map;
    }

    public Map<String, Object> getParcelMap() {
        return this.parcelMap;
    }
}
