/*
 * Carries one tab's id, date, day and agenda text as strings and makes it Parcelable, writing and
 * reading the four fields in declaration order so the two sequences line up.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public  class ProgrammeTabs implements Parcelable {

    private String id, date, day, agenda;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getAgenda() {
        return agenda;
    }

    public void setAgenda(String agenda) {
        this.agenda = agenda;
    }


    /**
     * 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order id, date, day, agenda must match the private constructor's reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(date);
        dest.writeString(day);
        dest.writeString(agenda);
    }

    /**
     * The only constructor, and private, so new instances are built from a Parcel via CREATOR.
     */
    private ProgrammeTabs(Parcel in) {
        id = in.readString();
        date = in.readString();
        day = in.readString();
        agenda = in.readString();
    }

    public static final Parcelable.Creator<ProgrammeTabs> CREATOR = new Parcelable.Creator<ProgrammeTabs>() {

        public ProgrammeTabs createFromParcel(Parcel in) {
            return new ProgrammeTabs(in);
        }

        public ProgrammeTabs[] newArray(int size) {
            return new ProgrammeTabs[size];
        }
    };
}
