/*
 * Wraps a company name together with a list of emergency contacts, as an Android Parcelable whose
 * parcel form holds a single string. Instances come only from CREATOR through the private
 * constructor.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EmergencyData implements Parcelable {
    private String company_name;

    private EmergencyData(Parcel in){
        company_name = in.readString();

    }

    public static final Creator<EmergencyData> CREATOR = new Creator<EmergencyData>() {
        @Override
        public EmergencyData createFromParcel(Parcel in) {
            return new EmergencyData(in);
        }

        @Override
        public EmergencyData[] newArray(int size) {
            return new EmergencyData[size];
        }
    };

    /**
     * Public list with no getter or setter; callers read and assign it directly.
     */
    public ArrayList<EmergencyContacts> contacts;
    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one string, matching the single readString in the private constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(company_name);
    }
}
