/*
 * Shows wall posts as chat-style rows, placing the current user's posts on the right and everyone
 * else's on the left. It also lets a user like a post or open its comment box. The constructor
 * stores the post list and colour records in static fields, so the newest instance's data is what
 * every instance reads. getView reuses rows through a Holder tag, fills whichever side applies and
 * rewires the like and comment buttons on each bind. A like click plays a sound, swaps the icon
 * and calls sendlikes, which POSTs the like through a Volley queue and toasts the server's msg.
 */
package com.bravivio.Adapters;

import com.bravivio.URLs.ServerUrl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bravivio.Models.AllChatsData;
import com.bravivio.Models.ColorCodes;
import com.bravivio.R;
import com.bravivio.RoundImage.RoundedImageView;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.VolleyQueue;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QAndAAdapter extends ArrayAdapter {
    private final Context context;
    private final LayoutInflater inflater;

    public class Holder {
        LinearLayout qanda_lay_left_lay,qanda_lay_right_lay;
        TextView qanda_lay_left_nm, qanda_lay_left_msg, qanda_lay_left_tm, qanda_lay_right_nm, qanda_lay_right_tm, qanda_lay_right_msg;
        RoundedImageView qanda_lay_left_img, qanda_lay_right_img;
        LinearLayout likebutton,commentbutton;
        ImageView likebuttonimage;
        RelativeLayout commentbox;
    }

    /**
     * Static, so constructing another QAndAAdapter swaps in its list for every existing instance
     * too, including in getCount and the click handlers.
     */
    private static ArrayList<AllChatsData> allChatsDatas = new ArrayList<>();
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();

    public QAndAAdapter(Context context, ArrayList<AllChatsData> allChats) {
        super(context, R.layout.qanda_lay);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allChatsDatas=allChats;
        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        colorCodes.clear();
        // The colour list is static as well and is replaced by the database result on each
        // construction.
        colorCodes = databaseHandler.getColorData();
    }

    @Override
    public int getCount() {
        return allChatsDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the post at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent)
    {
        final Holder holder;

        // First use of a row: inflate it without a parent and cache both sides' views, the like
        // and comment controls and the comment box in the Holder tag.
        if(convertView==null)
        {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.qanda_lay, null);

            holder.qanda_lay_left_lay= (LinearLayout) convertView.findViewById(R.id.qanda_lay_left_lay);
            holder.qanda_lay_right_lay= (LinearLayout) convertView.findViewById(R.id.qanda_lay_right_lay);
            holder.likebutton= (LinearLayout) convertView.findViewById(R.id.likebutton);
            holder.commentbutton= (LinearLayout) convertView.findViewById(R.id.commentbutton);
            holder.likebuttonimage= (ImageView) convertView.findViewById(R.id.likebuttonimage);
            holder.commentbox= (RelativeLayout) convertView.findViewById(R.id.commentbox);

            holder.qanda_lay_left_nm = (TextView) convertView.findViewById(R.id.qanda_lay_left_nm);
            holder.qanda_lay_left_tm = (TextView) convertView.findViewById(R.id.qanda_lay_left_tm);
            holder.qanda_lay_left_msg = (TextView) convertView.findViewById(R.id.qanda_lay_left_msg);

            holder.qanda_lay_right_nm = (TextView) convertView.findViewById(R.id.qanda_lay_right_nm);
            holder.qanda_lay_right_tm = (TextView) convertView.findViewById(R.id.qanda_lay_right_tm);
            holder.qanda_lay_right_msg = (TextView) convertView.findViewById(R.id.qanda_lay_right_msg);

            holder.qanda_lay_left_img = convertView.findViewById(R.id.qanda_lay_left_img);
            holder.qanda_lay_right_img = convertView.findViewById(R.id.qanda_lay_right_img);



            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }


            // The side is chosen by comparing the post's user_id, ignoring case, with the SP user
            // id turned into a string. With an id of 42, a post whose user_id is "42" goes right
            // and any other goes left. Both layouts' visibility is set on every bind, so a reused
            // row never shows both.
            if (!allChatsDatas.get(position).getUser_id().equalsIgnoreCase(SP.getInstance().getId(context)+"")) {
                holder.qanda_lay_left_lay.setVisibility(View.VISIBLE);
                holder.qanda_lay_right_lay.setVisibility(View.GONE);
                // A failed avatar load shows the user drawable; the URL is UserImageUrl plus the
                // post's image name.
                Picasso.with(context).load(ServerUrl.UserImageUrl+allChatsDatas.get(position).getImage()).error(R.drawable.user).into(holder.qanda_lay_left_img);
                holder.qanda_lay_left_nm.setText(allChatsDatas.get(position).getName());
                // Applies users_name_color only when it is set; it must be a valid colour string or
                // parseColor throws.
                if (colorCodes.size() != 0 && colorCodes.get(0).getUsers_name_color() != null
                        && !colorCodes.get(0).getUsers_name_color().equalsIgnoreCase("")) {
                    holder.qanda_lay_left_nm.setTextColor(Color.parseColor(colorCodes.get(0).getUsers_name_color()));
                }
                // Date and time are joined with one space into the timestamp line.
                holder.qanda_lay_left_tm.setText(allChatsDatas.get(position).getDate() + " " + allChatsDatas.get(position).getTime());
                holder.qanda_lay_left_msg.setText(allChatsDatas.get(position).getMessage());
            }
            else
            {
                holder.qanda_lay_right_lay.setVisibility(View.VISIBLE);
                holder.qanda_lay_left_lay.setVisibility(View.GONE);
                // Mirrors the left branch for the user's own posts, using the right-hand views and
                // the same name colour rule.
                Picasso.with(context).load(ServerUrl.UserImageUrl+allChatsDatas.get(position).getImage()).error(R.drawable.user).into(holder.qanda_lay_right_img);
                holder.qanda_lay_right_nm.setText(allChatsDatas.get(position).getName());
                if (colorCodes.size() != 0 && colorCodes.get(0).getUsers_name_color() != null
                        && !colorCodes.get(0).getUsers_name_color().equalsIgnoreCase("")) {
                    holder.qanda_lay_right_nm.setTextColor(Color.parseColor(colorCodes.get(0).getUsers_name_color()));
                }
                holder.qanda_lay_right_tm.setText(allChatsDatas.get(position).getDate() + " " + allChatsDatas.get(position).getTime());
                holder.qanda_lay_right_msg.setText(allChatsDatas.get(position).getMessage());
            }


        // A recycled row starts with the plain like image, so another row's like does not show.
        holder.likebuttonimage.setImageResource(R.drawable.like);

        // A new listener replaces the old one on each bind, so a reused view's click always acts
        // on this position and holder.
        holder.likebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new MediaPlayer plays each click's sound and is released when it ends.
                MediaPlayer mp=MediaPlayer.create(context,R.raw.like);
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                // The liked image is set only on the view, until the row is bound again.
                holder.likebuttonimage.setImageResource(R.drawable.liked);

                // SEND LIKE
                sendlikes(allChatsDatas.get(position).getId());
            }
        });

        // Only shows this row's comment box; the click sends nothing.
        holder.commentbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.commentbox.setVisibility(View.VISIBLE);
            }
        });

        return convertView;
    }


    /**
     * Posts a like for the given wallpost id, together with the conference and user ids from SP,
     * as a JSON body.
     */
    public void sendlikes(final String likedid) {

        // The ids go in as whatever types SP returns, and JSONObject writes them from this map as
        // the request body.
        HashMap<String, Object> params = new HashMap<>();
        params.put("conference_id", SP.getInstance().getConference_id(context));
        params.put("user_id", SP.getInstance().getId(context));
        params.put("wallpost_id", likedid);

        RequestQueue requestQueue = VolleyQueue.get(context);
        // Volley delivers the response and error callbacks on the main thread, so the Toast calls
        // run there.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ServerUrl.add_wallpost_likes, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Both outcomes toast the server's msg field; optString yields an empty value when
                // status is absent, so a missing status counts as failure.
                if (response.optString("status").equals("success")) {
                    Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            // Network and server errors are dropped with no message, while the icon already shows
            // the post as liked.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            // Overrides the headers to send a JSON content type and the device's http.agent system
            // property as User-agent.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }

        };
        // Adding the request to the queue starts it asynchronously, so sendlikes returns before
        // any response arrives.
        requestQueue.add(request);
    }


}
