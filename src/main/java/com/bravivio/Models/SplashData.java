/*
 * Holds splash content, meaning a conference id, two image strings and a text, and makes it
 * Parcelable. The public constructor sets all five fields at once. The private Parcel constructor,
 * called by CREATOR, restores them in the order writeToParcel wrote them.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class SplashData implements Parcelable {

    private String id, conference_id, image1, image2, text;

    /**
     * Stores each argument as given, null included, with no checks.
     */
    public SplashData(String id, String conference_id, String image1, String image2, String text) {
        this.id = id;
        this.conference_id = conference_id;
        this.image1 = image1;
        this.image2 = image2;
        this.text = text;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConference_id() {
        return conference_id;
    }

    public void setConference_id(String conference_id) {
        this.conference_id = conference_id;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is id, conference_id, image1, image2, text. The Parcel constructor must read in
     * this order or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(conference_id);
        parcel.writeString(image1);
        parcel.writeString(image2);
        parcel.writeString(text);
    }

    /**
     * Private, so outside code builds instances with the five-argument constructor or through
     * CREATOR.
     */
    private SplashData(Parcel in) {
        id = in.readString();
        conference_id = in.readString();
        image1 = in.readString();
        image2 = in.readString();
        text = in.readString();
    }

    public static final Parcelable.Creator<SplashData> CREATOR = new Parcelable.Creator<SplashData>() {
        public SplashData createFromParcel(Parcel in) {
            return new SplashData(in);
        }

        public SplashData[] newArray(int size) {
            return new SplashData[size];
        }
    };
}
