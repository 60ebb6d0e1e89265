/*
 * Describes one conference listing with eight string fields, including dates, a venue city and an
 * image, as an Android Parcelable. There is no public constructor, so instances come only from
 * CREATOR reading a parcel in the order writeToParcel writes. Dates are kept as unparsed strings,
 * so callers handle any formatting. Several accessors use names that differ from their fields, for
 * example getVenue returns venue_city.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class Conferences implements Parcelable {
    private String id, conference_id, conference_name, description, venue_city, start_date, end_date, image;

    /**
     * Reads eight strings in the order id, conference_id, conference_name, description,
     * venue_city, start_date, end_date, image.
     */
    private Conferences(Parcel in) {
        id = in.readString();
        conference_id = in.readString();
        conference_name = in.readString();
        description = in.readString();
        venue_city = in.readString();
        start_date = in.readString();
        end_date = in.readString();
        image = in.readString();
    }

    /**
     * CREATOR supplies the only way to construct an instance, through the private Parcel
     * constructor.
     */
    public static final Creator<Conferences> CREATOR = new Creator<Conferences>() {
        @Override
        public Conferences createFromParcel(Parcel in) {
            return new Conferences(in);
        }

        @Override
        public Conferences[] newArray(int size) {
            return new Conferences[size];
        }
    };

    /**
     * Returns 0; the parcel holds only strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads
        dest.writeString(id);
        dest.writeString(conference_id);
        dest.writeString(conference_name);
        dest.writeString(description);
        dest.writeString(venue_city);
        dest.writeString(start_date);
        dest.writeString(end_date);
        dest.writeString(image);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConference_id() {
        return conference_id;
    }

    public void setConference_id(String conference_id) {
        this.conference_id = conference_id;
    }

    public String getConference_name() {
        return conference_name;
    }

    public void setConference_name(String conference_name) {
        this.conference_name = conference_name;
    }

    /**
     * Lowercase d in the name; calls must use it exactly as written.
     */
    public String getdescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void SetstartDate() {
        this.start_date = start_date;
    }

    public String getStartDate() {
        return start_date;
    }

    public void SetEndDate() {
        this.end_date = end_date;
    }

    public String getEndDate() {
        return end_date;
    }

    public void SetVenue() {
        this.venue_city = venue_city;
    }

    /**
     * Returns the venue_city field.
     */
    public String getVenue() {
        return venue_city;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
