/*
 * Describes one agenda item, with a date id, image, particular, venue, start and end times,
 * duration and speaker, all as strings in an Android Parcelable. writeToParcel comes before
 * readFromParcel in the source, but both handle the nine fields in the same sequence, and CREATOR
 * rebuilds an item through the private constructor, which calls readFromParcel. Times and duration
 * are kept as unparsed text.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgrammeAgenda implements Parcelable {
    /**
     * Nine string fields; no time arithmetic is done, so duration is stored independently of
     * start_time and end_time.
     */
    private String id, date_id, image, particular, venue, start_time, end_time, duration, speaker;

    /**
     * Private; delegates to readFromParcel so the field order lives in one read method.
     */
    private ProgrammeAgenda(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Writes id, date_id, image, particular, venue, start_time, end_time, duration, speaker;
     * readFromParcel must consume them in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(date_id);
        dest.writeString(image);
        dest.writeString(particular);
        dest.writeString(venue);
        dest.writeString(start_time);
        dest.writeString(end_time);
        dest.writeString(duration);
        dest.writeString(speaker);

    }

    /**
     * Mirrors the writeToParcel sequence; adding a field means adding it at the same position in
     * both methods.
     */
    private void readFromParcel(Parcel parcel) {
        id = parcel.readString();
        date_id = parcel.readString();
        image = parcel.readString();
        particular = parcel.readString();
        venue = parcel.readString();
        start_time = parcel.readString();
        end_time = parcel.readString();
        duration = parcel.readString();
        speaker = parcel.readString();


    }

    /**
     * Only route to a new instance; newArray only allocates the typed array.
     */
    public static final Creator<ProgrammeAgenda> CREATOR = new Creator<ProgrammeAgenda>() {
        @Override
        public ProgrammeAgenda createFromParcel(Parcel in) {
            return new ProgrammeAgenda(in);
        }

        @Override
        public ProgrammeAgenda[] newArray(int size) {
            return new ProgrammeAgenda[size];
        }
    };

    /**
     * Returns the same CREATOR instance as the public field.
     */
    public static Creator<ProgrammeAgenda> getCreator() {
        return CREATOR;
    }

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
        this.particular =  particular;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue =  venue;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker =  speaker;
    }


    /**
     * Returns 0; the parcel holds only strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
