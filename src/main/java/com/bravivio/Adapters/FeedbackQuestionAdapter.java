/*
 * Shows feedback questions, each with a rating bar, and posts a changed rating to the server.
 * setData supplies the list. Each bind shows the question and its stored rating string, and hands
 * the holder the list, which the rating listener reads at the adapter position. When a new value
 * is picked, the holder sends the conference id, user id, rating and question id through Volley
 * and writes the new value into the item. Holder construction loads the color rows from the
 * database into a static shared list. The first row then tints the stars and colors the question
 * text.
 */
package com.bravivio.Adapters;

import com.bravivio.URLs.ServerUrl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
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
import com.bravivio.Models.FeedbacllistQuesionGetter_Setter;
import com.bravivio.R;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.FontType;
import com.bravivio.Utils.VolleyQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackQuestionAdapter extends RecyclerView.Adapter<FeedbackQuestionAdapter.ViewHolder> {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Static, so every holder construction clears and refills the one list shared by all
     * instances.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();

    ArrayList<FeedbacllistQuesionGetter_Setter> get_set = new ArrayList<>();

    public FeedbackQuestionAdapter(Context context)
    {
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }
    /**
     * Each bind hands the holder the list passed here, and the rating listener reads from that
     * list.
     */
    public void setData(ArrayList<FeedbacllistQuesionGetter_Setter> get_set)
    {
        this.get_set=get_set;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= layoutInflater.inflate(R.layout.feedbacllistquesions,parent,false);
        ViewHolder viewHolder=new ViewHolder(view,context,get_set);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        FeedbacllistQuesionGetter_Setter feedbacllistQuesionGetter_setter=get_set.get(position);
        holder.cdata=get_set;
        holder.questions.setText(feedbacllistQuesionGetter_setter.getQuestion());
        // The rating is stored as a string and parsed. For example, "3.5" shows three and a half
        // stars, and a non-numeric value makes Float.valueOf throw.
        holder.ratingBar.setRating(Float.valueOf(feedbacllistQuesionGetter_setter.getRating()));
        // Both branches make the bar focusable and editable, so a question accepts changes whether
        // or not it has been rated before.
        if(!feedbacllistQuesionGetter_setter.getRating().equals("0")) {
            holder.ratingBar.setFocusable(true);
            holder.ratingBar.setIsIndicator(false);
        }else {
            holder.ratingBar.setFocusable(true);
            holder.ratingBar.setIsIndicator(false);

        }
    }

    @Override
    public int getItemCount() {
        return get_set.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private final DatabaseHandler db;
        /**
         * Replaced in the constructor and again on each bind. The rating listener reads whichever
         * list was set last.
         */
        ArrayList<FeedbacllistQuesionGetter_Setter> cdata= new ArrayList<>();

        Context context;
        TextView questions;
        RatingBar ratingBar;
        /**
         * Holds the most recent rating as text, which is the form sendRating posts.
         */
        private String rate="";
        public ViewHolder(final View view, Context context, ArrayList<FeedbacllistQuesionGetter_Setter> cdata) {
            super(view);
            this.context=context;
            this.cdata=cdata;
            questions=(TextView)view.findViewById(R.id.questions);
            try {
                ViewGroup mainlinearLayout = (ViewGroup) view.findViewById(R.id.feedbackquestionparent);
                FontType fontType = new FontType(context, mainlinearLayout);

            } catch (Exception e) {
                e.printStackTrace();


            }

            db = new DatabaseHandler(context);
            colorCodes.clear();

            // A failed read is printed and leaves colorCodes as the cleared, empty list. The star
            // tint and the question color below are then skipped.
            try {

                colorCodes = db.getColorData();


            } catch (Exception e) {

                e.printStackTrace();
            }

            ratingBar=(RatingBar)view.findViewById(R.id.ratingBar);

            if(ratingBar.getProgressDrawable() instanceof LayerDrawable){
                // Layer 2 holds the filled stars
                LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();

                // With no color rows, the stars keep their default look. If the first row's code
                // is null or empty, the filled stars take colorPrimary. Otherwise they take the
                // parsed code, for example "#1E88E5".
                if(colorCodes.size() != 0) {
                    if(colorCodes.get(0).getCode() != null) {
                        if (!colorCodes.get(0).getCode().equalsIgnoreCase("")) {
                            DrawableCompat.setTint(stars.getDrawable(2), Color.parseColor(colorCodes.get(0).getCode()));
                        } else {
                            DrawableCompat.setTint(stars.getDrawable(2), ContextCompat.getColor(context,
                                    R.color.colorPrimary));
                        }
                    }else {
                        DrawableCompat.setTint(stars.getDrawable(2), ContextCompat.getColor(context,
                                R.color.colorPrimary));
                    }
                }
            }else{
                // When the progress drawable is not layered, the whole drawable is tinted, so
                // empty and filled stars share the color.
                if(colorCodes.size() != 0){

                    if(colorCodes.get(0).getCode() != null) {
                        if (!colorCodes.get(0).getCode().equalsIgnoreCase("")) {
                            DrawableCompat.setTint(ratingBar.getProgressDrawable(), Color.parseColor(colorCodes.get(0).getCode()));
                        } else {
                            DrawableCompat.setTint(ratingBar.getProgressDrawable(),  ContextCompat.getColor(context,
                                    R.color.colorPrimary));
                        }
                    }else {
                        DrawableCompat.setTint(ratingBar.getProgressDrawable(),  ContextCompat.getColor(context,
                                R.color.colorPrimary));
                    }

                }

            }

            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                    // The position picks the item from the holder's list, so the item must still
                    // sit at that index in cdata.
                    int position=getAdapterPosition();
                    FeedbacllistQuesionGetter_Setter feedbacllistQuesionGetter_setter=ViewHolder.this.cdata.get(position);
                    String questionid=feedbacllistQuesionGetter_setter.getQuestionid();

                    // For example, a rating of 4.0f becomes the string "4.0".
                    rate= String.valueOf(rating);
                    // A request is sent only when the new rating differs from the stored one,
                    // which then becomes the stored one; otherwise the bar is reset to the stored
                    // value.
                    if(!Float.valueOf(feedbacllistQuesionGetter_setter.getRating()).equals(rating)) {
                        sendRating(questionid,rate,Float.valueOf(feedbacllistQuesionGetter_setter.getRating()));
                        feedbacllistQuesionGetter_setter.setRating(rate);
                    }else {
                        ratingBar.setRating(Float.valueOf(feedbacllistQuesionGetter_setter.getRating()));
                    }

                }
            });
            // The question text takes the first row's heading color only when that color is
            // present and non-empty.
            if(colorCodes.size() != 0) {
                if (colorCodes.get(0).getHeading_color() != null) {
                    if (!colorCodes.get(0).getHeading_color().equalsIgnoreCase("")) {
                        questions.setTextColor(Color.parseColor(colorCodes.get(0).getHeading_color()));
                    }
                }
            }
        }

        /**
         * Posts the rating as a JSON body with four string fields. The conference and user ids are
         * read from the SP singleton at the moment of sending, not when the holder is built.
         */
        public void sendRating(String questionid, String rate, final Float oldRating) {
            Map<String, String> map = new HashMap<>();
            map.put("conference_id", SP.getInstance().getConference_id(context));
            map.put("user_id", SP.getInstance().getId(context));
            map.put("rating", rate);
            map.put("question_id", questionid);
            RequestQueue requestQueue= VolleyQueue.get(context);
            // The map becomes the JSON body. A successful JSON reply reaches onResponse; network
            // failures, error statuses and unparsable replies reach onErrorResponse.
            JsonObjectRequest jr=new JsonObjectRequest(Request.Method.POST, ServerUrl.setfeedbackquestionrating, new JSONObject(map), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The server's message is shown only when status is "success". Any other
                    // response gives no feedback; a network error shows its text.
                    if(response.optString("status").equals("success")) {

                        Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
                }
            }){
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    // The User-agent header carries the platform's default HTTP agent string, read
                    // from the http.agent system property.
                    headers.put("User-agent", System.getProperty("http.agent"));
                    return headers;
                }
            };jr.setRetryPolicy(new DefaultRetryPolicy(90000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The request was given a 90-second timeout with zero retries before being queued.
            // Each rating change is therefore posted at most once, and a timeout surfaces through
            // the error toast.
            requestQueue.add(jr);
        }


    }
}
