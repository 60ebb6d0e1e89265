/*
 * Parcelable record for a notification entry that carries its own id and a separate
 * notification_id, plus text, title, image and date strings. The parcel order is id,
 * notification_id, notification_text, image, date, title. title goes last even though it is
 * declared before image, and readFromParcel and writeToParcel must keep that same sequence.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class AllNotifys implements Parcelable {
    private String id;
    private String notification_id;

    private String notification_text;

    private String title;

    private String image;
    private String date;



    /**
     * Private; code outside the class gets instances from CREATOR.
     */
    private AllNotifys(Parcel in) {
         readFromParcel(in);
    }

    public static final Creator<AllNotifys> CREATOR = new Creator<AllNotifys>() {
        @Override
        public AllNotifys createFromParcel(Parcel in) {
            return new AllNotifys(in);
        }

        @Override
        public AllNotifys[] newArray(int size) {
            return new AllNotifys[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(id);
        dest.writeString(notification_id);
        dest.writeString(notification_text);
        dest.writeString(image);
        dest.writeString(date);
        // title goes last; the matching read is the final line of readFromParcel.
        dest.writeString(title);

    }

    private void readFromParcel(Parcel in) {
          id = in.readString();
          notification_id = in.readString();
          notification_text = in.readString();
          image = in.readString();
          date=in.readString();
        // If this read were moved before the image read, title would receive the image value,
        // image would get the date, and date would get the title.
        title = in.readString();
    }

    public static Creator<AllNotifys> getCreator() {
        return CREATOR;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
