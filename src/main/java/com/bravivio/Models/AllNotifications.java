/*
 * Represents a notification with id, title, text, image and sending date. It is built either
 * directly through the public five-argument constructor or from a Parcel via CREATOR.
 * writeToParcel and readFromParcel both follow the declaration order, so a round trip through a
 * Parcel reproduces all five values, nulls included.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class AllNotifications implements Parcelable {
    private String id;
    private String title;
    private String notification_text;
    private String image;
    private String sending_date;



    /**
     * Called only from CREATOR. Reading is delegated to readFromParcel, so the field order for
     * unparcelling is kept in one place.
     */
    private AllNotifications(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<AllNotifications> CREATOR = new Creator<AllNotifications>() {
        @Override
        public AllNotifications createFromParcel(Parcel in) {
            return new AllNotifications(in);
        }

        @Override
        public AllNotifications[] newArray(int size) {
            return new AllNotifications[size];
        }
    };

    /**
     * Stores the arguments as given with no checks, so any of them may be null; the parcel methods
     * carry nulls through too.
     */
    public AllNotifications(String id, String title, String notification_text, String image, String sending_date) {
        this.id = id;
        this.title = title;
        this.notification_text = notification_text;
        this.image = image;
        this.sending_date = sending_date;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(notification_text);
        dest.writeString(image);
        dest.writeString(sending_date);

    }

    private void readFromParcel(Parcel in) {

        // Must stay in step with writeToParcel: five reads for five writes, in the same order.
        id = in.readString();
        title = in.readString();
        notification_text = in.readString();
        image = in.readString();
        sending_date = in.readString();

    }

    public static Creator<AllNotifications> getCreator() {
        return CREATOR;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotification_text() {
        return notification_text;
    }

    public void setNotification_text(String notification_text) {
        this.notification_text = notification_text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSending_date() {
        return sending_date;
    }

    public void setSending_date(String sending_date) {
        this.sending_date = sending_date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
