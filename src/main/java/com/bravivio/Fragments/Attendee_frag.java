/*
 * A fragment that loads the attendees of one user type for the current conference and shows them
 * in a list. The type comes from the fragment arguments, and the user and conference ids come from
 * SP. The request is sent only when ConnectionDetector reports a connection, and a progress bar
 * replaces the list while it runs. newAdapter is the hook a subclass overrides to change how rows
 * render. Typing in the search field passes the text to the current adapter's filter, and does
 * nothing until the first reply has built an adapter.
 */
package com.bravivio.Fragments;

import com.bravivio.URLs.ServerUrl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import com.bravivio.Adapters.AttendeesAdapter;
import com.bravivio.Models.AttendeesData;
import com.bravivio.Models.BaseEntity;
import com.bravivio.R;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Utils.ConnectionDetector;
import com.bravivio.Utils.VolleyQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lists the conference's attendees of the user type given in the "user_type" argument, with a
 * search field that narrows the list by badge name through the adapter's filter.
 */
public class Attendee_frag extends Fragment {

    /**
     * Created in onCreate, which runs before onCreateView calls getAttendees.
     */
    private ConnectionDetector connectionDetector;
    private String user_type = "";
    private ListView list_attendee;
    private ProgressBar progress;
    /**
     * Null until the first reply arrives; the search listener checks for this.
     */
    private ArrayAdapter adapter;
    /**
     * Each reply replaces this list entirely, and a refused reply makes it empty, so the list
     * clears.
     */
    private ArrayList<AttendeesData> attendeesDatas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionDetector = new ConnectionDetector(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_attendee, container, false);
        // Arguments must be set before the fragment is shown. A missing key gives null, which the
        // params turn into the text "null" because they are built by string concatenation.
        user_type = getArguments().getString("user_type");
        list_attendee = view.findViewById(R.id.list_attendee);
        progress = view.findViewById(R.id.progress);
        EditText edt_search = view.findViewById(R.id.edt_search);
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Runs on every onCreateView, so returning to the fragment reloads the list from the
        // server.
        getAttendees();

        return view;
    }

    private void getAttendees() {
        // When offline, no request is made and the list and progress bar keep their visibility
        // from the layout.
        if (connectionDetector.isConnectingToInternet()) {
            list_attendee.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);

            Map<String, String> params = new HashMap<>();
            params.put("user_type", "" + user_type);
            params.put("user_id", "" + SP.getInstance().getId(getActivity()));
            params.put("conference_id", "" + SP.getInstance().getConference_id(getActivity()));
            getAttendees(ServerUrl.AttendeesUrl, params);
        }
    }

    /** The list's adapter; Attendee_frag2 renders with AttendeesAdapter1. */
    protected ArrayAdapter newAdapter(ArrayList<AttendeesData> attendeesDatas) {
        return new AttendeesAdapter(getActivity(), attendeesDatas);
    }

    /**
     * Posts the params as a JSON body and fills the list from the "attendees" field of the reply.
     */
    private void getAttendees(String url, Map<String, String> params) {
        RequestQueue queue = VolleyQueue.get(getActivity());
        // Clears the whole cache of the shared queue, not only this URL's entries, before sending.
        queue.getCache().clear();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    Gson gson = gsonBuilder.create();
                    BaseEntity baseEntity = gson.fromJson(response.toString(), BaseEntity.class);

                    // Both code "1" and status "success" must hold, ignoring case. Otherwise the
                    // server's msg is shown and the list is emptied.
                    if (baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success")) {
                        attendeesDatas = baseEntity.attendees;
                    } else {
                        attendeesDatas = new ArrayList<>();
                        Toast.makeText(getActivity(), "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    // A new adapter is built for each reply, so text already in the search field
                    // is not applied to it until the next edit.
                    adapter = newAdapter(attendeesDatas);
                    list_attendee.setAdapter(adapter);
                } catch (Exception e) {
                    // Parse failures are only logged. The visibility reset below still runs, so
                    // the spinner is hidden either way.
                    e.printStackTrace();
                }
                list_attendee.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors show no message; the list reappears with whatever adapter it
                // already had.
                list_attendee.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> mHeaders = new HashMap<>();
                mHeaders.put("Content-Type", "application/json; charset=utf-8");
                mHeaders.put("User-agent", System.getProperty("http.agent"));
                return mHeaders;
            }
        };
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjRequest);
    }
}
