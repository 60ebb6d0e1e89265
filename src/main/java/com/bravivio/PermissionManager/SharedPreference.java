/*
 * Keeps one string flag under the key "permission" in a private preferences file named
 * "permissions". getPer returns the text "false" until setPer has written a value, and setPer
 * commits synchronously before returning.
 */
package com.bravivio.PermissionManager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {
    public Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public SharedPreference(Context context) {
        this.context = context;
        pref = context.getSharedPreferences("permissions", Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void setPer(String permissionDone) {
        editor.putString("permission", permissionDone);
        editor.commit();
    }

    public String getPer() {
        return pref.getString("permission", "false");

    }
}
