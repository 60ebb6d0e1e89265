/*
 * Describes one attendee tab by id, user type and user type name, parcelled as three strings in
 * that order. The private constructor reads them back directly, so code outside the class gets
 * instances from the public CREATOR. There is no getCreator helper here.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendeeTabs implements Parcelable {
    private String id;
    private String user_type;
    private String user_type_name;



    /**
     * Three reads match the three writes in writeToParcel; a new field must be added to both at
     * the same position.
     */
    private AttendeeTabs(Parcel source) {
            id = source.readString();
            user_type = source.readString();
            user_type_name = source.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(id);
        dest.writeString(user_type);
        dest.writeString(user_type_name);


    }

    /**
     * Public, like the other models' CREATOR: unparcelling looks it up by name.
     */
    public static final Creator<AttendeeTabs> CREATOR = new Creator<AttendeeTabs>() {
        @Override
        public AttendeeTabs createFromParcel(Parcel source) {
            return new AttendeeTabs(source);
        }

        @Override
        public AttendeeTabs[] newArray(int size) {
            return new AttendeeTabs[size];
        }
    };
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_type_name() {
        return user_type_name;
    }

    public void setUser_type_name(String user_type_name) {
        this.user_type_name = user_type_name;
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
