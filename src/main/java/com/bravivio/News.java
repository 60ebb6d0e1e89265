/*
 * Lists the conference's news (title, description and image) from news_info. Opened from the
 * Dashboard's news ticker, which stays below it, so Back and Up return there.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bravivio.Adapters.News_Adapter;
import com.bravivio.Models.News_getter_setter;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Utils.AppColorTheme;
import com.bravivio.Utils.ConnectionDetector;
import com.bravivio.dialogs.CommonDialog;
import com.bravivio.Utils.VolleyQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class News extends AppCompatActivity {

    /**
     * Keeps the activity in a field so that the anonymous Volley listeners below can reach it,
     * because this inside them would refer to the listener.
     */
    private final AppCompatActivity mActivity = this;
    private ConnectionDetector connectionDetector;
    private CommonDialog cd;
    private ProgressBar progress;
    private News_Adapter adapter;
    /**
     * Replaced by a fresh list on each successful reply, so loading again never duplicates items.
     */
    private ArrayList<News_getter_setter> newsData = new ArrayList<>();

    /**
     * The adapter is attached before getNews runs, so the reply always has a list to fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ctoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("News");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        new AppColorTheme(mActivity);
        connectionDetector = new ConnectionDetector(mActivity);
        cd = new CommonDialog(mActivity);
        progress = (ProgressBar) findViewById(R.id.progress);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.news_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new News_Adapter(mActivity);
        recyclerView.setAdapter(adapter);
        getNews();
    }

    /**
     * When offline, only the network dialog is shown, no request is sent and the spinner stays
     * hidden.
     */
    private void getNews() {
        if (!connectionDetector.isConnectingToInternet()) {
            cd.showNetworkDialog();
        } else {
            progress.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<String, String>();
            // The "" + turns a missing stored value into the text "null" rather than a null map
            // value.
            params.put("conference_id", "" + SP.getInstance().getConference_id(mActivity));
            params.put("user_id", "" + SP.getInstance().getId(mActivity));
            getNews(ServerUrl.news, params);
        }
    }

    /**
     * Posts the params as a JSON body to the given url, then fills the adapter from the reply's
     * news_info array.
     */
    private void getNews(String url, Map<String, String> params) {
        RequestQueue requestQueue = VolleyQueue.get(mActivity);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Both code "1" and status "success" are required; if either is missing, the
                    // msg is toasted, and it is blank when the reply has no msg.
                    if (response.optString("code").equals("1") && response.optString("status").equals("success")) {
                        // getJSONArray throws when news_info is absent; the catch below then
                        // leaves the list shown unchanged.
                        JSONArray jsonArray = response.getJSONArray("news_info");
                        newsData = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            News_getter_setter item = new News_getter_setter();
                            item.setTitle(jsonObject.optString("title"));
                            item.setDesciption(jsonObject.optString("description"));
                            item.setImage(jsonObject.optString("image"));
                            newsData.add(item);
                        }
                        adapter.setData(newsData);
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(mActivity, "" + response.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after a success, a refused reply or a parse error alike, so the spinner is
                // hidden in all three cases.
                progress.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A timeout or HTTP failure shows the error's text and hides the spinner.
                Toast.makeText(mActivity, "" + error, Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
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
        // Waits up to 90 seconds with 0 retries, so each load is a single attempt.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen, so the activity below it shows again.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
