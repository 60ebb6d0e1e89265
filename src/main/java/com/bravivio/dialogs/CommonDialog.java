/*
 * Builds, on the activity it was given, either an OK-only notice that the connection is missing or
 * an exit prompt. In the exit prompt, Yes finishes that activity and No only dismisses the prompt.
 */
package com.bravivio.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * The dialogs that many screens share: the no-connection notice and the exit confirmation.
 */
public class CommonDialog {

    /**
     * The activity that both dialogs attach to and that the exit prompt's Yes finishes.
     */
    private final Activity activity;

    public CommonDialog(Activity activity) {
        this.activity = activity;
    }

    public void showNetworkDialog() {
        // Each call builds and shows a new dialog. Nothing tracks one already open, so two calls
        // show two dialogs.
        new AlertDialog.Builder(activity)
                .setTitle("No internet connection")
                .setMessage("Please check your connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }

    public void showDialogExit() {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
