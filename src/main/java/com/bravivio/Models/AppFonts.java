/*
 * Pairs a font id with a font name. writeToParcel writes the two strings in that order, and the
 * private constructor reads them straight back.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class AppFonts implements Parcelable {
    private String id;
    private String font_name;

    /**
     * Reads inline rather than through a helper; the order, id and then font_name, must match
     * writeToParcel.
     */
    private AppFonts(Parcel in) {
             id = in.readString();
             font_name = in.readString();
    }

    public static final Creator<AppFonts> CREATOR = new Creator<AppFonts>() {
        @Override
        public AppFonts createFromParcel(Parcel in) {
            return new AppFonts(in);
        }

        @Override
        public AppFonts[] newArray(int size) {
            return new AppFonts[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(id);
        dest.writeString(font_name);

    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFont_name() {
        return font_name;
    }

    public void setFont_name(String font_name) {
        this.font_name = font_name;
    }


    @Override
    public int describeContents() {
        return 0;
    }


}
