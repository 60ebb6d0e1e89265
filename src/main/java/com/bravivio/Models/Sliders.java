/*
 * Holds one slider entry's id and image string and makes it Parcelable, writing id then image and
 * reading them back in that order through the private constructor that CREATOR calls.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class Sliders implements Parcelable {

    private String id, image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(image);
    }

    /**
     * The only constructor, and private; the read order, id then image, must mirror writeToParcel.
     */
    private Sliders(Parcel in) {
        id = in.readString();
        image = in.readString();
    }

    public static final Parcelable.Creator<Sliders> CREATOR = new Parcelable.Creator<Sliders>() {
        public Sliders createFromParcel(Parcel in) {
            return new Sliders(in);
        }

        public Sliders[] newArray(int size) {
            return new Sliders[size];
        }
    };
}
