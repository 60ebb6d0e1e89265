/*
 * Applies the first stored colour row from the local database to an activity's window. The
 * one-argument constructor colours the status bar and the support action bar on Lollipop and
 * later, and only the action bar on older versions. The two-argument constructor sets only the
 * status bar and catches any exception, such as an unparseable colour string. The first
 * constructor lets exceptions from Color.parseColor reach the caller.
 */
package com.bravivio.Utils;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import com.bravivio.Models.ColorCodes;
import com.bravivio.Sqlite.DatabaseHandler;

import java.util.ArrayList;

public class AppColorTheme {

    DatabaseHandler db;

    /**
     * NewApi is suppressed because setStatusBarColor needs API 21, which the SDK_INT check below
     * guards.
     */
    @SuppressLint("NewApi")
    public AppColorTheme(AppCompatActivity activity) {

        db = new DatabaseHandler(activity);

        ArrayList<ColorCodes> colorModelDatas = new ArrayList<>();

        colorModelDatas.clear();

        colorModelDatas = db.getColorData();

        // Only the first row is used; an empty table leaves the activity's colours unchanged.
        if (colorModelDatas.size() != 0)
            if (colorModelDatas.get(0).getCode() != null && !colorModelDatas.get(0).getCode().equalsIgnoreCase("")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // The status bar and action bar are set together, and only when both codes are
                    // non-empty.
                    if (!colorModelDatas.get(0).getCode().equalsIgnoreCase("") && !colorModelDatas.get(0).getStatuscode().equalsIgnoreCase("")) {
                        activity.getWindow().setStatusBarColor(Color.parseColor(colorModelDatas.get(0).getStatuscode()));
                        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorModelDatas.get(0).getCode())));
                    }

                } else {
                    if (!colorModelDatas.get(0).getCode().equalsIgnoreCase(""))
                        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorModelDatas.get(0).getCode())));

                }

            }


    }

    public AppColorTheme(AppCompatActivity activity, int i) {

        try {

            db = new DatabaseHandler(activity);

            ArrayList<ColorCodes> colorModelDatas = new ArrayList<>();

            colorModelDatas.clear();

            colorModelDatas = db.getColorData();

            if (colorModelDatas.size() != 0)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // The code check is repeated here because this constructor skips the outer
                    // null check; a null code throws, and the catch below absorbs it.
                    if (!colorModelDatas.get(0).getCode().equalsIgnoreCase("") && !colorModelDatas.get(0).getStatuscode().equalsIgnoreCase("")) {
                        activity.getWindow().setStatusBarColor(Color.parseColor(colorModelDatas.get(0).getStatuscode()));
                    }

                }
        } catch (Exception e) {

            e.printStackTrace();

        }


    }
}
