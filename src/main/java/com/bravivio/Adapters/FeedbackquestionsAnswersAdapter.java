/*
 * Lists feedback questions, each with an editable answer, and posts all answers to the server when
 * the external submit button is pressed. Typing in a row's EditText is written straight back into
 * that row's Feedbackquestionanswers object through a per-bind TextWatcher, so get_set holds the
 * current answers even for rows scrolled off screen. Each bind also sets the submit button's click
 * handler. That handler joins every question id and answer into one string and passes it to
 * submitanswer, which sends it with Volley and shows the server's message as a toast.
 */
package com.bravivio.Adapters;

import com.bravivio.URLs.ServerUrl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bravivio.Models.Feedbackquestionanswers;
import com.bravivio.R;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Utils.VolleyQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackquestionsAnswersAdapter extends RecyclerView.Adapter<FeedbackquestionsAnswersAdapter.ViewHolder> {

    ArrayList<Feedbackquestionanswers> get_set = new ArrayList<>();
    ArrayList<Feedbackquestionanswers> cdata=new ArrayList<>();
    LayoutInflater layoutInflater;
    Context context;
    /**
     * The submit button lives outside the list and is passed in so that binding can attach the
     * send handler to it.
     */
    Button bt_feed_submit;

    public FeedbackquestionsAnswersAdapter(Context context,Button bt_feed_submit){
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
        this.bt_feed_submit=bt_feed_submit;
    }

    public void setData(ArrayList<Feedbackquestionanswers> get_set)
    {
        this.get_set=get_set;
        notifyDataSetChanged();
    }

    @Override
    public FeedbackquestionsAnswersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.feedbackquestionsanswers, parent, false);
        ViewHolder viewHolder = new ViewHolder(view,context,get_set,bt_feed_submit);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Feedbackquestionanswers data = get_set.get(position);
        holder.questions.setText(data.getQuestions());
        // The previous bind's watcher comes off before the field is filled, so a recycled EditText
        // writes only into the row it now shows, and filling it does not count as an edit.
        holder.answers.removeTextChangedListener(holder.watcher);
        holder.answers.setText(data.getAnswers());

        // A new watcher is made on each bind and captures this bind's position, so edits go to the
        // item this holder now shows.
        holder.watcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change overwrites the stored answer with the field's full text, so nothing
                // has to be read from the views at submit time.
                get_set.get(position).setAnswers(s.toString());
            }
            public void afterTextChanged(Editable s) {
            }
        };
        holder.answers.addTextChangedListener(holder.watcher);

        // Each bind replaces the button's listener. Every version walks the whole list, so
        // whichever one was set last behaves the same.
        bt_feed_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String questionAnswers = "";
                for (int i = 0; i <get_set.size(); i++) {
                    Feedbackquestionanswers con = get_set.get(i);
                    // Each entry is id, "@", answer, "~". Ids 3 and 7 with answers "Yes" and
                    // "Good" give "3@Yes~7@Good~", trailing "~" included, and an empty list sends
                    // an empty string.
                    questionAnswers = questionAnswers.concat(con.getQuestion_id()+"@"+con.getAnswers() + "~");
                }
                submitanswer(questionAnswers);
            }
        });
    }

    /**
     * Posts the conference id, the user id and the joined answers as a JSON body, reading both ids
     * from SP's stored values.
     */
    public void submitanswer(String questionAnswers){
        Map<String, String> params = new HashMap<>();
        params.put("conference_id", SP.getInstance().getConference_id(context));
        params.put("user_id", SP.getInstance().getId(context));
        params.put("question_answer", questionAnswers);
        RequestQueue queue = VolleyQueue.get(context);
        JsonObjectRequest request = new JsonObjectRequest
                (Request.Method.POST, ServerUrl.feedback_question_answer, new JSONObject(params), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optString gives "" for a missing status, so this comparison cannot
                        // throw, and either branch toasts the server's msg.
                        if (response.optString("status").equals("success")) {
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors are shown as the VolleyError's string form.
                        Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // Declares the JSON body type and passes the device's http.agent system property
                // as the user agent.
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }
        };


        // A 90-second timeout with zero retries, so the request is sent once and fails if no reply
        // comes within that time.
        request.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    @Override
    public int getItemCount() {
        return get_set.size();
    }

    /**
     * Holds one row's question and answer views plus the watcher attached at the last bind, so the
     * next bind can detach it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView questions;
        EditText answers;
        /**
         * Null until the first bind.
         */
        TextWatcher watcher;
        ArrayList<Feedbackquestionanswers> cdata=new ArrayList<>();
        Context contexts;
         Button bt_feed_submits;

        public ViewHolder(View itemView,Context contexts,ArrayList<Feedbackquestionanswers> cdata,Button bt_feed_submits)
        {
            super(itemView);
            this.contexts=contexts;
            this.cdata=cdata;
            this.bt_feed_submits=bt_feed_submits;
            questions=(TextView)itemView.findViewById(R.id.questions);
            answers=(EditText) itemView.findViewById(R.id.answers);
        }

        /**
         * Drops a single trailing lowercase 'x': "abcx" becomes "abc" and "xx" becomes "x". Null
         * or empty input is returned as it came.
         */
        public String removeTrailingX(String str) {
            if (str != null && str.length() > 0 && str.charAt(str.length() - 1) == 'x') {
                str = str.substring(0, str.length() - 1);
            }
            return str;
        }

        /**
         * Sends the same request as the adapter's submitanswer, using the holder's context. It
         * shows a toast only when status is not "success" or when the request fails.
         */
        public void submitanswer(String questionAnswers){
            Map<String, String> params = new HashMap<>();
            params.put("conference_id", SP.getInstance().getConference_id(contexts));
            params.put("user_id", SP.getInstance().getId(contexts));
            params.put("question_answer", questionAnswers);
            RequestQueue queue = VolleyQueue.get(contexts);
            JsonObjectRequest request = new JsonObjectRequest
                    (Request.Method.POST, ServerUrl.feedback_question_answer, new JSONObject(params), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (!response.optString("status").equals("success")) {
                                Toast.makeText(contexts, response.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(contexts, "" + error, Toast.LENGTH_SHORT).show();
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

            request.setRetryPolicy(new DefaultRetryPolicy(
                    90000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        }
    }
}
