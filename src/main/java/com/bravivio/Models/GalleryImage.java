/*
 * Holds one gallery entry as an id, a title and an image string, passed between Android components
 * as a Parcelable. New instances come only from CREATOR, which reads the three strings in the
 * order writeToParcel writes them.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryImage implements Parcelable {

    private String id, title, image;

    /**
     * Private; CREATOR is the only caller.
     */
    private GalleryImage(Parcel in){
        readFromParcel(in);
    }

    /**
     * id, title, image order must match writeToParcel.
     */
    private void readFromParcel(Parcel parcel) {
        id= parcel.readString();
        title= parcel.readString();
        image = parcel.readString();
    }

    public static final Parcelable.Creator<GalleryImage> CREATOR =new  Parcelable.Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel in) {
            return new GalleryImage(in);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };

    /**
     * Returns the same CREATOR as the public field.
     */
    public static Creator<GalleryImage> getCreator() {
        return CREATOR;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {this.id =id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image =image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id, title, image; the int argument is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(image);
    }
}
