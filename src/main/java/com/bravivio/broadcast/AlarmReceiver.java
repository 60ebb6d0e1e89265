/*
 * onReceive filters on the action, then checkAppVersion reads the installed version code and posts
 * an empty JSON body. When the reply's version code is larger, showUpdateNotification creates the
 * channel if needed and posts a single notification. The request outlives onReceive, so everything
 * it captures uses the application context.
 */
package com.bravivio.broadcast;

import com.bravivio.URLs.ServerUrl;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bravivio.Updateapplication;
import com.bravivio.Utils.VolleyQueue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fired by the alarm that Util.setDefaultAlarm sets. On "Update" it asks the server for the app
 * version (androidAppversion), as Updateapplication does at launch, and when the server's version
 * is newer than the installed one it shows a notification that opens Updateapplication.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than "Update" is ignored.
        if ("Update".equals(intent.getAction())) {
            // Uses the application context because the receiver's own context must not be used
            // after onReceive returns, while the reply arrives later.
            checkAppVersion(context.getApplicationContext());
        }
    }

    private void checkAppVersion(final Context context) {
        // Stays 0 if the package lookup fails, so any positive server version code then triggers
        // the notification.
        int installed = 0;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A final copy is needed because the anonymous listener can only capture final locals.
        final int code = installed;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                ServerUrl.androidAppversion, new JSONObject(new HashMap<String, String>()),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The key "version code" contains a space. If it is missing or not
                            // numeric, parseInt throws and no notification is shown. For example,
                            // a server code of 12 against an installed 11 notifies, while 11
                            // against 11 does not.
                            if (response.optString("status").equals("success")
                                    && Integer.parseInt(response.optString("version code")) > code) {
                                showUpdateNotification(context);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Failures are dropped silently, and the next alarm asks again.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // Waits up to 30 seconds with 0 retries.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyQueue.get(context).add(jsonObjReq);
    }

    private void showUpdateNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O; creating an existing id again does not add a
            // second channel.
            manager.createNotificationChannel(new NotificationChannel("Update", "Update", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, Updateapplication.class);
        // NEW_TASK is required to start an activity from a non-activity context.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT with request code 0 reuses the same pending intent on every alarm.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Update")
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("Update")
                .setContentText("A new version of the app is available.")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The fixed id 1 makes repeated alarms replace one notification instead of stacking;
        // setAutoCancel removes it when it is tapped.
        manager.notify(1, builder.build());
    }
}
