/*
 * Summary record for an attendee holding eight strings: id, badge name, part_distributionship,
 * designation, user type, image, mobile and location. It can be built directly through the
 * eight-argument constructor or rebuilt from a Parcel through CREATOR. The private Parcel
 * constructor reads the strings inline in the same order writeToParcel writes them. That order is
 * also the declaration order and the public constructor's argument order, so all three line up.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class AttendeesData implements Parcelable {
    private String id;
    private String badge_name;
    private String part_distributionship;
    private String designation;
    private String user_type;
    private String image;
    private String mobile;
    private String location;


    /**
     * Only CREATOR calls this. A field added later must be read here at the same position it is
     * written in writeToParcel, or it and every field after it will shift.
     */
    private AttendeesData(Parcel in)
    {
           id = in.readString();
           badge_name = in.readString();
           part_distributionship = in.readString();
           designation = in.readString();
           user_type = in.readString();
           image = in.readString();
           mobile = in.readString();
        location = in.readString();
    }

    /**
     * The arguments are eight positional strings with no checks. Passing, say, badge_name and
     * designation in swapped slots compiles and stores them swapped.
     */
    public AttendeesData(String id, String badge_name, String part_distributionship, String designation, String user_type, String image, String mobile, String location) {
        this.id = id;
        this.badge_name = badge_name;
        this.part_distributionship = part_distributionship;
        this.designation = designation;
        this.user_type = user_type;
        this.image = image;
        this.mobile = mobile;
        this.location = location;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight writes, each matched one-for-one by a read in the Parcel constructor; flags
        // changes nothing here.
        dest.writeString(id);
        dest.writeString(badge_name);
        dest.writeString(part_distributionship);
        dest.writeString(designation);
        dest.writeString(user_type);
        dest.writeString(image);
        dest.writeString(mobile);
        dest.writeString(location);


    }

    /**
     * Public, as unparcelling looks it up by name; also reached through getCreator().
     */
    public static final Creator<AttendeesData> CREATOR = new Creator<AttendeesData>() {
        @Override
        public AttendeesData createFromParcel(Parcel source) {
            return new AttendeesData(source);
        }

        @Override
        public AttendeesData[] newArray(int size) {
            return new AttendeesData[size];
        }
    };

    public static Creator<AttendeesData> getCreator() {
        return CREATOR;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBadge_name() {
        return badge_name;
    }

    public void setBadge_name(String badge_name) {
        this.badge_name = badge_name;
    }

    public String getPart_distributionship() {
        return part_distributionship;
    }

    public void setPart_distributionship(String part_distributionship) {
        this.part_distributionship = part_distributionship;
    }

    public String getDesignation() {
        return designation;
    }
    public void setDesignation()
    {
        this.designation=designation;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
