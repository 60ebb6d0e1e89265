/*
 * Describes one flight record for a user, with date, departure time, route, flight number and
 * name, terminal and extra info, all as strings in an Android Parcelable. The only constructor is
 * private and reads a parcel, so instances come from CREATOR and are changed later through
 * setters. writeToParcel and the constructor must list the eleven fields in the same order. Date
 * and time values are not parsed or validated here.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class FlightDetailData implements Parcelable {
    /**
     * Eleven string fields; nulls are kept as nulls through parceling.
     */
    private String id, user_type, user_id, date, dep_time, flight_from, flight_to, flight_number, flight_name, terminal, info;

    /**
     * Reads in the order id, user_type, user_id, date, dep_time, flight_from, flight_to,
     * flight_number, flight_name, terminal, info.
     */
    private FlightDetailData(Parcel in) {
        id = in.readString();
        user_type = in.readString();
        user_id = in.readString();
        date = in.readString();
        dep_time = in.readString();
        flight_from = in.readString();
        flight_to = in.readString();
        flight_number = in.readString();
        flight_name = in.readString();
        terminal = in.readString();
        info = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a record; newArray only allocates the typed array.
     */
    public static final Creator<FlightDetailData> CREATOR = new Creator<FlightDetailData>() {
        @Override
        public FlightDetailData createFromParcel(Parcel in) {
            return new FlightDetailData(in);
        }

        @Override
        public FlightDetailData[] newArray(int size) {
            return new FlightDetailData[size];
        }
    };

    /**
     * Returns the same object as the public CREATOR field.
     */
    public static Creator<FlightDetailData> getCreator() {
        return CREATOR;
    }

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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDep_time() {
        return dep_time;
    }

    public void setDep_time(String dep_time) {
        this.dep_time = dep_time;
    }

    public String getFlight_from() {
        return flight_from;
    }

    public void setFlight_from(String flight_from) {
        this.flight_from = flight_from;
    }

    public String getFlight_to() {
        return flight_to;
    }

    public void setFlight_to(String flight_to) {
        this.flight_to = flight_to;
    }

    public String getFlight_number() {
        return flight_number;
    }

    public void setFlight_number(String flight_number) {
        this.flight_number = flight_number;
    }

    public String getFlight_name() {
        return flight_name;
    }

    public void setFlight_name(String flight_name) {
        this.flight_name = flight_name;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Returns 0; only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the eleven strings in the constructor's read order; the second argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(id);
        dest.writeString(user_type);
        dest.writeString(user_id);
        dest.writeString(date);
        dest.writeString(dep_time);
        dest.writeString(flight_from);
        dest.writeString(flight_to);
        dest.writeString(flight_number);
        dest.writeString(flight_name);
        dest.writeString(terminal);
        dest.writeString(info);
    }
}
