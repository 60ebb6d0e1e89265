/*
 * Holds one hotel's id, name, description, image, status and conference id as strings and parcels
 * them for passing between Android components. writeToParcel and readFromParcel share the order
 * id, name, description, image, status, conference_id. That puts conference_id last even though it
 * is declared third, so any change to one method must be mirrored in the other.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class AllHotelsData implements Parcelable {
    private String id;
    private String name;
    private String conference_id;
    private String description;
    private String image;
    private String status;


    /**
     * Private, so CREATOR.createFromParcel is how code outside the class obtains an instance.
     */
    private AllHotelsData(Parcel in) {

         readFromParcel(in);

    }


    private void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        description = in.readString();
        image = in.readString();
        status = in.readString();
        conference_id = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(status);
        // Written last to match the final readString in readFromParcel.
        dest.writeString(conference_id);
    }

    public static final Creator<AllHotelsData> CREATOR = new Creator<AllHotelsData>() {
        @Override
        public AllHotelsData createFromParcel(Parcel in) {
            return new AllHotelsData(in);
        }

        @Override
        public AllHotelsData[] newArray(int size) {
            return new AllHotelsData[size];
        }
    };

    public static Creator<AllHotelsData> getCreator() {
        return CREATOR;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConference_id() {
        return conference_id;
    }

    public void setConference_id(String conference_id) {
        this.conference_id = conference_id;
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

    @Override
    public int describeContents() {
        // Zero tells the framework nothing here needs special marshalling, such as a file
        // descriptor.
        return 0;
    }
}
