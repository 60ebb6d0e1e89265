/*
 * Keeps the user's session and conference settings as strings in one private SharedPreferences
 * file, which each call opens again from the Context it is given. Each setting has a getter that
 * reads its key and a setter that writes the key and commits synchronously, so a read right after
 * a write sees the new value. Getters return an empty string for keys that were never written,
 * except the transparent-frame flag, which defaults to "false". The singleton holds no per-call
 * state, so every method works on the same file named by packagename.
 */
package com.bravivio.SharedPrefrence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SP {

    /**
     * Name of the preferences file that every getter and setter opens; changing it would leave all
     * values already written under the old name unreadable here.
     */
    private final static String packagename = "com.heroevents";
    private static SP instance;

    /**
     * Created lazily on the first call; every instance would read and write the same file, because
     * the only field besides this one is a constant.
     */
    public static SP getInstance() {
        if (instance == null) {
            instance = new SP();
        }
        return instance;
    }

    /**
     * Returns the stored id, or an empty string when setId has never run or the file has been
     * cleared.
     */
    public String getId(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("id", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setId(String id, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Under SharedPreferences rules, passing null here removes the key, so getId then falls
        // back to the empty default.
        editor.putString("id", id);
        editor.commit();

    }

    public String getBadge_name(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("badge_name", "");
    }

    public void setBadge_name(String badge_name, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("badge_name", badge_name);
        editor.commit();

    }

    /**
     * The number is stored as text, so leading zeros and a plus sign come back exactly as the
     * setter received them.
     */
    public String getMobile(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("mobile", "");

    }

    @SuppressLint("CommitPrefEdits")
    public void setMobile(String mobile, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("mobile", mobile);
        editor.commit();


    }

    /**
     * An unset image comes back as an empty string rather than null, so callers have to treat an
     * empty value as absent.
     */
    public String getImage(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("image", "");

    }

    @SuppressLint("CommitPrefEdits")
    public void setImage(String image, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("image", image);
        editor.commit();


    }

    /**
     * The colour is kept as the raw string the caller saved, with no parsing or check here; an
     * unset value is empty, and Color.parseColor would throw on it.
     */
    public String getColorprimary(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("colorprimary", "");

    }

    @SuppressLint("CommitPrefEdits")
    public void setColorprimary(String colorprimary, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("colorprimary", colorprimary);
        editor.commit();

    }
    /**
     * Stored independently of colorprimary, so the two colours can disagree when only one setter
     * has been called.
     */
    public String getColorprimarydark(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("colorprimarydark", "");

    }

    @SuppressLint("CommitPrefEdits")
    public void setColorprimarydark(String colorprimarydark, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("colorprimarydark", colorprimarydark);
        editor.commit();

    }
    /**
     * Empty when unset; no fallback font name is supplied here.
     */
    public String getAppfont(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("appfont", "");

    }

    @SuppressLint("CommitPrefEdits")
    public void setAppfont(String appfont, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("appfont", appfont);
        editor.commit();

    }


    /**
     * The key is conf_id, not the method name, so any code that reads this file directly must use
     * conf_id.
     */
    public String getConference_id(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("conf_id", "");

    }

    @SuppressLint("CommitPrefEdits")
    public void setConference_id(String conf_id, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("conf_id", conf_id);
        editor.commit();

    }

    /**
     * Empty until setUser_type runs; no value is checked against a fixed set of types.
     */
    public String getUser_type(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("user_type", "");

    }

    @SuppressLint("CommitPrefEdits")
    public void setUser_type(String user_type, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user_type", user_type);
        editor.commit();

    }

    /**
     * The count is kept as a string, so callers must parse it; the empty default would make
     * Integer.parseInt throw NumberFormatException.
     */
    public String getNotification_count(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("notification_count", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setNotification_count(String notification_count, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("notification_count", notification_count);
        editor.commit();

    }

    /**
     * First and last name sit under separate keys, so setting one leaves the other unchanged.
     */
    public String getFirstname(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("firstname", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setFirstname(String firstname, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("firstname", firstname);
        editor.commit();

    }
    public String getLastname(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("lastname", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setLastname(String lastname, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lastname", lastname);
        editor.commit();

    }
	/**
	 * Empty when no size has been saved; any text the setter receives is stored as is.
	 */
	public String getTshirtSize(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("tshirtsize", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setTshirtSize(String tshirtsize, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("tshirtsize", tshirtsize);
        editor.commit();

    }
	/**
	 * Stored under the key meal; empty until setMeal runs.
	 */
	public String getMeal(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("meal", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setMeal(String meal, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("meal", meal);
        editor.commit();

    }
	/**
	 * Each call to setDesignation overwrites the previous value, because a single key holds it.
	 */
	public String getDesignation(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("designation", "");
    }
    @SuppressLint("CommitPrefEdits")
    public void setDesignation(String designation, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("designation", designation);
        editor.commit();

    }


    /**
     * The spelling conferanceName must match exactly, since a differently spelled key would read
     * as a separate, empty entry.
     */
    public String getConferanceName(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("conferanceName", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setConferanceName(String conferanceName, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("conferanceName", conferanceName);
        editor.commit();

    }

    /* transparent-frame */
    public String gettransparentframe(Context context) {
        // The key is transparent, and the default is the text "false" rather than an empty string,
        // so an unset flag reads as false instead of blank.
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("transparent", "false");
    }

    @SuppressLint("CommitPrefEdits")
    public void settransparentframe(String transparent, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("transparent", transparent);
        editor.commit();

    }

    /* Starttime */
    public String getStartTime(Context context) {
        // The time is kept as whatever string the caller passed, with no format imposed; it is
        // empty when never set.
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("starttime", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setStartTime(String starttime, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("starttime", starttime);
        editor.commit();

    }
    /**
     * Holds a single id under commentid, so each call to setcommentid replaces the previous one.
     */
    public String getcommentid(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("commentid", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setcommentid(String commentid, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("commentid", commentid);
        editor.commit();

    }
    /**
     * The key is the generic title, not qandatitle, and it is read and written only by this pair
     * of methods.
     */
    public String getqandatitle(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("title", "");
    }

    @SuppressLint("CommitPrefEdits")
    public void setqandatitle(String title, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("title", title);
        editor.commit();

    }

    public String getempcode(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("empcode", "");
    }

    /**
     * Each call overwrites the previous code; an empty string is stored as is and reads back the
     * same as an unset key.
     */
    public void setempcode(String empcode, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("empcode", empcode);
        editor.commit();

    }

    public String getgeomessage(Context context) {
        SharedPreferences sh = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        return sh.getString("geomessage", "");
    }

    /**
     * Like every other setter here, this commits before returning, so a getgeomessage call right
     * afterwards sees the new text.
     */
    public void setgeomessage(String geomessage, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("geomessage", geomessage);
        editor.commit();

    }
}
