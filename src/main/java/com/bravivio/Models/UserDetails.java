/*
 * Holds one user's profile as eleven string fields and makes it Parcelable; among the fields are
 * badge name, mobile, user type, and size and meal choices. writeToParcel writes the fields in
 * declaration order. The private constructor, reached through CREATOR, hands the Parcel to
 * readFromParcel, which reads them back in that order. Since a Parcel stores bare values with no
 * names, the two sequences must change together.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDetails implements Parcelable {

    /**
     * All values are kept as strings, including mobile and user_type; nothing here parses or
     * validates them.
     */
    private String
            id,
            image,
            badge_name,
            mobile,
            user_type,
            firstname,
            lastname,
            tshirt_size,
            meal_preferance,
            designation,
            part_distributionship;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBadge_name() {
        return badge_name;
    }

    public void setBadge_name(String badge_name) {
        this.badge_name = badge_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getTshirt_size() {
        return tshirt_size;
    }

    public void setTshirt_size(String tshirt_size) {
        this.tshirt_size = tshirt_size;
    }

    public String getMeal_preferance() {
        return meal_preferance;
    }

    public void setMeal_preferance(String meal_preferance) {
        this.meal_preferance = meal_preferance;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getPart_distributionship() {
        return part_distributionship;
    }

    public void setPart_distributionship(String part_distributionship) {
        this.part_distributionship = part_distributionship;
    }

    /**
     * Returns 0 since the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Eleven writes in declaration order; flags is ignored because only strings are written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(image);
        parcel.writeString(badge_name);
        parcel.writeString(mobile);
        parcel.writeString(user_type);
        parcel.writeString(firstname);
        parcel.writeString(lastname);
        parcel.writeString(tshirt_size);
        parcel.writeString(meal_preferance);
        parcel.writeString(designation);
        parcel.writeString(part_distributionship);
    }

    /**
     * The only constructor, and private, so code outside this class gets instances from CREATOR
     * rather than new.
     */
    private UserDetails(Parcel in) {
        readFromParcel(in);
    }
    /**
     * createFromParcel starts a fresh object and fills it from the Parcel's current position;
     * newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<UserDetails> CREATOR = new Parcelable.Creator<UserDetails>() {
        public UserDetails createFromParcel(Parcel in) {
            return new UserDetails(in);
        }

        public UserDetails[] newArray(int size) {
            return new UserDetails[size];
        }
    };

    /**
     * Reads the eleven fields in the exact order writeToParcel wrote them, and a null written
     * there reads back as null. Adding a field means putting it at the same place in both methods.
     */
    private void readFromParcel(Parcel in) {


        id = in.readString();
        image = in.readString();
        badge_name = in.readString();
        mobile = in.readString();
        user_type = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        tshirt_size = in.readString();
        meal_preferance = in.readString();
        designation = in.readString();
        part_distributionship = in.readString();
    }
}
