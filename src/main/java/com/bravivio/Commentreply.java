/*
 * Shows one comment with its replies and lets the user post a new reply. onCreate fills the header
 * from intent extras and then calls getAllcomments, which POSTs to the server and appends each
 * returned reply to arrayList for the adapter. A text reply goes through submitcomment, which
 * reloads the list through getAllcomments whether or not the reply was sent. Replies with an image
 * go through the Replyattachimage dialog, which reports back through onComplete, and that also
 * triggers a reload.
 * Because getAllcomments only appends, each caller clears arrayList before reloading.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bravivio.Adapters.Commentreplyadapter;
import com.bravivio.Fragments.Replyattachimage;
import com.bravivio.Models.Comment_reply_getter_setter;
import com.bravivio.RoundImage.RoundedImageView;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Utils.VolleyQueue;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Commentreply extends AppCompatActivity implements Replyattachimage.OnCompleteListener {
    TextView totalcomments, names, message, time;
    Commentreplyadapter adapter;
    String wallpost_id, comment_id;
    ImageView attachImage;
    RoundedImageView imageView;
    EditText commenttext;
    Button sendcomment;
    ImageView messageimage;
    RecyclerView commentrecyclerview;
    /**
     * Backing list shared with the adapter; it grows with every getAllcomments response and is
     * emptied only by the send click and onComplete.
     */
    ArrayList<Comment_reply_getter_setter> arrayList = new ArrayList<>();
    private ProgressBar progress;
    String MY_REQUEST_CODE = "1";

    /**
     * Header count text, also used by onComplete to build the "You and N others" label; it starts
     * empty.
     */
    String totalcomment = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.commentreply);
        // wallpost_id and comment_id identify the thread and are sent with every list, reply and
        // attach request.
        wallpost_id = getIntent().getStringExtra("wallpost_id");
        comment_id = getIntent().getStringExtra("comment_id");
        String added_date = getIntent().getStringExtra("date");
        String comment = getIntent().getStringExtra("comment");
        String image = getIntent().getStringExtra("image");
        String comment_by = getIntent().getStringExtra("name");
        commenttext = (EditText) findViewById(R.id.commenttext);
        progress = (ProgressBar) findViewById(R.id.cprogress);
        messageimage = (ImageView) findViewById(R.id.messageimage);
        commentrecyclerview = (RecyclerView) findViewById(R.id.commentrecyclerview);
        LinearLayoutManager lm = new LinearLayoutManager(getApplicationContext());
        commentrecyclerview.setLayoutManager(lm);
        attachImage = (ImageView) findViewById(R.id.attachImage);
        // The dialog receives the thread ids and the text typed so far, so an image reply can
        // carry the same comment text.
        attachImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                Replyattachimage dialogFragment = new Replyattachimage();
                Bundle bundle = new Bundle();
                bundle.putString("wallpost_id", wallpost_id);
                bundle.putString("commenttext", commenttext.getText().toString());
                bundle.putString("comment_id", comment_id);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(fm, "attachcommentimage");
            }
        });

        sendcomment = (Button) findViewById(R.id.sendcomment);
        sendcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the empty string is rejected, so a reply made only of spaces is still sent.
                if (commenttext.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter comment", Toast.LENGTH_SHORT).show();
                } else {
                    progress.setVisibility(View.VISIBLE);
                    commentrecyclerview.setVisibility(View.GONE);
                    // The list is cleared now because the reload after a successful submit appends
                    // to arrayList without clearing it first.
                    arrayList.clear();
                    // getCurrentFocus can be null when no view has focus, and hiding the keyboard
                    // needs a window token.
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    submitcomment(wallpost_id, commenttext.getText().toString());
                }

            }
        });
        names = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        message = (TextView) findViewById(R.id.message);

        totalcomments = (TextView) findViewById(R.id.totalcomments);

        time.setText(added_date);
        totalcomments.setText(totalcomment);
        message.setText(comment);

        names.setText(comment_by);
        imageView = (RoundedImageView) findViewById(R.id.image);
        // The header image URL is built from the "image" extra, so a missing extra produces a URL
        // ending in "/comments/null".
        Picasso.with(getApplicationContext()).load(ServerUrl.commentsurlimage + image).into(messageimage);

        // The reply list loads once when the screen opens; later reloads come only from
        // submitcomment and onComplete.
        getAllcomments(wallpost_id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action bar's up arrow closes this screen, and the item is still passed on to
            // super.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the spinner, then fetches replies for wallpost_id and comment_id and appends them to
     * arrayList.
     */
    public void getAllcomments(final String wallpost_id) {
        progress.setVisibility(View.VISIBLE);
        commentrecyclerview.setVisibility(View.GONE);
        Map<String, String> postparam = new HashMap<String, String>();
        // Appending "" converts the stored values to strings, because the map takes only String
        // values.
        postparam.put("conference_id", SP.getInstance().getConference_id(getApplicationContext()) + "");
        postparam.put("user_id", SP.getInstance().getId(getApplicationContext()) + "");
        postparam.put("wallpost_id", wallpost_id);
        postparam.put("comment_id", comment_id);

        RequestQueue rq = VolleyQueue.get(getApplicationContext());
        // Clearing the cache makes each reload fetch fresh replies rather than a cached copy.
        rq.getCache().clear();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                ServerUrl.show_wallpost_comments_replies1,
                new JSONObject(postparam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Any status other than "success" restores the list view unchanged, without
                    // adding rows or showing a message.
                    if (response.optString("status").equals("success")) {
                        progress.setVisibility(View.GONE);
                        commentrecyclerview.setVisibility(View.VISIBLE);

                        // If "list" is absent, optJSONArray returns null and the loop's
                        // NullPointerException is caught below, so the spinner stays visible.
                        JSONArray jsonArray = response.optJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                            // optString returns "" for a missing field, so a reply without an
                            // image or likes count still becomes a row.
                            String comment_by = jsonObject.optString("comment_by");
                            String comment = jsonObject.optString("comment");
                            String added_date = jsonObject.optString("added_date");
                            String image = jsonObject.optString("image");
                            String total_likes = jsonObject.optString("total_likes");
                            Comment_reply_getter_setter comment_reply_getter_setter = new Comment_reply_getter_setter();
                            comment_reply_getter_setter.setName(comment_by);
                            comment_reply_getter_setter.setComment(comment);
                            comment_reply_getter_setter.setAdded_date(added_date);
                            comment_reply_getter_setter.setImage(image);
                            comment_reply_getter_setter.setTotal_likes(total_likes);
                            arrayList.add(comment_reply_getter_setter);
                            // The adapter is handed the whole shared list and refreshed after each
                            // appended row.
                            adapter.setData(arrayList);
                            adapter.notifyDataSetChanged();
                            commentrecyclerview.invalidate();
                        }
                    } else {
                        progress.setVisibility(View.GONE);
                        commentrecyclerview.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure hides the spinner, shows the list and toasts the error.
                progress.setVisibility(View.GONE);
                commentrecyclerview.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                // The device's default http.agent system property is sent as the User-agent
                // header.
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };
        // A new adapter is attached on every call, before the request is queued, so the response
        // listener always has a current adapter to update.
        adapter = new Commentreplyadapter(getApplicationContext());
        commentrecyclerview.setAdapter(adapter);
        // 90000 ms timeout, 0 retries, backoff multiplier 1.0: a slow server gets one long attempt
        // and is never retried.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(request);
    }

    /**
     * Posts a text-only reply; the empty "image" field separates it from replies sent through the
     * attach dialog.
     */
    public void submitcomment(String wallpost_id, String commenttext) {

        // Object values let the SP results go into the JSON body without being converted to
        // strings first.
        Map<String, Object> postparam = new HashMap<String, Object>();
        postparam.put("conference_id", SP.getInstance().getConference_id(getApplicationContext()));
        postparam.put("user_id", SP.getInstance().getId(getApplicationContext()));
        postparam.put("wallpost_id", wallpost_id);
        postparam.put("comment", commenttext);
        postparam.put("image", "");
        postparam.put("comment_id", comment_id);
        RequestQueue rq = VolleyQueue.get(getApplicationContext());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                ServerUrl.add_wallpost_comments_replies,
                new JSONObject(postparam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // On success the input is emptied and the list is rebuilt; otherwise the server's
                // "msg" text is shown and the list, emptied by the click handler, is loaded again.
                if (response.optString("status").equals("success")) {
                    // The qualified names are needed because the parameters wallpost_id and
                    // commenttext hide the fields of the same names.
                    Commentreply.this.commenttext.setText("");
                    getAllcomments(Commentreply.this.wallpost_id);
                } else {
                    Toast.makeText(getApplicationContext(), response.optString("msg"), Toast.LENGTH_SHORT).show();
                    getAllcomments(Commentreply.this.wallpost_id);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Your reply could not be sent", Toast.LENGTH_SHORT).show();
                getAllcomments(Commentreply.this.wallpost_id);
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
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        rq.add(request);
    }

    @Override
    public void onComplete(String msg) {
        if (msg.equals("update")) {

            arrayList.clear();
            getAllcomments(wallpost_id);
            // With totalcomment "0" the header reads "You"; any other value N reads "You and N
            // others".
            if (totalcomment.equals("0"))
                totalcomments.setText("You");
            else
                totalcomments.setText("You and " + totalcomment + " others");

        }
    }
}
