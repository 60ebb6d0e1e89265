/*
 * Holds contact details for a conference, with a venue, a contact string and venue coordinates, as
 * an Android Parcelable. Objects are built only through CREATOR from a parcel and can be adjusted
 * through setters. Latitude and longitude stay strings, so any map code has to parse them itself
 * and handle nulls or malformed text.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactUsData implements Parcelable {
    /**
     * The coordinates are text, not numbers; no range or format check happens here.
     */
    private String id, conference_id, venue, contact, venue_latitude, venue_longitude;

    /**
     * Private; reads id, conference_id, venue, contact, venue_latitude, venue_longitude in the
     * order writeToParcel writes them.
     */
    private ContactUsData(Parcel in){
        id = in.readString();
        conference_id = in.readString();
        venue = in.readString();
        contact = in.readString();
        venue_latitude = in.readString();
        venue_longitude = in.readString();
    }

    /**
     * Only route to a new instance, through the private Parcel constructor.
     */
    public static final Parcelable.Creator<ContactUsData> CREATOR = new Parcelable.Creator<ContactUsData>() {
        @Override
        public ContactUsData createFromParcel(Parcel in) {
            return new ContactUsData(in);
        }

        @Override
        public ContactUsData[] newArray(int size) {
            return new ContactUsData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field reordering here needs the same change in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(conference_id);
        dest.writeString(venue);
        dest.writeString(contact);
        dest.writeString(venue_latitude);
        dest.writeString(venue_longitude);
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getConference_id() {
        return conference_id;
    }

    public void setConference_id(String conference_id) {
        this.conference_id = conference_id;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getVenue_latitude() {
        return venue_latitude;
    }

    public void setVenue_latitude(String venue_latitude) { this.venue_latitude = venue_latitude; }

    public String getVenue_longitude() {
        return venue_longitude;
    }

    public void setVenue_longitude(String venue_longitude) {
        this.venue_longitude = venue_longitude;
    }
}
