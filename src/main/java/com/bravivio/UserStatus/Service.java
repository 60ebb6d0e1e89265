/*
 * Runs as a started Android service that reports this user's activity to the server over a shared
 * Volley queue. After onStart, a Timer posts the stored user id to the active-user endpoint right
 * away and then every 30 seconds. When the service is destroyed, the timer is cancelled and a
 * final report is built in three steps. getAppusageTime measures the time since the stored start
 * time, getDataUsage reads the app's received and sent byte counts, and senddatausage posts both
 * with the session length. onCreate must run before onStart because it creates the queue and the
 * timer, and differenceinsecond carries the seconds value from getAppusageTime to senddatausage.
 */
package com.bravivio.UserStatus;

import com.bravivio.URLs.ServerUrl;

import android.content.Intent;
import android.net.TrafficStats;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Utils.VolleyQueue;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class Service extends android.app.Service{

    RequestQueue requestQueue;

    /**
     * onStart schedules the heartbeat on this timer and onDestroy cancels it; the task runs on the
     * Timer's own background thread, not the main thread.
     */
    Timer t;

    /**
     * Whole seconds of the session, set by getAppusageTime and read by senddatausage when the
     * minute count is not positive; if parsing fails it keeps its previous value, which is 0 at
     * first.
     */
    long differenceinsecond;

    public Service() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        requestQueue = VolleyQueue.get(getApplicationContext());
        t = new Timer();

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        // With delay 0 and period 30000 ms, the first heartbeat goes out at once and then one
        // every 30 seconds at a fixed rate; each further onStart call schedules another task on
        // the same timer.
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                sendDatatoServer();
            }
        },0,30000);


    }


    public void getAppusageTime()
    {
        // Only the time of day is kept, and both strings are parsed with the same pattern, so both
        // Dates fall on the same day and their difference is the clock-time gap; a start later in
        // the day than now, e.g. 23:59:00 against 00:01:00, gives a negative difference.
        String currentTime = new SimpleDateFormat("HH:mm:ss").format(new Date());

        String startTime = SP.getInstance().getStartTime(getApplicationContext());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

        long difference = 0;
        try {
            Date date1 = simpleDateFormat.parse(startTime);
            Date date2 = simpleDateFormat.parse(currentTime);

             difference = date2.getTime() - date1.getTime();


            // Integer division truncates: 125000 ms gives 125 seconds here and 2 minutes below,
            // and the remaining 5 seconds are dropped.
            differenceinsecond = difference/1000;

            difference = difference/1000/60;

            System.out.println("The differenceinsecond is in seconds" + "    :    " + differenceinsecond);

            System.out.println("The difference is in minutes" + "    :    " + difference);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // This call runs even after a ParseException; difference is then still 0, so the report
        // falls back to differenceinsecond.
        getDataUsage(difference);

    }


    public void getDataUsage(long difference)
    {

        int uid = android.os.Process.myUid();

        // Both counts are cumulative totals for the app's uid, not amounts for this session alone.
        Long rx = getUidRxBytes(uid);
        Long tx = getUidTxBytes(uid);

        // Dividing bytes by 1024 twice gives mebibytes, e.g. 3145728 bytes becomes 3.0.
        Double doubleTx = Double.valueOf(tx) / 1024 / 1024;
        Double doubleRx = Double.valueOf(rx) / 1024 / 1024;


        senddatausage(doubleRx,doubleTx,difference);

    }


    /**
     * Returns number of received bytes
     */
    public Long getUidRxBytes(int uid) {
        Long received = (long) 0;
        try {
            // Reads the first line of the kernel's per-uid counter file; if that file does not
            // exist the TrafficStats counter is used instead, and any other IOException leaves the
            // result at 0.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/uid_stat/" + uid + "/tcp_rcv"));
            String line = reader.readLine();
            received = Long.parseLong(line);
            reader.close();
        } catch (FileNotFoundException e) {
            received = TrafficStats.getUidRxBytes(uid);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return received;
    }

    /**
     * Returns number of send bytes
     */
    public Long getUidTxBytes(int uid) {
        Long sent = (long) 0;
        try {
            // Same approach as getUidRxBytes, using the send counter and
            // TrafficStats.getUidTxBytes as the fallback.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/uid_stat/" + uid + "/tcp_snd"));
            String line = reader.readLine();
            sent = Long.parseLong(line);
            reader.close();
        } catch (FileNotFoundException e) {
            sent = TrafficStats.getUidTxBytes(uid);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sent;
    }


    public void senddatausage(Double doubleRx, Double doubleTx, long difference)
    {

        String data_session="";

        // At least one whole minute is reported in minutes, otherwise in seconds: 125 seconds
        // gives "2 Minutes", while 45 seconds gives difference 0 and so "45 Seconds".
        if (difference>0)
        {
            data_session =difference + " Minutes";
        }
        else
        {
            data_session = differenceinsecond + " Seconds";
        }

        String url = ServerUrl.update_user_browsing_data;

        Map<String, String> jsonParams = new HashMap<String, String>();
        // Concatenating with "" turns the stored id into a string, so a null id is sent as the
        // text null.
        jsonParams.put("user_id", SP.getInstance().getId(getApplicationContext()) + "");
        jsonParams.put("data_download", String.valueOf(doubleRx));
        jsonParams.put("data_upload", String.valueOf(doubleTx));
        jsonParams.put("session_length", data_session);
        jsonParams.put("conference_id",SP.getInstance().getConference_id(getApplicationContext()));

        // Both listeners are empty, so the server's reply and any error are ignored and nothing is
        // sent again later.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,url,new JSONObject(jsonParams),new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                params.put("User-agent",System.getProperty("http.agent"));
                return params;
            }
        };


        // A 30-second timeout with 0 retries means each request is attempted once.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        requestQueue.add(jsonObjectRequest);


    }


    public void sendDatatoServer()
    {
        String url = ServerUrl.activeuser;

        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("user_id", SP.getInstance().getId(getApplicationContext()));


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,url,new JSONObject(jsonParams),new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.optString("status").equals("success"))
                {

                }
                else
                {

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                params.put("User-agent",System.getProperty("http.agent"));
                return params;
            }
        };


        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        requestQueue.add(jsonObjectRequest);

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling first stops further heartbeats; getAppusageTime then queues the final usage
        // report.
        t.cancel();
        getAppusageTime();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }


}
