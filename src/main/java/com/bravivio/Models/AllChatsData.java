/*
 * Carries one chat entry as a Parcelable so it can be handed between Android components: ids, a
 * name, message text, three date or time strings and an image reference. The private constructor
 * and readFromParcel rebuild it from a Parcel, and writeToParcel flattens it. Both use the order
 * id, user_id, message, datetime, date, time, name, image, which is not the order the fields are
 * declared in.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class AllChatsData implements Parcelable {
    private String id;
    private String name;
    private String user_id;
    private String message;
    private String datetime;
    private String date;
    private String time;
    private String image;



    private AllChatsData(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The sole constructor is private, so outside this class this is the way to get an instance;
     * newArray only allocates an array of nulls for the framework to fill.
     */
    public static final Creator<AllChatsData> CREATOR = new Creator<AllChatsData>() {
        @Override
        public AllChatsData createFromParcel(Parcel in) {
            return new AllChatsData(in);
        }

        @Override
        public AllChatsData[] newArray(int size) {
            return new AllChatsData[size];
        }
    };

    /**
     * name is read seventh here even though it is declared second; it must keep the same slot as
     * in writeToParcel. Reading it second instead would put the user_id value into name and shift
     * user_id, message and every later field by one.
     */
    private void readFromParcel(Parcel in) {
           id = in.readString();
           user_id = in.readString();
           message = in.readString();
           datetime = in.readString();
           date = in.readString();
           time = in.readString();
           name = in.readString();
           image = in.readString();
    }

    /**
     * flags is ignored, so the same eight strings are written in every case.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(message);
        dest.writeString(datetime);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(name);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static Creator<AllChatsData> getCreator() {
        return CREATOR;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
