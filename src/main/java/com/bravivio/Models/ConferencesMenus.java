/*
 * Describes one menu entry, with ids, a display name, an icon string, an intent package string and
 * a url, as an Android Parcelable. Instances come either from the public constructor or from
 * CREATOR, and writeToParcel and the Parcel constructor must keep the six strings in the same
 * order. Nothing here checks or parses the values.
 */
package com.bravivio.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ConferencesMenus implements Parcelable {
    private String id, menu_id, menu_name, menu_icon, intent_package, url;

    /**
     * Reads id, menu_id, menu_name, menu_icon, intent_package, url, matching writeToParcel.
     */
    private ConferencesMenus(Parcel in){
        id = in.readString();
        menu_id = in.readString();
        menu_name = in.readString();
        menu_icon = in.readString();
        intent_package = in.readString();
        url = in.readString();
    }

    /**
     * Stores the six arguments unchanged; nulls survive parceling as nulls.
     */
    public ConferencesMenus(String id, String menu_id, String menu_name, String menu_icon,
                            String intent_package, String url){
        this.id = id;
        this.menu_id = menu_id;
        this.menu_name = menu_name;
        this.menu_icon = menu_icon;
        this.intent_package = intent_package;
        this.url = url;

    }

    /**
     * Android calls createFromParcel to rebuild an entry; newArray only allocates the typed array.
     */
    public static final Creator<ConferencesMenus> CREATOR = new Creator<ConferencesMenus>() {
        @Override
        public ConferencesMenus createFromParcel(Parcel in) {
            return new ConferencesMenus(in);
        }

        @Override
        public ConferencesMenus[] newArray(int size) {
            return new ConferencesMenus[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {this.id = id;
    }

    public String getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(String menu_id) {
        this.menu_id = menu_id;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public String getMenu_icon() {
        return menu_icon;
    }

    public void setMenu_icon(String menu_icon) {
        this.menu_icon = menu_icon;
    }

    public String getIntent_package() {
        return intent_package;
    }

    public void setIntent_package(String intent_package) {
        this.intent_package = intent_package;
    }

    /**
     * Accessor names use lowercase url; callers must use geturl and seturl.
     */
    public String geturl() {
        return url;
    }

    public void seturl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six strings in constructor order; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(menu_id);
        dest.writeString(menu_name);
        dest.writeString(menu_icon);
        dest.writeString(intent_package);
        dest.writeString(url);
    }


}
