package com.bravivio.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Tells the user that a newer version is out (shown by Updateapplication). "Update" opens the
 * app's store page and reports "update" to the host activity, which implements
 * OnCompleteListener. When the server's "mandatory" argument is "1" the dialog cannot be
 * cancelled.
 */
public class UpdateApp extends DialogFragment {

    public interface OnCompleteListener {
        void onComplete(String key);
    }

    private OnCompleteListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (OnCompleteListener) context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String mandatory = getArguments().getString("mandatory");
        setCancelable(!"1".equals(mandatory));
        return new AlertDialog.Builder(getActivity())
                .setTitle("Update available")
                .setMessage("A new version of the app is available. Please update to continue.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                        } catch (Exception anfe) {
                        }
                        mListener.onComplete("update");
                    }
                })
                .create();
    }
}
