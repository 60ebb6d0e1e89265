/*
 * Holds one programme entry as eleven string fields with plain getters and setters, and lets
 * Android pass it between components as a Parcelable. writeToParcel flattens the fields in a fixed
 * sequence, and the private Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence. The two lists must stay aligned whenever a field is added, removed or reordered.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgrammeData implements Parcelable {

    /**
     * All fields are strings that may be null, and nothing here parses or checks them, so times
     * and ids stay in whatever text form they were set with.
     */
    private String
            id,
            date_id,
            image,
            particular,
            venue_for_gb,
            venue_for_dealers,
            venue_for_hmcl,
            venue_for_media,
            start_time,
            end_time,
            venue;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate_id() {
        return date_id;
    }

    public void setDate_id(String date_id) {
        this.date_id = date_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getParticular() {
        return particular;
    }

    public void setParticular(String particular) {
        this.particular = particular;
    }

    public String getVenue_for_gb() {
        return venue_for_gb;
    }

    public void setVenue_for_gb(String venue_for_gb) {
        this.venue_for_gb = venue_for_gb;
    }

    public String getVenue_for_dealers() {
        return venue_for_dealers;
    }

    public void setVenue_for_dealers(String venue_for_dealers) {
        this.venue_for_dealers = venue_for_dealers;
    }

    public String getVenue_for_hmcl() {
        return venue_for_hmcl;
    }

    public void setVenue_for_hmcl(String venue_for_hmcl) {
        this.venue_for_hmcl = venue_for_hmcl;
    }

    public String getVenue_for_media() {
        return venue_for_media;
    }

    public void setVenue_for_media(String venue_for_media) {
        this.venue_for_media = venue_for_media;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object; every value written
     * is a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order starts with date_id and puts id tenth, not first as declared. The
     * constructor below reads in this exact order, so changing one side alone would shift every
     * later value into the wrong field. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date_id);
        dest.writeString(image);
        dest.writeString(particular);
        dest.writeString(venue_for_gb);
        dest.writeString(venue_for_dealers);
        dest.writeString(venue_for_hmcl);
        dest.writeString(venue_for_media);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(id);
        dest.writeString(venue);
    }

    /**
     * Private and the only constructor declared, so instances come from CREATOR. Each readString
     * takes the next value, and a null written by writeString comes back as null.
     */
    private ProgrammeData(Parcel in) {
        date_id = in.readString();
        image = in.readString();
        particular = in.readString();
        venue_for_gb = in.readString();
        venue_for_dealers = in.readString();
        venue_for_hmcl = in.readString();
        venue_for_media = in.readString();
        start_time = in.readString();
        end_time = in.readString();
        id = in.readString();
        venue = in.readString();

    }

    /**
     * Android looks up this public static field by name when unparcelling ProgrammeData; newArray
     * returns an array of nulls for typed-array reads.
     */
    public static final Parcelable.Creator<ProgrammeData> CREATOR = new Parcelable.Creator<ProgrammeData>() {

        public ProgrammeData createFromParcel(Parcel in) {
            return new ProgrammeData(in);
        }

        public ProgrammeData[] newArray(int size) {
            return new ProgrammeData[size];
        }
    };
}
