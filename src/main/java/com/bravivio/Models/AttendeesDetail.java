/*
 * Full detail record for one attendee: 27 string fields covering identity, badge and user type,
 * travel entries prefixed dep_ and arr_, stay entries check_in and check_out, plus zone, mobile
 * and image. It is Parcelable. writeToParcel and readFromParcel share one fixed sequence that
 * starts with dep_from and places id sixth, so it does not follow the declaration order. Instances
 * come only from a Parcel through CREATOR, since the sole constructor is private. After that, the
 * setters can change individual fields.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendeesDetail implements Parcelable {
    /**
     * Every field is a String, including the dates, times and sizes, so this class does no parsing
     * or validation. Values keep whatever format the parcel or a setter supplied, and any may be
     * null.
     */
    private String id;
    private String dep_from;
    private String arr_pnr_number;
    private String tshirt_size;
    private String location;
    private String designation;
    private String dep_pnr_number;
    private String dep_flt_name;
    private String arr_from;
    private String arr_date;
    private String gender;
    private String dep_time;
    private String flight_name;
    private String dep_date;
    private String arr_time;
    private String user_type;
    private String empcode;
    private String arr_flt_number;
    private String meal_preferance;
    private String check_out ;
    private String check_in;
    private String dep_flt_number;
    private String part_distributionship;
    private String badge_name;
    private String zone;
    private String mobile;
    private String image;


    /**
     * Private and used only by CREATOR; all 27 reads are kept in readFromParcel so the sequence is
     * maintained in one place.
     */
    private AttendeesDetail(Parcel in) {

         readFromParcel(in);

    }

    public static final Creator<AttendeesDetail> CREATOR = new Creator<AttendeesDetail>() {
        @Override
        public AttendeesDetail createFromParcel(Parcel in) {
            return new AttendeesDetail(in);
        }

        @Override
        public AttendeesDetail[] newArray(int size) {
            return new AttendeesDetail[size];
        }
    };

    /**
     * The 27 reads mirror the 27 writes in writeToParcel one-for-one. Suppose the id read were
     * moved to the top: id would receive dep_from's value, dep_from would get arr_pnr_number,
     * arr_pnr_number would get tshirt_size, tshirt_size would get location, location would get
     * designation, and designation would get id. Fields after dep_pnr_number would still be
     * correct, so the damage is easy to miss. Any reorder, insertion or removal here must be made
     * identically in writeToParcel.
     */
    private void readFromParcel(Parcel in) {

        dep_from = in.readString();
        arr_pnr_number = in.readString();
        tshirt_size = in.readString();
        location = in.readString();
        designation = in.readString();
        id = in.readString();
        dep_pnr_number = in.readString();
        dep_flt_name = in.readString();
        arr_from = in.readString();
        arr_date = in.readString();
        gender = in.readString();
        dep_time = in.readString();
        flight_name = in.readString();
        dep_date = in.readString();
        arr_time = in.readString();
        user_type = in.readString();
        empcode = in.readString();
        arr_flt_number = in.readString();
        meal_preferance = in.readString();
        check_out = in.readString();
        check_in = in.readString();
        dep_flt_number = in.readString();
        part_distributionship = in.readString();
        badge_name = in.readString();
        zone = in.readString();
        mobile = in.readString();
        image = in.readString();

    }

    /**
     * Writes in the same order readFromParcel reads, not declaration order. flags is ignored, so
     * every call writes all 27 strings, nulls included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(dep_from);
        dest.writeString(arr_pnr_number);
        dest.writeString(tshirt_size);
        dest.writeString(location);
        dest.writeString(designation);
        dest.writeString(id);
        dest.writeString(dep_pnr_number);
        dest.writeString(dep_flt_name);
        dest.writeString(arr_from);
        dest.writeString(arr_date);
        dest.writeString(gender);
        dest.writeString(dep_time);
        dest.writeString(flight_name);
        dest.writeString(dep_date);
        dest.writeString(arr_time);
        dest.writeString(user_type);
        dest.writeString(empcode);
        dest.writeString(arr_flt_number);
        dest.writeString(meal_preferance);
        dest.writeString(check_out);
        dest.writeString(check_in);
        dest.writeString(dep_flt_number);
        dest.writeString(part_distributionship);
        dest.writeString(badge_name);
        dest.writeString(zone);
        dest.writeString(mobile);
        dest.writeString(image);

    }

    /**
     * Returns the shared static CREATOR, the same instance on every call.
     */
    public static Creator<AttendeesDetail> getCreator() {
        return CREATOR;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessors below follow declaration order. Only the read and write sequences have to
     * agree, so adding an accessor needs no change to the parcel methods.
     */
    public String getDep_from() {
        return dep_from;
    }

    public void setDep_from(String dep_from) {
        this.dep_from = dep_from;
    }

    public String getArr_pnr_number() {
        return arr_pnr_number;
    }

    public void setArr_pnr_number(String arr_pnr_number) {
        this.arr_pnr_number = arr_pnr_number;
    }

    public String getTshirt_size() {
        return tshirt_size;
    }

    public void setTshirt_size(String tshirt_size) {
        this.tshirt_size = tshirt_size;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getDep_pnr_number() {
        return dep_pnr_number;
    }

    public void setDep_pnr_number(String dep_pnr_number) {
        this.dep_pnr_number = dep_pnr_number;
    }

    public String getDep_flt_name() {
        return dep_flt_name;
    }

    public void setDep_flt_name(String dep_flt_name) {
        this.dep_flt_name = dep_flt_name;
    }

    public String getArr_from() {
        return arr_from;
    }

    public void setArr_from(String arr_from) {
        this.arr_from = arr_from;
    }

    public String getArr_date() {
        return arr_date;
    }

    public void setArr_date(String arr_date) {
        this.arr_date = arr_date;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDep_time() {
        return dep_time;
    }

    public void setDep_time(String dep_time) {
        this.dep_time = dep_time;
    }

    public String getFlight_name() {
        return flight_name;
    }

    public void setFlight_name(String flight_name) {
        this.flight_name = flight_name;
    }

    public String getDep_date() {
        return dep_date;
    }

    public void setDep_date(String dep_date) {
        this.dep_date = dep_date;
    }

    public String getArr_time() {
        return arr_time;
    }

    public void setArr_time(String arr_time) {
        this.arr_time = arr_time;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getEmpcode() {
        return empcode;
    }

    public void setEmpcode(String empcode) {
        this.empcode = empcode;
    }

    public String getArr_flt_number() {
        return arr_flt_number;
    }

    public void setArr_flt_number(String arr_flt_number) {
        this.arr_flt_number = arr_flt_number;
    }

    public String getMeal_preferance() {
        return meal_preferance;
    }

    public void setMeal_preferance(String meal_preferance) {
        this.meal_preferance = meal_preferance;
    }

    public String getCheck_out() {
        return check_out;
    }

    public void setCheck_out(String check_out) {
        this.check_out = check_out;
    }

    public String getCheck_in() {
        return check_in;
    }

    public void setCheck_in(String check_in) {
        this.check_in = check_in;
    }

    public String getDep_flt_number() {
        return dep_flt_number;
    }

    public void setDep_flt_number(String dep_flt_number) {
        this.dep_flt_number = dep_flt_number;
    }

    public String getPart_distributionship() {
        return part_distributionship;
    }

    public void setPart_distributionship(String part_distributionship) {
        this.part_distributionship = part_distributionship;
    }

    public String getBadge_name() {
        return badge_name;
    }

    public void setBadge_name(String badge_name) {
        this.badge_name = badge_name;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        // Zero: only strings are parcelled, with no file descriptors.
        return 0;
    }

}
