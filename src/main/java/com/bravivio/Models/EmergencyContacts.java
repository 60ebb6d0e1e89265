/*
 * Holds one emergency contact as a name and a mobile number string, parceled as two strings.
 * Instances come only from CREATOR, which reads name and then mobile, the same order writeToParcel
 * writes them.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class EmergencyContacts implements Parcelable {
    private String name, mobile;

    /**
     * Private; the name must be read before mobile to match writeToParcel.
     */
    private EmergencyContacts(Parcel in) {
        name = in.readString();
        mobile = in.readString();
    }

    public static final Creator<EmergencyContacts> CREATOR = new Creator<EmergencyContacts>() {
        @Override
        public EmergencyContacts createFromParcel(Parcel in) {
            return new EmergencyContacts(in);
        }

        @Override
        public EmergencyContacts[] newArray(int size) {
            return new EmergencyContacts[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name then mobile; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mobile);
    }
}
