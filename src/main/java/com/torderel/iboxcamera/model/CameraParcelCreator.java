/*
 * Creator for RenvivoCameraParcelable: the raw Parcelable.Creator methods forward to typed helpers
 * that build an instance from the Parcel and allocate an array of the given size, whose slots
 * start null.
 */
package com.torderel.iboxcamera.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CameraParcelCreator implements Parcelable.Creator {

    public RenvivoCameraParcelable parseParcel(Parcel source) {
        return new RenvivoCameraParcelable(source);
    }

    public RenvivoCameraParcelable[] newCameraArray(int size) {
        return new RenvivoCameraParcelable[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parseParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newCameraArray(size);
    }
}
