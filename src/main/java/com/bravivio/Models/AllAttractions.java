/*
 * Holds one attraction's six text fields and passes them between Android components as a
 * Parcelable. writeToParcel flattens the fields, and the private constructor rebuilds them through
 * readFromParcel. Both must visit the fields in the same order, because a Parcel is a plain
 * sequence with no field names. The only constructor is private, so code outside this class gets
 * an instance from CREATOR, after which the setters can change any field.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class AllAttractions implements Parcelable {
    private String id;
    private String title;
    private String description;
    private String image;
    private String status;
    private String conference_id;

    /**
     * Private, so CREATOR.createFromParcel is the route in; the field reads live in readFromParcel
     * rather than here.
     */
    private AllAttractions(Parcel in) {

        readFromParcel(in);

    }


        @Override

        public void writeToParcel(Parcel dest, int flags) {

            // Each writeString appends one value; a null field is written as a null marker and
            // comes back as null from readString.
            dest.writeString(id);
            dest.writeString(title);
            dest.writeString(description);
            dest.writeString(image);
            dest.writeString(status);
            dest.writeString(conference_id);


    }
    private void readFromParcel(Parcel source) {

        // Reads in exactly the order writeToParcel wrote. Dropping or swapping one read shifts
        // every later field; for example, skipping the title read would put the description into
        // title.
        id = source.readString();
        title =source.readString();
        description = source.readString();
        image=source.readString();
        status= source.readString();
        conference_id = source.readString();


}
        public static final Creator<AllAttractions> CREATOR = new Creator<AllAttractions>() {
            @Override
            public AllAttractions createFromParcel(Parcel source) {
                return new AllAttractions(source);
            }

            @Override
            public AllAttractions[] newArray(int size) {
                return new AllAttractions[size];
            }
        };

        public static Creator<AllAttractions> getCreator() {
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getConference_id() {
            return conference_id;
        }

        public void setConference_id(String conference_id) {
            this.conference_id = conference_id;
        }


        @Override
        public int describeContents() {
            // Zero: the parcelled content is plain strings with no file descriptors.
            return 0;
        }
    }
