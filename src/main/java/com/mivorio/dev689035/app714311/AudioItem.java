/*
 * A parcelable audio item with no fields: nothing is written to a parcel, and each item read back
 * is a new empty instance.
 */
package com.mivorio.dev689035.app714311;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that the audio service's broadcast carries.
 */
public class AudioItem implements Parcelable {
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        public AudioItem createFromParcel(Parcel in) {
            // Reads nothing back, to match writeToParcel writing nothing.
            return new AudioItem();
        }

        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
    }
}
