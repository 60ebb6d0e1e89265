/*
 * Shows a wall post's comments in a RecyclerView, one row per Comment_getter_setter, with author,
 * date, text, like and reply counts and an optional image. Tapping a comment's like icon, when
 * that comment is not already marked with the current user's id, raises its count on screen, plays
 * a sound and posts the like to the server. Tapping a row's reply area loads that comment's
 * replies into a nested list run by Commentreplyadapter and shows the reply bar the caller passed
 * in. The name colour comes from the local database when the adapter is built and sits in a static
 * list shared by all instances. Until setData is called the list is empty and no rows show.
 */
package com.bravivio.Adapters;

import com.bravivio.URLs.ServerUrl;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.Comment_getter_setter;
import com.bravivio.Models.Comment_reply_getter_setter;
import com.bravivio.R;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.FontType;
import com.bravivio.Utils.VolleyQueue;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    LayoutInflater layoutInflater;
    Context context;
    /**
     * Rows are read from this list by position; setData replaces it with the caller's list.
     */
    ArrayList<Comment_getter_setter> get_set = new ArrayList<>();
    String wallpost_id;
    /**
     * The reply bar and its name label belong to the enclosing screen; every row's holder gets the
     * same two views, so any row's reply tap updates the one bar.
     */
    RelativeLayout replyto;
    TextView replyusername;
    /**
     * Static, so all adapter instances share one colour list and the newest constructor's read
     * wins.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();
    public CommentAdapter(Context context, String wallpost_id,RelativeLayout replyto,TextView replyusername) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.wallpost_id=wallpost_id;
        this.replyto=replyto;
        this.replyusername=replyusername;

        DatabaseHandler db = new DatabaseHandler(context);
        // The old shared list is emptied, then the field is pointed at the list the database
        // returns.
        colorCodes.clear();
        colorCodes = db.getColorData();
    }

    /**
     * Swaps in the caller's list by reference and reports the whole data set as changed, since
     * the new list may be longer or shorter.
     */
    public void setData(ArrayList<Comment_getter_setter> get_set) {
        this.get_set = get_set;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.commentadapterview, parent, false);

        // Each holder gets the post id and the shared reply views; its list is the adapter's
        // current one, set again on every bind.
        ViewHolder holder = new ViewHolder(view, context, get_set,wallpost_id,replyto,replyusername);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Comment_getter_setter current = get_set.get(position);
        // The holder's reply click looks up its comment in this list, so it is refreshed on every
        // bind to match the adapter's current list.
        holder.data = get_set;

        holder.name.setText(current.getName());

        // Colour is applied only when the table has a row and its users' name colour is non-empty.
        // The value must be a string Color.parseColor accepts, or it throws.
        if (colorCodes.size() != 0)
            if (colorCodes.get(0).getUsers_name_color() != null && !colorCodes.get(0).getUsers_name_color().equalsIgnoreCase(""))
                holder.name.setTextColor(Color.parseColor(colorCodes.get(0).getUsers_name_color()));

        holder.date.setText(current.getAdded_date());

        holder.message.setText(current.getComment());

        holder.commenttotallikes.setText(current.getTotallikes());

        holder.commentscomment.setText(current.getTotalcomments());


        // Only the exact string "false" hides the nested reply list; any other value shows it.
        if (current.getShowrecyclerview().equals("false")) {

            holder.commentreplyrecyclerview.setVisibility(View.GONE);

        } else {
            holder.commentreplyrecyclerview.setVisibility(View.VISIBLE);
        }


        // An empty image name hides the image view; otherwise the name is appended to the comments
        // image folder URL.
        if (!current.getImage().equals("")) {
            holder.messageimage.setVisibility(View.VISIBLE);
            String image = ServerUrl.commentsurlimage + current.getImage();
            Picasso.with(context).load(image).into(holder.messageimage);
        } else {
            holder.messageimage.setVisibility(View.GONE);
        }

        // The icon shows as liked when the comment's uid equals the logged-in user's id from SP,
        // the same field the click handler writes after a like.
        if (current.getUid().equals(SP.getInstance().getId(context))) {
            holder.commentlikebutton.setImageResource(R.drawable.liked);
        } else {
            holder.commentlikebutton.setImageResource(R.drawable.like);

        }


        holder.commentlikebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once liked, uid holds the user's id, so later taps on this row fall through this
                // check and do nothing.
                if (!current.getUid().equals(SP.getInstance().getId(context))) {

                    // The stored count must be a numeric string or Integer.valueOf throws. For
                    // "4", the view and the model both become "5".
                    int totlalikes = Integer.valueOf(current.getTotallikes());
                    holder.commenttotallikes.setText(String.valueOf(totlalikes + 1));
                    current.setUid(SP.getInstance().getId(context));
                    current.setTotallikes(String.valueOf(totlalikes + 1));

                    // The position is the one captured at bind time; current is the object already
                    // at that slot.
                    get_set.set(position, current);
                    MediaPlayer mp = MediaPlayer.create(context, R.raw.like);
                    // The player releases itself when the sound ends, so no reference needs to be
                    // kept.
                    mp.setOnCompletionListener(MediaPlayer::release);
                    mp.start();
                    holder.commentlikebutton.setImageResource(R.drawable.liked);


                    // The request goes out after the screen is updated; its error listener is
                    // empty, so the raised count and liked icon stay as they are whatever the
                    // server answers.
                    sendlikes(current.getId());

                }
            }
        });
    }


    /**
     * Posts the like for one comment as a JSON body of conference id, user id, post id and comment
     * id, then shows the server's "msg" in a toast whether or not "status" is "success".
     */
    public void sendlikes(final String comment_id) {

        final Map<String, String> postParam = new HashMap<>();
        postParam.put("conference_id", SP.getInstance().getConference_id(context));
        postParam.put("user_id", SP.getInstance().getId(context));
        postParam.put("wallpost_id", wallpost_id);
        postParam.put("comment_id", comment_id);

        RequestQueue queue = VolleyQueue.get(context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ServerUrl.add_wallpost_comments_likes, new JSONObject(postParam),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (response.optString("status").equals("success")) {

                            String msg = response.optString("msg");
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                        } else {
                            String msg = response.optString("msg");
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                // The user agent is copied from the platform's http.agent system property.
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };

        // Ninety-second timeout and zero retries, so the request is sent once.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(request);
    }

    @Override
    public int getItemCount() {
        return get_set.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        Context context;
        TextView name, date, message, commenttotallikes, commentscomment;
        ImageView messageimage, commentlikebutton;
        RecyclerView commentreplyrecyclerview;
        private ProgressBar progress;
        RelativeLayout replyrelativelayout;
        /**
         * Replies for this row. The same list is cleared and refilled on each load, and is handed
         * to the reply adapter.
         */
        ArrayList<Comment_reply_getter_setter> arrayList = new ArrayList<>();
        Commentreplyadapter adapter;
        /**
         * Set again by onBindViewHolder, so it follows the adapter's current list.
         */
        ArrayList<Comment_getter_setter> data = new ArrayList<>();
        String wallpost_ids;
        LinearLayout replyusercomment;
        RelativeLayout replyto;
        TextView replyusername;

        public ViewHolder(View itemView, Context context, ArrayList<Comment_getter_setter> data, String wallpost_id, RelativeLayout replyto,TextView replyusername) {
            super(itemView);
            this.context = context;
            this.data = data;
            this.wallpost_ids = wallpost_id;
            this.replyto=replyto;
            this.replyusername=replyusername;
            name = (TextView) itemView.findViewById(R.id.name);
            commenttotallikes = (TextView) itemView.findViewById(R.id.commenttotallikes);
            commentscomment = (TextView) itemView.findViewById(R.id.commentscomment);
            date = (TextView) itemView.findViewById(R.id.date);
            message = (TextView) itemView.findViewById(R.id.message);
            messageimage = (ImageView) itemView.findViewById(R.id.messageimage);
            commentlikebutton = (ImageView) itemView.findViewById(R.id.commentlikebutton);
            commentreplyrecyclerview = (RecyclerView) itemView.findViewById(R.id.commentreplyrecyclerview);
            // Each holder's nested list gets its own vertical layout manager once, here.
            commentreplyrecyclerview.setLayoutManager(new LinearLayoutManager(context));
            progress = (ProgressBar) itemView.findViewById(R.id.cprogress);
            replyrelativelayout = (RelativeLayout) itemView.findViewById(R.id.replyrelativelayout);
            replyusercomment = (LinearLayout) itemView.findViewById(R.id.replyusercomment);


            // Applies the font to the whole row; a missing root view or any other failure is only
            // logged.
            try {

                ViewGroup viewGroup = (ViewGroup) itemView.findViewById(R.id.commentrootview);

                FontType ff = new FontType(context, viewGroup);

            } catch (Exception e) {
                e.printStackTrace();
            }


            replyusercomment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the holder's current adapter position to find the comment in data, then
                    // loads its replies, shows the shared reply bar with the commenter's name and
                    // stores the comment id through SP.setcommentid.
                    int position=getAdapterPosition();
                    Comment_getter_setter current=data.get(position);
                    getAllcomments(current.getId());
                    replyto.setVisibility(View.VISIBLE);
                    replyusername.setText(current.getName());
                    SP.getInstance().setcommentid(current.getId(),context);

                }
            });

        }

        public void getAllcomments(String comment_id) {


            try {
                // Empties the previous replies before new ones are appended in the response
                // handler.
                arrayList.clear();
            } catch (Exception e) {

            }

            // The progress bar stays up and the list hidden until the response or error handler
            // swaps them back.
            progress.setVisibility(View.VISIBLE);
            commentreplyrecyclerview.setVisibility(View.GONE);

            final Map<String, String> postParam = new HashMap<>();
            postParam.put("conference_id", "" + SP.getInstance().getConference_id(context));
            postParam.put("user_id", "" + SP.getInstance().getId(context));
            postParam.put("wallpost_id", wallpost_ids);
            postParam.put("comment_id", comment_id);

            RequestQueue queue = VolleyQueue.get(context);
            // Clears the shared queue's cache before the request is added.
            queue.getCache().clear();

            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ServerUrl.show_wallpost_comments_replies1, new JSONObject(postParam),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.v("replycomments", response.toString());
                            try {
                                if (response.optString("status").equals("success")) {
                                    progress.setVisibility(View.GONE);
                                    commentreplyrecyclerview.setVisibility(View.VISIBLE);

                                    // If "list" is missing, optJSONArray returns null and the
                                    // length call throws; the catch below logs it, and the
                                    // progress bar has already been hidden.
                                    JSONArray jsonArray = response.optJSONArray("list");
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject object = (JSONObject) jsonArray.opt(i);

                                        String comment_by = object.optString("comment_by");
                                        String comment = object.optString("comment");
                                        String added_date = object.optString("added_date");
                                        String image = object.optString("image");
                                        String total_likes = object.optString("total_likes");


                                        Comment_reply_getter_setter setter = new Comment_reply_getter_setter();
                                        setter.setName(comment_by);
                                        setter.setComment(comment);
                                        setter.setAdded_date(added_date);
                                        setter.setImage(image);
                                        setter.setTotal_likes(total_likes);

                                        arrayList.add(setter);


                                        // The adapter is given the list and notified after every
                                        // appended reply, so three replies cause three full
                                        // refreshes.
                                        adapter.setData(arrayList);
                                        adapter.notifyDataSetChanged();
                                        commentreplyrecyclerview.invalidate();

                                    }


                                } else {
                                    progress.setVisibility(View.GONE);
                                    commentreplyrecyclerview.setVisibility(View.VISIBLE);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progress.setVisibility(View.GONE);
                    commentreplyrecyclerview.setVisibility(View.VISIBLE);
                    // Shows the error's string form as a toast.
                    Toast.makeText(context, error + "", Toast.LENGTH_SHORT).show();

                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("User-agent", System.getProperty("http.agent"));
                    return headers;
                }
            };


            // The listeners read the adapter field when the response arrives, so they fill the
            // adapter attached here, or a newer one if the row was tapped again before the
            // response came back.
            adapter = new Commentreplyadapter(context);
            commentreplyrecyclerview.setAdapter(adapter);


            request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        }


    }
}
