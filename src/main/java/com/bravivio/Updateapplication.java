/*
 * Checks at launch whether the installed app version matches the one a server reports, then sends
 * the user on or shows an UpdateApp dialog. onCreate sets the layout and calls checkappversion.
 * That method stores the installed versionCode in the field code before it queues a POST, so the
 * response listener compares against that field. When the version is current or older than the
 * installed one, the route depends on SP's stored id: an empty id opens Login, otherwise
 * MainActivity opens. onComplete receives the dialog's result and closes this activity when the
 * key is "update".
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.dialogs.UpdateApp;
import com.bravivio.Utils.VolleyQueue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Updateapplication extends AppCompatActivity implements UpdateApp.OnCompleteListener {

    /**
     * Installed versionCode, written by checkappversion before the request is queued. It stays 0
     * if the package lookup fails, so any positive server code then counts as newer.
     */
    int code = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updateapplication);
        checkappversion();
    }


    public void checkappversion() {

        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);

            String version = info.versionName;
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        Map<String, String> params = new HashMap<String, String>();
        String URL = ServerUrl.androidAppversion;

        RequestQueue requestQueue = VolleyQueue.get(getApplicationContext());
        // Clearing the queue's cache keeps the version check from being answered by an earlier
        // stored response.
        requestQueue.getCache().clear();
        // The body is the JSON of an empty map, so the server receives an empty object and no
        // parameters.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                URL, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only a "status" of "success" is acted on. Any other status leaves this
                        // screen showing its layout with nothing else done.
                        if (response.optString("status").equals("success")) {

                            String versioncode = response.optString("version code");

                            // The first comparison is by string, so server "12" against installed
                            // 12 routes onward without any parsing.
                            if (versioncode.equals(String.valueOf(code))) {
                                if (SP.getInstance().getId(getApplicationContext()).equals("")) {
                                    Intent intent = new Intent(Updateapplication.this, Login.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent1 = new Intent(Updateapplication.this, MainActivity.class);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent1);
                                    finish();
                                }

                            } else {
                                // Reached only when the strings differ, and parseInt needs a
                                // numeric value here. For example, server 13 against installed 12
                                // shows the update dialog, while server 11 against 12 routes on as
                                // if the app were current.
                                if (Integer.parseInt(versioncode) > code) {

                                    FragmentManager fm = getSupportFragmentManager();
                                    UpdateApp alert = new UpdateApp();
                                    Bundle args = new Bundle();
                                    // The response's "mandatory" field is passed through unchanged
                                    // as a string argument. How it is read is left to UpdateApp.
                                    args.putString("mandatory", response.optString("mandatory"));
                                    alert.setArguments(args);
                                    alert.show(fm, "UpdateApp");
                                } else {
                                    if (SP.getInstance().getId(getApplicationContext()).equals("")) {
                                        Intent intent = new Intent(Updateapplication.this, Login.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent1 = new Intent(Updateapplication.this, MainActivity.class);
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent1);
                                        finish();
                                       }
                                 }
                         }
                       }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error only the Volley error text is shown. No
                        // navigation happens, so the user stays on this screen.
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                    }
                }) {

            //This is for Headers
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                // The User-agent header is taken from the http.agent system property.
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };

        // A 90000 ms timeout with 0 retries means a slow server produces one error after 90
        // seconds rather than repeated POSTs.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(90000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(jsonObjReq);


    }


    @Override
    public void onComplete(String key) {

        // Only the "update" key closes this activity; any other key leaves it open.
        if (key.equals("update")) {
            finish();
        }

    }
}
