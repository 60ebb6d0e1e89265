/*
 * Loads one conference day's programme and shows it in a grid. onCreateView reads the day's id
 * from the fragment arguments, binds the grid and spinner, and calls getProgramme. getProgramme
 * collects the stored user and conference values and passes them to the overload that posts them
 * as JSON. The reply listener parses the JSON into a BaseEntity and gives its programme list to
 * the adapter that newAdapter builds. While a request is out the spinner replaces the grid;
 * success, a refused reply, a parse failure and a network error each swap them back.
 */
package com.bravivio.Fragments;

import com.bravivio.URLs.ServerUrl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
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
import com.bravivio.Adapters.ProgrammeAdapter;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.ProgrammeData;
import com.bravivio.R;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Utils.ConnectionDetector;
import com.bravivio.Utils.VolleyQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Day1 extends Fragment {

    private ConnectionDetector connectionDetector;
    /**
     * Static, so every Day1 instance shares this one value; each onCreateView overwrites it, and
     * getProgramme then reads it at once.
     */
    private static String date_id = "";
    private GridView grid_programme;
    private ProgressBar progress;
    private ArrayList<ProgrammeData> programmeDatas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionDetector = new ConnectionDetector(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_day1, container, false);
        Bundle bundle = getArguments();
        // The fragment needs arguments: with none, getArguments() returns null and this line
        // throws. A missing "date_id" key gives null, which is later sent as the text "null".
        date_id = bundle.getString("date_id");
        grid_programme = view.findViewById(R.id.grid_programme);
        progress = view.findViewById(R.id.progress);

        getProgramme();

        return view;
    }

    private void getProgramme() {
        // When offline, nothing is sent, no message is shown and both views keep the visibility
        // the layout gave them.
        programmeDatas.clear();
        if (connectionDetector.isConnectingToInternet()) {
            grid_programme.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);

            Map<String, String> params = new HashMap<>();
            // The "" + prefix turns each value into a String for the JSON body, so a null value
            // goes out as "null".
            params.put("date_id", "" + date_id);
            params.put("user_type", "" + SP.getInstance().getUser_type(getActivity()));
            params.put("user_id", "" + SP.getInstance().getId(getActivity()));
            params.put("conference_id", "" + SP.getInstance().getConference_id(getActivity()));
            getProgramme(ServerUrl.ProgrammeListUrl, params);
        }
    }

    /** The grid's adapter; Day4 renders with ProgrammeAdapter2. */
    protected ArrayAdapter newAdapter(ArrayList<ProgrammeData> programmeDatas) {
        // Used by both reply branches: with the reply's list on success, and with an emptied list
        // otherwise so the grid shows no rows.
        return new ProgrammeAdapter(getActivity(), programmeDatas);
    }

    private void getProgramme(String url, Map<String, String> params) {
        // The shared queue's cache is emptied before use, so no earlier reply is reused.
        RequestQueue queue = VolleyQueue.get(getActivity());
        queue.getCache().clear();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String jsonResponse = response.toString();
                    final GsonBuilder gsonBuilder = new GsonBuilder();
                    // The pattern applies to any Date-typed field Gson fills. Text in another
                    // layout makes fromJson throw, and the catch below handles that.
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    final Gson gson = gsonBuilder.create();
                    BaseEntity baseEntity = gson.fromJson(jsonResponse, BaseEntity.class);

                    // Both tests must pass, ignoring case. Any other pair, such as code "0", takes
                    // the else branch and shows the server's msg as a toast.
                    if (baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success")) {
                        // Empties the list the previous adapter holds; the field then points at
                        // the reply's own list.
                        programmeDatas.clear();
                        programmeDatas = baseEntity.all_programme;
                        grid_programme.setAdapter(newAdapter(programmeDatas));

                        grid_programme.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    } else {
                        programmeDatas.clear();
                        grid_programme.setAdapter(newAdapter(programmeDatas));
                        Toast.makeText(getActivity().getBaseContext(), "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        grid_programme.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception from parsing or binding ends here. The grid keeps its previous
                    // adapter and only the views are restored.
                    e.printStackTrace();
                    grid_programme.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts only restore the views; no message is shown.
                grid_programme.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                final Map<String, String> mHeaders = new HashMap<>();
                mHeaders.put("Content-Type", "application/json; charset=utf-8");
                mHeaders.put("User-agent", System.getProperty("http.agent"));
                return mHeaders;
            }
        };
        // 30 * 1000 = 30000 ms timeout and 0 retries, so each request gets one attempt and the
        // backoff multiplier never applies.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjRequest);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible();
    }

}
