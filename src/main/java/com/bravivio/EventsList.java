/*
 * Fetches the conferences of the stored attendee id and shows them in a list; tapping one records
 * it as the current conference and starts MainActivity in a fresh task. onCreate wires the tap
 * handler, then getEvents checks connectivity, shows the progress and posts the request. A
 * successful reply replaces eventsData and the adapter, and the tap handler reads that same list
 * by position.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bravivio.Adapters.EventsListAdapter;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.Conferences;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Utils.ConnectionDetector;
import com.bravivio.dialogs.CommonDialog;
import com.bravivio.Utils.VolleyQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lists the signed-in attendee's conferences (attendeeConferenceList). A pick stores the
 * conference id and name and opens MainActivity, which loads that conference's font, colours,
 * menus and splash and then opens Dashboard.
 */
public class EventsList extends AppCompatActivity {

    private final AppCompatActivity mActivity = this;
    private ListView events_list;
    private ProgressBar progress;
    /**
     * Empty until a successful reply; the list has no adapter before then, so no tap can index
     * into it.
     */
    private ArrayList<Conferences> eventsData = new ArrayList<>();
    private ConnectionDetector connectionDetector;
    private CommonDialog cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventslist);
        events_list = (ListView) findViewById(R.id.events_list);
        progress = (ProgressBar) findViewById(R.id.progress);
        connectionDetector = new ConnectionDetector(mActivity);
        cd = new CommonDialog(mActivity);

        events_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: a tap on row 2 stores the id and name of eventsData.get(2).
                SP.getInstance().setConference_id(eventsData.get(position).getConference_id(), mActivity);
                SP.getInstance().setConferanceName(eventsData.get(position).getConference_name(), mActivity);
                // A new task: Login, or the Dashboard of the previous conference, is left behind.
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
        getEvents();
    }

    private void getEvents() {
        // Offline, only the network dialog shows and the list stays empty.
        if (!connectionDetector.isConnectingToInternet()) {
            cd.showNetworkDialog();
        } else {
            progress.setVisibility(View.VISIBLE);
            Map<String, String> postParam = new HashMap<>();
            // The attendee id is sent under attendee_id, unlike the user_id key of the profile and
            // drawer requests.
            postParam.put("attendee_id", "" + SP.getInstance().getId(mActivity));
            getEvents(ServerUrl.EventsUrl, postParam);
        }
    }

    private void getEvents(String BASE_URL, Map<String, String> params) {
        final RequestQueue queue = VolleyQueue.get(mActivity);
        // The shared queue's cache is emptied before posting, so the list is not served from an
        // earlier cached reply.
        queue.getCache().clear();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                BASE_URL, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Gson gson = new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();
                            BaseEntity baseEntity = gson.fromJson(response.toString(), BaseEntity.class);
                            if (baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success")) {
                                // The adapter and the tap handler share this list, so row
                                // positions and indices agree.
                                eventsData = baseEntity.conferences;
                                events_list.setAdapter(new EventsListAdapter(mActivity, eventsData));
                            } else {
                                Toast.makeText(mActivity, "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mActivity, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Hidden after success, server refusal or parse error alike.
                        progress.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Toast.makeText(mActivity, "" + e, Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // One attempt with a 90-second timeout and no retries.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsonObjReq);
    }
}
