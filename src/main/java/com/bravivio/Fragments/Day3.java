/*
 * Loads one conference day's programme and then its agenda, rendering them in two grids inside one
 * scroll view with ProgrammeAdapter2 and AgendaAdapter2. onCreateView reads the day's id from the
 * arguments, prepares both grids and calls getProgramme. Only the programme reply handler calls
 * gotoGetAgenda, so the two POST requests run strictly in sequence. Each step hides the scroll
 * view behind the spinner while its request is out and swaps them back on reply or error. A
 * programme parse failure or network error means the agenda is never requested.
 */
package com.bravivio.Fragments;

import com.bravivio.URLs.ServerUrl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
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
import com.bravivio.Adapters.AgendaAdapter2;
import com.bravivio.Adapters.ProgrammeAdapter2;
import com.bravivio.ExpandableHeightGridviews.ExpandableHeightGridview;
import com.bravivio.Models.BaseEntity;
import com.bravivio.Models.ProgrammeAgenda;
import com.bravivio.Models.ProgrammeData;
import com.bravivio.R;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Utils.ConnectionDetector;
import com.bravivio.Utils.VolleyQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Day3 extends Fragment {

    private ConnectionDetector connectionDetector;
    /**
     * This page's own date, which the agenda request reads after the programme reply.
     */
    private String date_id = "";
    private ExpandableHeightGridview grid_programme;
    private ExpandableHeightGridview grid_agenda;
    private ProgressBar progress;
    private ScrollView day_scroll;
    private ArrayList<ProgrammeData> programmeDatas = new ArrayList<>();
    /**
     * This page's own agenda rows.
     */
    private ArrayList<ProgrammeAgenda> agendaData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionDetector = new ConnectionDetector(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_day3, container, false);
        Bundle bundle = getArguments();
        // The fragment needs arguments: with none, getArguments() returns null and this line
        // throws. A missing "date_id" key reaches both requests as the text "null".
        date_id = bundle.getString("date_id");
        grid_programme = view.findViewById(R.id.grid_programme);
        grid_agenda = view.findViewById(R.id.grid_agenda);
        grid_programme.setFocusable(true);
        // The programme grid takes focus now and asks for it again after the agenda is bound.
        grid_programme.requestFocus();
        grid_programme.setExpanded(true);
        grid_agenda.setExpanded(true);

        progress = view.findViewById(R.id.progress);
        day_scroll = view.findViewById(R.id.day_scroll);

        getProgramme();

        return view;
    }

    private void getProgramme() {
        // Offline means neither request goes out and no message appears.
        programmeDatas.clear();
        if (connectionDetector.isConnectingToInternet()) {
            day_scroll.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);

            Map<String, String> params = new HashMap<>();
            // The programme endpoint takes "date_id" and user_type; the agenda request uses
            // "dateId" and leaves out the user type.
            params.put("date_id", "" + date_id);
            params.put("user_type", "" + SP.getInstance().getUser_type(getActivity()));
            params.put("user_id", "" + SP.getInstance().getId(getActivity()));
            params.put("conference_id", "" + SP.getInstance().getConference_id(getActivity()));
            getProgramme(ServerUrl.ProgrammeListUrl, params);
        }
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
                    // The pattern applies to any Date-typed field Gson fills. A mismatch makes
                    // fromJson throw and ends the chain in the catch below.
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    final Gson gson = gsonBuilder.create();
                    BaseEntity baseEntity = gson.fromJson(jsonResponse, BaseEntity.class);

                    // Both tests must pass, ignoring case. Any other pair empties the programme
                    // grid, shows the server's msg and still moves on to the agenda.
                    if (baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success")) {
                        // Empties the list the old adapter holds; the field then refers to the
                        // reply's own list.
                        programmeDatas.clear();
                        programmeDatas = baseEntity.all_programme;
                        grid_programme.setAdapter(new ProgrammeAdapter2(getActivity(), programmeDatas));

                        day_scroll.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        // The second request starts only after the programme grid is bound. When
                        // online, gotoGetAgenda at once hides the scroll view that was just shown.
                        gotoGetAgenda();
                    } else {
                        programmeDatas.clear();
                        grid_programme.setAdapter(new ProgrammeAdapter2(getActivity(), programmeDatas));
                        Toast.makeText(getActivity().getBaseContext(), "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        day_scroll.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        // Runs after a refused programme reply as well, so the agenda can still be
                        // shown alone.
                        gotoGetAgenda();
                    }
                } catch (Exception e) {
                    // A parse or binding error stops here; no agenda request follows and the
                    // agenda grid keeps its old content.
                    e.printStackTrace();
                    day_scroll.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed programme call only restores the views and does not go on to the
                // agenda.
                day_scroll.setVisibility(View.VISIBLE);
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
        // 30 * 1000 = 30000 ms timeout and 0 retries give each request exactly one attempt.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjRequest);
    }

    private void gotoGetAgenda() {
        // If the connection is gone by now, the agenda is skipped and the scroll view stays
        // visible.
        if (connectionDetector.isConnectingToInternet()) {
            day_scroll.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);

            Map<String, String> params = new HashMap<>();
            params.put("dateId", "" + date_id);
            params.put("user_id", "" + SP.getInstance().getId(getActivity()));
            params.put("conference_id", "" + SP.getInstance().getConference_id(getActivity()));
            gotoGetAgenda(ServerUrl.AgendaUrl, params);
        }
    }

    private void gotoGetAgenda(String url, Map<String, String> params) {
        RequestQueue queue = VolleyQueue.get(getActivity());
        // The cache is cleared again for the second request.
        queue.getCache().clear();
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String jsonResponse = response.toString();
                    final GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                    final Gson gson = gsonBuilder.create();
                    BaseEntity baseEntity = gson.fromJson(jsonResponse, BaseEntity.class);

                    if (baseEntity.getCode().equalsIgnoreCase("1") && baseEntity.getStatus().equalsIgnoreCase("success")) {
                        // Empties the rows the previous agenda adapter holds before the reply's
                        // list takes their place.
                        agendaData.clear();
                        // The list is replaced by the reply's list.
                        agendaData = baseEntity.programmeAgenda;
                        grid_agenda.setAdapter(new AgendaAdapter2(getActivity(), agendaData));

                        // Only this branch sets the agenda grid visible; a refused reply leaves
                        // its visibility unchanged.
                        grid_agenda.setVisibility(View.VISIBLE);
                        grid_programme.requestFocus();
                        day_scroll.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    } else {
                        agendaData.clear();
                        grid_agenda.setAdapter(new AgendaAdapter2(getActivity(), agendaData));
                        // A refused agenda reply shows an empty agenda grid and the server's msg.
                        Toast.makeText(getActivity(), "" + baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        day_scroll.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    day_scroll.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An agenda network error leaves the programme grid as bound and only restores the
                // views.
                day_scroll.setVisibility(View.VISIBLE);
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
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjRequest);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible();
    }

}
