/*
 * Carries an id, a description and a welcome text across Android component boundaries as a
 * Parcelable. An instance can only be created through CREATOR, which reads the three strings in
 * the same sequence that writeToParcel writes them.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ConferenceData implements Parcelable {
    private String id, description, welcome_text;


    /**
     * Private, so CREATOR is the only way to get a new instance; field values come from the parcel
     * or later setters.
     */
    private ConferenceData(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads id, description and welcome_text in the order writeToParcel writes them.
     */
    private void readFromParcel(Parcel parcel) {
        id = parcel.readString();
        description = parcel.readString();
        welcome_text = parcel.readString();
    }

    public static final Creator<ConferenceData> CREATOR = new Creator<ConferenceData>() {
        @Override
        public ConferenceData createFromParcel(Parcel in) {
            return new ConferenceData(in);
        }

        @Override
        public ConferenceData[] newArray(int size) {
            return new ConferenceData[size];
        }
    };

    /**
     * Returns the same CREATOR instance as the public static field.
     */
    public static Creator<ConferenceData> getCreator() {
        return CREATOR;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWelcome_text() {
        return welcome_text;
    }

    public void setWelcome_text(String welcome_text) {
        this.welcome_text = welcome_text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored; there are only three plain strings to write.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(description);
        parcel.writeString(welcome_text);
    }
}
