/*
 * Shows one wall post whose author, date, text, avatar and comment count arrive as intent extras,
 * then lists that post's comments from the server in a RecyclerView through CommentAdapter. The
 * send button posts either a top-level comment (submitcomment) or a reply (submitreply), chosen by
 * whether the comment id from getcommentid is empty. After any post, sent or not, after the image
 * dialog reports "update" through onComplete, and in every onResume, getAllcomments reloads the
 * whole list. getAllcomments only appends to arrayList, so each caller clears arrayList first. The
 * stored comment id is reset by the cross button, on back and on destroy.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bravivio.Adapters.CommentAdapter;
import com.bravivio.Fragments.CommentsAddimage;
import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.Comment_getter_setter;
import com.bravivio.RoundImage.RoundedImageView;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.AppColorTheme;
import com.bravivio.Utils.FontType;
import com.bravivio.Utils.VolleyQueue;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements CommentsAddimage.OnCompleteListener so the attach-image dialog opened from
 * attachImage can report back through onComplete.
 */
public class Comments extends AppCompatActivity implements CommentsAddimage.OnCompleteListener{

    TextView names, time, message, totalcomments;
    RoundedImageView imageView;
    CommentAdapter adapter;
    EditText commenttext;
    Button sendcomment;
    RecyclerView commentrecyclerview;
    /**
     * totalcomment is the raw "totalcomments" extra used to build the count label, and equals is
     * called on it in two places, so those paths need the extra to be present.
     */
    String totalcomment, wallpost_id, title;
    RelativeLayout replyto;
    TextView replyusername;
    ImageView cross, attachImage;
    private ProgressBar progress;
    /**
     * Backing list handed to every new adapter. getAllcomments appends to it without clearing, so
     * every caller clears it before a reload to avoid duplicate rows.
     */
    ArrayList<Comment_getter_setter> arrayList = new ArrayList<>();
    private final AppCompatActivity mActivity = this;
    LinearLayout qanda_lay_left_lay;
    /**
     * Static, so it is shared by all instances. onCreate replaces it with the database rows, and
     * only the first entry is ever read.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();
    private DatabaseHandler db;
    String MY_REQUEST_CODE = "1", comment_id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.comment);
        // A missing extra comes back as null. wallpost_id is sent with every request this screen
        // makes.
        wallpost_id = getIntent().getStringExtra("wallpost_id");
        String name = getIntent().getStringExtra("name");
        String date = getIntent().getStringExtra("date");
        String msg = getIntent().getStringExtra("message");
        String image = getIntent().getStringExtra("image");
        totalcomment = getIntent().getStringExtra("totalcomments");
        title = getIntent().getStringExtra("title");

        db = new DatabaseHandler(mActivity);
        // If getColorData throws, the list stays empty, so both theming checks below are skipped
        // and the layout colors are used.
        colorCodes.clear();

        try {
            colorCodes = db.getColorData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        new AppColorTheme(mActivity);
        commenttext = (EditText) findViewById(R.id.commenttext);
        qanda_lay_left_lay = (LinearLayout) findViewById(R.id.qanda_lay_left_lay);

        // Applies only when at least one color row exists and its code is non-null and non-empty.
        // Color.parseColor throws IllegalArgumentException on a code it cannot parse, and nothing
        // here catches it.
        if (colorCodes.size() != 0 && colorCodes.get(0).getCode() != null && !colorCodes.get(0).getCode().equalsIgnoreCase("")) {
            qanda_lay_left_lay.setBackgroundColor(Color.parseColor(colorCodes.get(0).getCode()));
        }

        try {
            ViewGroup rootview = (ViewGroup) findViewById(R.id.rootviewcomment);
            // A font failure is only logged, so the screen still opens with default fonts.
            new FontType(getApplicationContext(), rootview);
        } catch (Exception e) {
            e.printStackTrace();
        }

        progress = (ProgressBar) findViewById(R.id.cprogress);

        cross = (ImageView) findViewById(R.id.cross);
        // Clearing the stored comment id turns the next send back into a top-level comment, and
        // hiding replyto removes the reply banner. replyto is assigned further down, but the click
        // can only happen after onCreate returns.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SP.getInstance().setcommentid("",getApplicationContext());
                replyto.setVisibility(View.GONE);
            }
        });

        replyto = (RelativeLayout) findViewById(R.id.replyto);
        replyusername = (TextView) findViewById(R.id.replyusername);
        commentrecyclerview = (RecyclerView) findViewById(R.id.commentrecyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        commentrecyclerview.setLayoutManager(linearLayoutManager);

        attachImage = (ImageView) findViewById(R.id.attachImage);
        // The dialog receives the post id and the current draft text so it can post an image
        // comment itself. Its result comes back through onComplete rather than here.
        attachImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                CommentsAddimage dialogFragment = new CommentsAddimage();
                Bundle args = new Bundle();
                args.putString("wallpost_id", wallpost_id);
                args.putString("commenttext", commenttext.getText().toString());
                dialogFragment.setArguments(args);
                dialogFragment.show(fm, "attachcommentimage");
            }
        });


        sendcomment = (Button) findViewById(R.id.sendcomment);
        sendcomment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // An empty stored comment id means a new comment, otherwise a reply
                if (SP.getInstance().getcommentid(getApplicationContext()).equals("")) {
                    if (commenttext.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please enter comment", Toast.LENGTH_SHORT).show();
                    } else {
                        // Shows the spinner, hides the list and empties arrayList before the
                        // request, so the reload that follows a success starts from an empty list.
                        progress.setVisibility(View.VISIBLE);
                        commentrecyclerview.setVisibility(View.GONE);
                        arrayList.clear();
                        // getCurrentFocus can return null when no view holds focus, so the
                        // keyboard is hidden only when there is a focused window token.
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        View currentFocus = getCurrentFocus();
                        if (currentFocus != null) {
                            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                        submitcomment(wallpost_id, commenttext.getText().toString());
                    }
                } else {
                    // The reply branch mirrors the comment branch. submitreply reads the target
                    // comment id itself when it builds the request.
                    if (commenttext.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please enter reply", Toast.LENGTH_SHORT).show();
                    } else {
                        progress.setVisibility(View.VISIBLE);
                        commentrecyclerview.setVisibility(View.GONE);
                        arrayList.clear();
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        View currentFocus = getCurrentFocus();
                        if (currentFocus != null) {
                            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                        submitreply(commenttext.getText().toString());
                    }
                }
            }
        });

        names = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        message = (TextView) findViewById(R.id.message);
        totalcomments = (TextView) findViewById(R.id.totalcomments);
        time.setText(date);
        // The count label shows the passed-in text until a post succeeds, and then submitcomment
        // or onComplete rewrites it.
        totalcomments.setText(totalcomment);
        message.setText(msg);
        names.setText(name);

        // Colors the author name with users_name_color when that colour is set.
        if (colorCodes.size() != 0 && colorCodes.get(0).getUsers_name_color() != null && !colorCodes.get(0).getUsers_name_color().equalsIgnoreCase("")) {
            names.setTextColor(Color.parseColor(colorCodes.get(0).getUsers_name_color()));
        }

        imageView = (RoundedImageView) findViewById(R.id.image);
        // The avatar file name from the extras is appended to the server's image path. If the load
        // fails, Picasso shows R.drawable.user instead.
        Picasso.with(getApplicationContext()).load(ServerUrl.UserImageUrl + image).error(R.drawable.user).into(imageView);
    }

    @Override
    protected void onResume() {
        // Runs after onCreate on first start and again on every return to this screen, so the list
        // is always refetched. Clearing first keeps old rows from being appended twice.
        super.onResume();
        try {
            arrayList.clear();
        } catch (Exception e) {

        }
        getAllcomments(wallpost_id);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/up finishes directly without the QAndA restart in onBackPressed. onDestroy still
        // clears the stored comment id.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts the conference, user and post ids, and on a "success" status turns each entry of
     * "list" into a Comment_getter_setter appended to arrayList. It never clears arrayList itself.
     */
    public void getAllcomments(final String wallpost_id) {
        progress.setVisibility(View.VISIBLE);
        commentrecyclerview.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<String, String>();
        // Concatenating with "" turns a null stored value into the text "null" instead of leaving
        // the field out.
        params.put("conference_id", "" + SP.getInstance().getConference_id(getApplicationContext()));
        params.put("user_id", "" + SP.getInstance().getId(getApplicationContext()));
        params.put("wallpost_id", wallpost_id);

        RequestQueue MyRequestQueue = VolleyQueue.get(getApplicationContext());
        // Each call clears the shared queue's cache, so the list always comes from the network.
        MyRequestQueue.getCache().clear();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ServerUrl.show_wallpost_comments, new JSONObject(params), new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                try {
                    // Any status other than "success" just restores the spinner and list
                    // visibility and leaves whatever rows the new adapter holds, which is none.
                    if (response.optString("status").equals("success")) {
                        progress.setVisibility(View.GONE);
                        commentrecyclerview.setVisibility(View.VISIBLE);
                        // If "list" is missing, optJSONArray returns null and length() throws. The
                        // catch below swallows it, so the spinner stays visible and the list stays
                        // hidden.
                        JSONArray jsonArray = response.optJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                            String comment_by = jsonObject.optString("comment_by");
                            String comment = jsonObject.optString("comment");
                            String added_date = jsonObject.optString("added_date");
                            String image = jsonObject.optString("image");
                            String id = jsonObject.optString("id");
                            String totallikes = jsonObject.optString("total_likes");
                            String uid = jsonObject.optString("uid");
                            String tottalcomment = jsonObject.optString("total_comments");

                            Comment_getter_setter item = new Comment_getter_setter();
                            item.setName(comment_by);
                            item.setComment(comment);
                            item.setAdded_date(added_date);
                            item.setImage(image);
                            item.setId(id);
                            item.setTotallikes(totallikes);
                            item.setUid(uid);
                            item.setTotalcomments(tottalcomment);
                            item.setShowrecyclerview("false");

                            arrayList.add(item);
                            // The adapter is refreshed once per item. With three comments it gets
                            // setData and notifyDataSetChanged three times, and the final state
                            // equals one refresh after the loop.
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
                progress.setVisibility(View.GONE);
                commentrecyclerview.setVisibility(View.VISIBLE);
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

        // A new adapter is attached on every call, before the response arrives, so the list is
        // empty until the callback fills it. The adapter also gets the reply banner views.
        adapter = new CommentAdapter(getApplicationContext(), wallpost_id, replyto, replyusername);
        commentrecyclerview.setAdapter(adapter);

        // 90-second timeout, zero retries and a backoff of 1, so each request is tried exactly
        // once.
        request.setRetryPolicy(new DefaultRetryPolicy(90 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(request);
    }


    /**
     * Posts a text-only top-level comment. The image field is always sent empty here, because
     * image comments go through the CommentsAddimage dialog.
     */
    public void submitcomment(final String wallpost_id, final String comment) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("conference_id", SP.getInstance().getConference_id(getApplicationContext()));
        params.put("user_id", SP.getInstance().getId(getApplicationContext()));
        params.put("wallpost_id", wallpost_id);
        params.put("comment", comment);
        params.put("image", "");

        RequestQueue MyRequestQueue = VolleyQueue.get(getApplicationContext());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ServerUrl.add_wallpost_comments, new JSONObject(params), new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                if (response.optString("status").equals("success")) {
                    commenttext.setText("");
                    // The label is built from the original extra, which is never incremented. With
                    // totalcomment "3" it reads "You and 3 others", with "0" just "You", and a
                    // second post shows the same text.
                    if (totalcomment.equals("0")) {
                        totalcomments.setText("You");
                    } else {
                        totalcomments.setText("You" + " and " + totalcomment + " others");
                    }
                    // Comments.this is needed because the wallpost_id parameter shadows the field.
                    // Both hold the same id here.
                    getAllcomments(Comments.this.wallpost_id);
                } else {
                    // On a failure status the server's msg is toasted and the list, emptied by the
                    // click handler, is loaded again.
                    Toast.makeText(getApplicationContext(), response.optString("msg"), Toast.LENGTH_SHORT).show();
                    getAllcomments(Comments.this.wallpost_id);
                }

            }
        }, new Response.ErrorListener() {
            // A network error is toasted and the list, emptied by the click handler, is loaded
            // again; the typed comment stays in the field.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Your comment could not be sent", Toast.LENGTH_SHORT).show();
                getAllcomments(Comments.this.wallpost_id);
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

        request.setRetryPolicy(new DefaultRetryPolicy(90 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(request);
    }


    /**
     * Same request as submitcomment against the replies endpoint, plus the target comment_id. It
     * does not touch the count label.
     */
    public void submitreply(final String comment) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("conference_id", SP.getInstance().getConference_id(getApplicationContext()));
        params.put("user_id", SP.getInstance().getId(getApplicationContext()));
        params.put("wallpost_id", wallpost_id);
        params.put("comment", comment);
        params.put("image", "");
        // The comment id is read at send time, so whatever id was stored last when send is tapped
        // is the one replied to.
        params.put("comment_id", SP.getInstance().getcommentid(getApplicationContext()));

        RequestQueue MyRequestQueue = VolleyQueue.get(getApplicationContext());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ServerUrl.add_wallpost_comments_replies, new JSONObject(params), new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject response) {
                if (response.optString("status").equals("success")) {
                    commenttext.setText("");
                    // The stored comment id is not cleared on success, so later sends keep
                    // replying to the same comment until the cross button, back or destroy resets
                    // it.
                    getAllcomments(wallpost_id);
                } else {
                    Toast.makeText(getApplicationContext(), response.optString("msg"), Toast.LENGTH_SHORT).show();
                    getAllcomments(wallpost_id);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Your reply could not be sent", Toast.LENGTH_SHORT).show();
                getAllcomments(wallpost_id);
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

        request.setRetryPolicy(new DefaultRetryPolicy(90 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(request);
    }


    @Override
    public void onComplete(String completed) {
        // Only the "update" signal is acted on. It hides the reply banner, clears and reloads the
        // list, and rebuilds the count label exactly as submitcomment does.
        if (completed.equals("update")) {
            replyto.setVisibility(View.GONE);
            arrayList.clear();
            getAllcomments(wallpost_id);
            if (totalcomment.equals("0")) {
                totalcomments.setText("You");
            } else {
                totalcomments.setText("You" + " and " + totalcomment + " others");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back clears the reply target, reopens QAndA with the stored Q&A title as its "name"
        // extra, and finishes this screen.
        super.onBackPressed();
        SP.getInstance().setcommentid("",getApplicationContext());
        Intent intent = new Intent(this, QAndA.class);
        intent.putExtra("name", SP.getInstance().getqandatitle(getApplicationContext()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Together with the cross button and onBackPressed, this makes every exit path reset the
        // stored reply target.
        SP.getInstance().setcommentid("",getApplicationContext());
    }
}
