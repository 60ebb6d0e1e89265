/*
 * Holds a room partner's profile as eight string fields and makes it Parcelable. writeToParcel
 * emits the fields in declaration order. The private constructor delegates to readFromParcel,
 * which reads them back in the same order, and CREATOR is the entry point Android uses to rebuild
 * an instance. getCreator exposes that same CREATOR object through a static method.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomPartnerData implements Parcelable {

    private String
            id,
            image,
            firstname,
            lastname,
            designation,
            part_distributionship,
            meal_preferance,
            tshirt_size;

    /**
     * Returns the shared CREATOR instance itself, not a new one.
     */
    public static Parcelable.Creator<RoomPartnerData> getCreator() {
        return CREATOR;
    }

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

    public String getMeal_preferance() {
        return meal_preferance;
    }

    public void setMeal_preferance(String meal_preferance) {
        this.meal_preferance = meal_preferance;
    }

    public String getTshirt_size() {
        return tshirt_size;
    }

    public void setTshirt_size(String tshirt_size) {
        this.tshirt_size = tshirt_size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all eight fields in declaration order. readFromParcel must read in exactly this
     * order, since Parcel values carry no field names. flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(image);
        parcel.writeString(firstname);
        parcel.writeString(lastname);
        parcel.writeString(designation);
        parcel.writeString(part_distributionship);
        parcel.writeString(meal_preferance);
        parcel.writeString(tshirt_size);
    }

    /**
     * The only constructor, and private; all field setup is delegated to readFromParcel.
     */
    private RoomPartnerData(Parcel in) {
        readFromParcel(in);
    }

    /**
     * createFromParcel builds each instance from the Parcel's current read position; newArray
     * gives an array of nulls.
     */
    public static final Parcelable.Creator<RoomPartnerData> CREATOR = new Parcelable.Creator<RoomPartnerData>() {
        public RoomPartnerData createFromParcel(Parcel in) {
            return new RoomPartnerData(in);
        }

        public RoomPartnerData[] newArray(int size) {
            return new RoomPartnerData[size];
        }
    };

    /**
     * Assigns fields in the same sequence writeToParcel wrote them; a null string written there
     * reads back as null here.
     */
    private void readFromParcel(Parcel in) {

        id = in.readString();
        image = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        designation = in.readString();
        part_distributionship = in.readString();
        meal_preferance = in.readString();
        tshirt_size = in.readString();
    }
}
