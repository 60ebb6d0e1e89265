package com.bravivio.Utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application's one request queue. Every Volley.newRequestQueue starts its own cache and
 * network threads, which run until that queue is stopped, so all requests share this one instead.
 */
public class VolleyQueue {

    private static RequestQueue queue;
    private static Context application;

    public static synchronized RequestQueue get(Context context) {
        if (queue == null || application != context.getApplicationContext()) {
            if (queue != null) {
                queue.stop();
            }
            application = context.getApplicationContext();
            queue = Volley.newRequestQueue(application);
        }
        return queue;
    }
}
