/*
 * Carries one camera's parent, name, key, x, y and online flag through an Intent as a Parcelable,
 * and orders cameras by name through compareTo.
 */
package com.torderel.iboxcamera.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A camera handed to the play screen; ordered by name.
 */
public class RenvivoCameraParcelable implements Parcelable, Comparable {

    public static final Parcelable.Creator CREATOR = new CameraParcelCreator();

    public String parent;
    public String name;
    public String key;
    public String x;
    public String y;
    public boolean online;

    public RenvivoCameraParcelable() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every later value into the wrong field.
     */
    public RenvivoCameraParcelable(Parcel source) {
        parent = source.readString();
        name = source.readString();
        key = source.readString();
        x = source.readString();
        y = source.readString();
        online = source.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parent);
        dest.writeString(name);
        dest.writeString(key);
        dest.writeString(x);
        dest.writeString(y);
        // The online flag travels as 1 or 0, and the Parcel constructor turns any nonzero value
        // back into true.
        dest.writeInt(online ? 1 : 0);
    }

    @Override
    public int compareTo(Object another) {
        // Both names must be non-null and the argument must be this class. The order is String's
        // case-sensitive order, so "Yard" sorts before "garden".
        return this.name.compareTo(((RenvivoCameraParcelable) another).name);
    }
}
