/*
 * Started by Dashboard. Reports the device's last known location to geo_fancing for the signed-in
 * attendee and conference; when the server answers with a message (for example on arriving at the
 * venue), keeps it in SP geomessage and shows it as a notification that opens the app.
 */
package com.bravivio.geofancing;

import com.bravivio.URLs.ServerUrl;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bravivio.Dashboard;
import com.bravivio.R;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Utils.VolleyQueue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Works one start at a time. Each start command reads a cached fix, posts it once, and then stops
 * for that start id when the reply or error comes back. It never asks the system for fresh
 * location updates.
 */
public class LocationService extends Service {

    private static final String CHANNEL_ID = "geofence";
    /**
     * A fixed id, so a later message replaces the earlier notification rather than adding a second
     * one.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Location location = null;
        // Either fine or coarse permission is enough. Without both, location stays null and the
        // service stops without calling the server.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // A GPS fix is preferred and the network provider is the fallback. Both are last known
            // fixes and may be old.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        }
        if (location == null) {
            // stopSelf with an id stops the service only if that id is the latest start, so an
            // overlapping newer start keeps it running.
            stopSelf(startId);
        } else {
            sendLocation(location, startId);
        }
        // The system does not restart it after it is killed, so a lost start sends nothing until
        // the next start.
        return START_NOT_STICKY;
    }

    private void sendLocation(Location location, final int startId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", "" + SP.getInstance().getId(this));
        params.put("conference_id", "" + SP.getInstance().getConference_id(this));
        // Coordinates go as strings; for example, a latitude of 15.4912 becomes "15.4912".
        params.put("latitude", String.valueOf(location.getLatitude()));
        params.put("longitude", String.valueOf(location.getLongitude()));

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ServerUrl.geofancing, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String msg = response.optString("msg");
                // optString gives an empty string for missing keys, so a reply without these
                // fields falls through without throwing.
                if (response.optString("code").equals("1") && response.optString("status").equals("success")) {
                    // The message is saved before notifying, so it is kept even if the
                    // notification is never tapped.
                    SP.getInstance().setgeomessage(msg, LocationService.this);
                    showNotification(msg);
                }
                // Stops for this start on both the success and error paths, so the service does
                // not stay alive after the request ends.
                stopSelf(startId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopSelf(startId);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // One 90-second attempt with zero retries, so the POST is never resent.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley sends the request off the main thread and runs both listeners back on the main
        // thread.
        VolleyQueue.get(this).add(jsonObjectRequest);
    }

    private void showNotification(String msg) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap opens with the newest message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, Dashboard.makeNotificationIntent(this, msg), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.home)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(msg)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
