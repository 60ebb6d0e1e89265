/*
 * Holds one set of color strings, with an id, a code and a status code, and lets them travel
 * between Android components as a Parcelable. The public constructor fills every field directly;
 * after that, writeToParcel flattens the eight strings in one fixed sequence, and CREATOR rebuilds
 * an object by reading them back in that same sequence. Any field added later has to go into both
 * the write list and the Parcel constructor at the same position.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ColorCodes implements Parcelable {
    /**
     * All eight values are plain strings; nothing here parses or checks them, so callers get back
     * exactly what was set.
     */
    private String id, code, statuscode, title_color,
            heading_color, paragraph_color,
            users_name_color, menu_name_color;

    /**
     * Only CREATOR calls this constructor. Each readString consumes the next string that
     * writeToParcel wrote, so the field assignments must follow the write order exactly or the
     * values end up in the wrong fields.
     */
    private ColorCodes(Parcel in) {
        id = in.readString();
        code = in.readString();
        statuscode = in.readString();
        title_color = in.readString();
        heading_color = in.readString();
        paragraph_color = in.readString();
        users_name_color = in.readString();
        menu_name_color = in.readString();
    }

    /**
     * Stores the arguments as given, including nulls, which Parcel writes and reads back as null.
     */
    public ColorCodes(String id, String code, String statuscode, String title_color,
                      String heading_color, String paragraph_color,
                      String users_name_color, String menu_name_color) {
        this.id = id;
        this.code = code;
        this.statuscode = statuscode;
        this.title_color = title_color;
        this.heading_color = heading_color;
        this.paragraph_color = paragraph_color;
        this.users_name_color = users_name_color;
        this.menu_name_color = menu_name_color;
    }

    /**
     * Android uses CREATOR to rebuild objects from a Parcel; createFromParcel defers to the
     * private constructor, and newArray only allocates an empty typed array.
     */
    public static final Creator<ColorCodes> CREATOR = new Creator<ColorCodes>() {
        @Override
        public ColorCodes createFromParcel(Parcel in) {
            return new ColorCodes(in);
        }

        @Override
        public ColorCodes[] newArray(int size) {
            return new ColorCodes[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public String getHeading_color() {
        return heading_color;
    }

    public void setHeading_color(String heading_color) {
        this.heading_color = heading_color;
    }

    public String getParagraph_color() {
        return paragraph_color;
    }

    public void setParagraph_color(String paragraph_color) {
        this.paragraph_color = paragraph_color;
    }

    public String getUsers_name_color() {
        return users_name_color;
    }

    public void setUsers_name_color(String users_name_color) {
        this.users_name_color = users_name_color;
    }

    public String getMenu_name_color() {
        return menu_name_color;
    }

    public void setMenu_name_color(String menu_name_color) {
        this.menu_name_color = menu_name_color;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id first and menu_name_color last; the private constructor reads in this same
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(statuscode);
        dest.writeString(title_color);
        dest.writeString(heading_color);
        dest.writeString(paragraph_color);
        dest.writeString(users_name_color);
        dest.writeString(menu_name_color);
    }
}
