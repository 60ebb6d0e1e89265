/*
 * Holds a welcome message with its id and makes it Parcelable, writing id then message and reading
 * them back in that order through the private constructor that CREATOR calls.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class WelcomeMsg implements Parcelable {

    private String id, message;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * id must be written before message to match the constructor's reads; flags is unused.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(message);
    }

    /**
     * The only constructor, and private; a field is null here if null was written.
     */
    private WelcomeMsg(Parcel in) {
        id = in.readString();
        message = in.readString();
    }

    public static final Parcelable.Creator<WelcomeMsg> CREATOR = new Parcelable.Creator<WelcomeMsg>() {
        public WelcomeMsg createFromParcel(Parcel in) {
            return new WelcomeMsg(in);
        }

        public WelcomeMsg[] newArray(int size) {
            return new WelcomeMsg[size];
        }
    };
}
