/*
 * Reads the message id from the intent once, then posts it with the stored conference and user ids
 * to show_wallpost_likes. On success it turns each row of the reply's list into a name and date
 * item, appends it to the shared arrayList and hands that list to the adapter. The connection
 * check in onCreate decides whether any request is sent at all.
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
import com.bravivio.Adapters.ShowingalllikesAdapter;
import com.bravivio.Models.Comment_getter_setter;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Utils.ConnectionDetector;
import com.bravivio.dialogs.CommonDialog;
import com.bravivio.Utils.VolleyQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists who liked one chat message (extra "wallpostlikes", the message id) with the date of each
 * like, from show_wallpost_likes.
 */
public class ShowingAllLikes extends AppCompatActivity {

    private ProgressBar progress;
    RecyclerView likesrecyclerview;
    ShowingalllikesAdapter adapter;
    /**
     * Only appended to and never cleared, so a second call to getAllLikes would show every liker
     * twice.
     */
    ArrayList<Comment_getter_setter> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showingalllikes);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ctoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progress = (ProgressBar) findViewById(R.id.lprogress);
        likesrecyclerview = (RecyclerView) findViewById(R.id.likesrecyclerview);
        likesrecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built with the application context, not with the activity.
        adapter = new ShowingalllikesAdapter(getApplicationContext());
        likesrecyclerview.setAdapter(adapter);

        if (!new ConnectionDetector(this).isConnectingToInternet()) {
            new CommonDialog(this).showNetworkDialog();
        } else {
            // Sent only when online; offline, the dialog appears and the list stays empty.
            getAllLikes(getIntent().getStringExtra("wallpostlikes"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void getAllLikes(String wallpost_id) {
        // The spinner is shown before the request is queued and hidden in both listeners.
        progress.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("conference_id", SP.getInstance().getConference_id(getApplicationContext()));
        params.put("user_id", SP.getInstance().getId(getApplicationContext()));
        params.put("wallpost_id", wallpost_id);

        // The queue is shared by the whole app through VolleyQueue.
        RequestQueue queue = VolleyQueue.get(getApplicationContext());
        // Clears the cache of that shared queue, which drops cached replies for every screen, not
        // only for this one.
        queue.getCache().clear();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ServerUrl.show_wallpost_likes, new JSONObject(params), new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                progress.setVisibility(View.GONE);
                // Only status is checked here, unlike News, which also requires code "1".
                if (response.optString("status").equals("success")) {
                    JSONArray jsonArray = response.optJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject returns null for a row that is not an object.
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        Comment_getter_setter item = new Comment_getter_setter();
                        item.setName(jsonObject.optString("name"));
                        item.setAdded_date(jsonObject.optString("added_date"));
                        // Appends to the existing list rather than replacing it.
                        arrayList.add(item);
                    }
                    adapter.setData(arrayList);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(), response.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();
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
        // Waits up to 90 seconds with 0 retries, so each load is a single attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(90 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
