/*
 * Holds one slide record as an id, a title and an image string, and passes it between Android
 * components as a Parcelable. The only constructor is private and reads from a parcel, so new
 * objects come from CREATOR; the setters can change fields afterwards.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ConferenceSlides implements Parcelable {
    private String id, title, image;


    /**
     * Private; CREATOR is the only caller.
     */
    private ConferenceSlides(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The field sequence id, title, image must match writeToParcel.
     */
    private void readFromParcel(Parcel parcel) {
        id = parcel.readString();
        title = parcel.readString();
        image = parcel.readString();
    }

    public static final Creator<ConferenceSlides> CREATOR = new Creator<ConferenceSlides>() {
        @Override
        public ConferenceSlides createFromParcel(Parcel in) {
            return new ConferenceSlides(in);
        }

        @Override
        public ConferenceSlides[] newArray(int size) {
            return new ConferenceSlides[size];
        }
    };

    /**
     * Returns the same CREATOR as the public field.
     */
    public static Creator<ConferenceSlides> getCreator() {
        return CREATOR;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    /**
     * Writes id, title, image in the same sequence readFromParcel reads them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(image);
    }
}
