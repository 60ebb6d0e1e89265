/*
 * Shows a question-and-answer chat list in which each row uses one of two halves of a single
 * layout. The left half is for messages from other users and the right half for the signed-in
 * user's own. Binding picks the half by comparing the item's user id with the id stored in SP,
 * then fills in the name, time, message, any attached image, and the like and comment counts. A
 * first tap on like raises the count on screen, stores it back into the list, plays a sound and
 * posts the like to the server through Volley. The holder's click handlers look up the item at the
 * current adapter position in the list the adapter shares with them, and open the likes list or
 * the comments screen.
 */
package com.bravivio.Adapters;

import com.bravivio.URLs.ServerUrl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.bravivio.Comments;
import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.QandAgetter_setter;
import com.bravivio.R;
import com.bravivio.SharedPrefrence.SP;
import com.bravivio.ShowingAllLikes;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.FontType;
import com.bravivio.Utils.VolleyQueue;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QandAchatAdapter extends RecyclerView.Adapter<QandAchatAdapter.ViewHolder> {
    Context context;
    ArrayList<QandAgetter_setter> get_set=new ArrayList<>();
    /**
     * Static, so all instances of this adapter share it; each constructor call replaces it with
     * the database's colour rows, and only row 0's users' name colour is ever read.
     */
    private static ArrayList<ColorCodes> colorCodes =new ArrayList<>();
    LinearLayout sendmessagelayout;LayoutInflater layoutInflater;
    /**
     * Handed to every holder, which forwards it as the "title" extra only from usercommentbutton.
     */
    String title;
    /**
     * Colour data is read from the database here, once per adapter, and not on each bind.
     */
    public QandAchatAdapter(Context context, LinearLayout sendmessagelayout,String title) {
        this.context = context; this.sendmessagelayout = sendmessagelayout;
        layoutInflater=LayoutInflater.from(context);
        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        colorCodes.clear();
        colorCodes = databaseHandler.getColorData();
        this.title =title;
    }

    /**
     * The list is stored by reference, so changes the caller makes later show up here without a
     * notify call. The whole data set is reported as changed, since the new list may be longer or
     * shorter.
     */
    public void setData(ArrayList<QandAgetter_setter> get_set){
        this.get_set=get_set;
        notifyDataSetChanged();
    }

    /**
     * RecyclerView passes the view type in the second parameter; one layout holds both halves, so
     * every row inflates the same view.
     */
    public QandAchatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = layoutInflater.inflate(R.layout.qanda_lay, parent, false);
        return new ViewHolder(view, context,get_set,sendmessagelayout,title);
    }

    public void onBindViewHolder(final QandAchatAdapter.ViewHolder holder, final int position) {
        // The item's user_id, chat_image and likebyuser must be non-null, because equals is called
        // on each of them below.
        final QandAgetter_setter currentdata= get_set.get(position);
        holder.data=get_set;
        // Other users' messages use the left half. For example, an item with user_id "7" while SP
        // holds "7" goes to the else branch and uses the right half.
        if(!currentdata.getUser_id().equals(SP.getInstance().getId(context))){
            holder.qanda_lay_left_lay.setVisibility(View.VISIBLE);
            holder.qanda_lay_right_lay.setVisibility(View.GONE);
            // The URL is the UserImageUrl base joined with the stored file name; if the load
            // fails, the default user drawable shows instead.
            Picasso.with(context).load(ServerUrl.UserImageUrl+currentdata.getImage()).error(R.drawable.user).into(holder.qanda_lay_left_img);

            // An empty chat_image hides the view. Both branches set visibility, so a recycled row
            // never keeps the previous item's picture.
            if(currentdata.getChat_image().equals("")){
                holder.recievdimage.setVisibility(View.GONE);
            }else {
                holder.recievdimage.setVisibility(View.VISIBLE);
                Uri uri=Uri.parse(ServerUrl.commentsurlimage+currentdata.getChat_image());
                holder.recievdimage.setImageURI(uri);
            }

            holder.qanda_lay_left_nm.setText(currentdata.getName());

            // The users' name colour is applied only when it is set. It must be a colour string,
            // or Color.parseColor throws.
            if(colorCodes.size()!=0 && colorCodes.get(0).getUsers_name_color()!=null&& !colorCodes.get(0).getUsers_name_color().equalsIgnoreCase(""))
            holder.qanda_lay_left_nm.setTextColor(Color.parseColor(colorCodes.get(0).getUsers_name_color()));

            // Date and time are joined by a single space, e.g. "12-03 10:15".
            holder.qanda_lay_left_tm.setText(currentdata.getDate()+" "+currentdata.getTime());

            holder.qanda_lay_left_msg.setText(currentdata.getMessage());

            // The counts are strings, so the text is set as it is; an int here would be taken as a
            // resource id.
            holder.totalikes.setText(currentdata.getTotallikes());
            holder.totalcomments.setText(currentdata.getTotalcomments());

            // Both branches set the icon, so a recycled row cannot keep another item's liked
            // state.
            if(currentdata.getLikebyuser().equals(SP.getInstance().getId(context))){
                holder.likebuttonimage.setImageResource(R.drawable.liked);
            }else
            {
                holder.likebuttonimage.setImageResource(R.drawable.like);
            }

            // Set again on every bind, this listener replaces any earlier one on the view and
            // captures this bind's item and position.
            holder.likebuttonimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first tap counts, because afterwards likebyuser equals the current
                    // id. With totallikes "4", the row shows "5" and the item stores "5".
                    // totallikes must parse as an int, or Integer.valueOf throws
                    // NumberFormatException.
                    if(!currentdata.getLikebyuser().equals(SP.getInstance().getId(context))) {
                        int i = Integer.valueOf(currentdata.getTotallikes());
                        ++i;
                        holder.totalikes.setText(String.valueOf(i));
                        String wallpostid=currentdata.getId();
                        currentdata.setLikebyuser(SP.getInstance().getId(context));
                        currentdata.setTotallikes(String.valueOf(i));
                        // Writing the item back at its bind-time position keeps the liked icon and
                        // new count when the row is bound again.
                        get_set.set(position,currentdata);
                        // A new MediaPlayer plays each like's sound and is released when it ends.
                        MediaPlayer mp = MediaPlayer.create(context, R.raw.like);
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                        holder.likebuttonimage.setImageResource(R.drawable.liked);
                        // The local count and icon stay as they are whatever the server answers;
                        // sendlikes only shows a toast on a non-success status.
                        sendlikes(wallpostid);
                    }
                }
            });
        }else {

            // Own messages use the right half, with user-side count and like views.
            holder.qanda_lay_right_lay.setVisibility(View.VISIBLE);
            holder.qanda_lay_left_lay.setVisibility(View.GONE);
            Picasso.with(context).load(ServerUrl.UserImageUrl+currentdata.getImage()).error(R.drawable.user).into(holder.qanda_lay_right_img);

            if(currentdata.getChat_image().equals("")){
                holder.my_image_view.setVisibility(View.GONE);
            }else {
                holder.my_image_view.setVisibility(View.VISIBLE);
                Uri uri=Uri.parse(ServerUrl.commentsurlimage+currentdata.getChat_image());
                holder.my_image_view.setImageURI(uri);
            }

            // Logs the attached image name at verbose level under the tag "chatimage".
            Log.v("chatimage", currentdata.getChat_image());

            holder.usertotalikes.setText(currentdata.getTotallikes());
            holder.usertotalcomments.setText(currentdata.getTotalcomments());

            holder.qanda_lay_right_nm.setText(currentdata.getName());
            if(colorCodes.size()!=0 && colorCodes.get(0).getUsers_name_color()!=null&& !colorCodes.get(0).getUsers_name_color().equalsIgnoreCase(""))
            holder.qanda_lay_right_nm.setTextColor(Color.parseColor(colorCodes.get(0).getUsers_name_color()));

            holder.qanda_lay_right_tm.setText(currentdata.getDate()+" "+currentdata.getTime());

            holder.qanda_lay_right_msg.setText(currentdata.getMessage());

            if(currentdata.getLikebyuser().equals(SP.getInstance().getId(context))){
                holder.userlikebutton.setImageResource(R.drawable.liked);
            }else
            {
                holder.userlikebutton.setImageResource(R.drawable.like);
            }


            // This is the same once-only like flow as for the left half, but it updates
            // usertotalikes and userlikebutton.
            holder.userlikebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!currentdata.getLikebyuser().equals(SP.getInstance().getId(context))) {
                        int i = Integer.valueOf(currentdata.getTotallikes());
                        ++i;
                        holder.usertotalikes.setText(String.valueOf(i));
                        String wallpostid=currentdata.getId();
                        currentdata.setLikebyuser(SP.getInstance().getId(context));
                        currentdata.setTotallikes(String.valueOf(i));
                        get_set.set(position,currentdata);
                        MediaPlayer mp = MediaPlayer.create(context, R.raw.like);
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                        holder.userlikebutton.setImageResource(R.drawable.liked);
                        sendlikes(wallpostid);
                    }
                }

            });

        }

    }



    /**
     * Builds a JSON body from the conference id and user id in SP plus the given wall post id, and
     * posts it to add_wallpost_likes. A non-success reply shows its "msg" text; network errors are
     * ignored.
     */
    public void sendlikes(String wallpostid) {
        Map<String, String> postParam= new HashMap<String, String>();
        postParam.put("conference_id", SP.getInstance().getConference_id(context));
        postParam.put("user_id",SP.getInstance().getId(context));
        postParam.put("wallpost_id",wallpostid);

        RequestQueue requestQueue = VolleyQueue.get(context);
        // JSONObject(map) turns the three entries into a body such as
        // {"conference_id":"3","user_id":"7","wallpost_id":"42"}.
        JsonObjectRequest jsonOblect = new JsonObjectRequest(Request.Method.POST, ServerUrl.add_wallpost_likes,new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString returns "" when "status" is missing, so a reply without it also counts
                // as a failure and toasts "msg", which may be empty.
                if(!response.optString("status").equals("success")){
                    Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError  error) {

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type","application/json; charset=utf-8");
                // Sends the platform's default HTTP agent string from the "http.agent" system
                // property.
                headers.put("User-agent", System.getProperty("http.agent"));
                return headers;
            }

        };
        // Uses a 90,000 ms timeout and 0 retries, so each tap sends at most one request.
        jsonOblect.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonOblect);
    }

    @Override
    public int getItemCount() {
        // The size comes from whatever list setData last supplied; before that the list is empty
        // and no rows show.
        return get_set.size();
    }
    /**
     * Finds all views once per inflated row, applies the fonts, and wires click handlers that
     * resolve their item when clicked rather than when bound.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView qanda_lay_left_nm;
        TextView qanda_lay_right_nm;
        TextView qanda_lay_left_tm;
        TextView qanda_lay_left_msg;
        TextView qanda_lay_right_tm;
        TextView qanda_lay_right_msg;
        CircleImageView qanda_lay_right_img;
        CircleImageView qanda_lay_left_img;
        LinearLayout qanda_lay_left_lay;
        LinearLayout qanda_lay_right_lay;
        /**
         * The adapter's current list, set again on every bind, so a list swapped in by setData is
         * the one this holder indexes.
         */
        ArrayList<QandAgetter_setter> data=new ArrayList<>();
        Context context;
        RelativeLayout commentbox;
        TextView totalcomments;
        TextView totalikes;
        SimpleDraweeView my_image_view;
        LinearLayout usercommentbutton;
        TextView usertotalcomments;
        ImageView userlikebutton;
        LinearLayout usershowingalllikes;
        /**
         * Copied from the adapter's title and sent only with the user-side comment button's
         * intent.
         */
        String titles;
        EditText commenttext;
        LinearLayout showingalllikes;
        ImageView likebuttonimage;
        Button sendcomment;
        SimpleDraweeView recievdimage;

        LinearLayout likebutton;
        LinearLayout commentbutton;
        TextView usertotalikes;
        LinearLayout sendmessagelayouts;


        public ViewHolder(final View itemView, final Context context,final ArrayList<QandAgetter_setter> data,LinearLayout sendmessagelayout,String title) {
            super(itemView);
            this.context=context;
            this.data=data;
            this.sendmessagelayouts=sendmessagelayout;

            // Loaded from assets for every holder created, and applied only to the two name views
            // below.
            Typeface fontFamily = Typeface.createFromAsset(context.getAssets(),"fonts/berlinsans.ttf");
            this.titles = title;
            my_image_view=(SimpleDraweeView)itemView.findViewById(R.id.my_image_view);
            recievdimage=(SimpleDraweeView)itemView.findViewById(R.id.recievdimage);
            usercommentbutton=(LinearLayout) itemView.findViewById(R.id.usercommentbutton);

            usershowingalllikes=(LinearLayout) itemView.findViewById(R.id.usershowingalllikes);
            showingalllikes=(LinearLayout) itemView.findViewById(R.id.showingalllikes);
            usertotalikes=(TextView)itemView.findViewById(R.id.usertotalikes);
            usertotalcomments=(TextView)itemView.findViewById(R.id.usertotalcomments);
            totalikes=(TextView)itemView.findViewById(R.id.totalikes);
            totalcomments=(TextView)itemView.findViewById(R.id.totalcomments);

            qanda_lay_left_lay=(LinearLayout) itemView.findViewById(R.id.qanda_lay_left_lay);
            qanda_lay_right_lay=(LinearLayout) itemView.findViewById(R.id.qanda_lay_right_lay);

            likebutton=(LinearLayout) itemView.findViewById(R.id.likebutton);
            commentbutton=(LinearLayout) itemView.findViewById(R.id.commentbutton);
            likebuttonimage=(ImageView)itemView.findViewById(R.id.likebuttonimage);

            commentbox=(RelativeLayout)itemView.findViewById(R.id.commentbox);



            qanda_lay_left_nm = (TextView) itemView.findViewById(R.id.qanda_lay_left_nm);
            qanda_lay_left_tm = (TextView) itemView.findViewById(R.id.qanda_lay_left_tm);
            qanda_lay_left_msg = (TextView) itemView.findViewById(R.id.qanda_lay_left_msg);


            qanda_lay_right_nm = (TextView) itemView.findViewById(R.id.qanda_lay_right_nm);
            qanda_lay_right_tm = (TextView) itemView.findViewById(R.id.qanda_lay_right_tm);
            qanda_lay_right_msg = (TextView) itemView.findViewById(R.id.qanda_lay_right_msg);

            qanda_lay_left_img = (CircleImageView) itemView.findViewById(R.id.qanda_lay_left_img);
            qanda_lay_right_img = (CircleImageView) itemView.findViewById(R.id.qanda_lay_right_img);

            sendcomment=(Button)itemView.findViewById(R.id.sendcomment);
            commenttext=(EditText)itemView.findViewById(R.id.commenttext);


            userlikebutton=(ImageView)itemView.findViewById(R.id.userlikebutton);



            // FontType is given the row's parent view group; any exception there is printed so
            // that building the holder still completes.
            try {
                final ViewGroup qandaparentview = (ViewGroup) itemView.findViewById(R.id.qandaparentview);
                FontType fontType=new FontType(context,qandaparentview);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            qanda_lay_left_nm.setTypeface(fontFamily);
            qanda_lay_right_nm.setTypeface(fontFamily);


            usershowingalllikes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The item is resolved from the current adapter position at click time, so the
                    // index must still be within data.
                    int position=getAdapterPosition();
                    QandAgetter_setter current=data.get(position);
                    // The count is compared as the string "0": a post with "0" likes shows a toast
                    // instead of opening ShowingAllLikes.
                    if(!current.getTotallikes().equals("0")) {
                        Intent i = new Intent(context, ShowingAllLikes.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context passed
                        // in is not an Activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("wallpostlikes", current.getId());
                        context.startActivity(i);
                    }else {
                        Toast.makeText(context, "No likes given", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Opens Comments for the post. Note that the "date" extra carries the item's time, not
            // its date; this button also sends "title".
            usercommentbutton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int position=getAdapterPosition();
                    QandAgetter_setter current=data.get(position);
                    Intent i=new Intent(context,Comments.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("wallpost_id",current.getId());
                    i.putExtra("name",current.getName());
                    i.putExtra("date",current.getTime());
                    i.putExtra("message",current.getMessage());
                    i.putExtra("image",current.getImage());
                    i.putExtra("totalcomments",current.getTotalcomments());
                    i.putExtra("title",titles);
                    context.startActivity(i);
                }
            });

            showingalllikes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int position=getAdapterPosition();
                    QandAgetter_setter current=data.get(position);
                    if(!current.getTotallikes().equals("0")) {
                        Intent i = new Intent(context, ShowingAllLikes.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("wallpostlikes", current.getId());
                        context.startActivity(i);
                    }else {
                        Toast.makeText(context, "No likes given", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // This sends the same extras as usercommentbutton, except that no "title" is sent.
            commentbutton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int position=getAdapterPosition();
                    QandAgetter_setter current=data.get(position);
                    Intent i=new Intent(context,Comments.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("wallpost_id",current.getId());
                    i.putExtra("name",current.getName());
                    i.putExtra("date",current.getTime());
                    i.putExtra("message",current.getMessage());
                    i.putExtra("image",current.getImage());
                    i.putExtra("totalcomments",current.getTotalcomments());
                    context.startActivity(i);
                }
            });

            likebuttonimage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int position=getAdapterPosition();
                    String wallpostid=data.get(position).getId();
                    MediaPlayer.create(context, R.raw.like).start();
                    likebuttonimage.setImageResource(R.drawable.liked);
                    sendlikes(wallpostid);
                }
            });



        }

        /**
         * Sends the same like request as the adapter's sendlikes, using the holder's own context
         * for SP, the queue and the toast.
         */
        public void sendlikes(String wallpostid) {
            Map<String, String> postParam= new HashMap<String, String>();
            postParam.put("conference_id", SP.getInstance().getConference_id(context));
            postParam.put("user_id",SP.getInstance().getId(context));
            postParam.put("wallpost_id",wallpostid);
            
            RequestQueue requestQueue = VolleyQueue.get(context);
            JsonObjectRequest jsonOblect = new JsonObjectRequest(Request.Method.POST, ServerUrl.add_wallpost_likes,new JSONObject(postParam), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if(!response.optString("status").equals("success")){
                        Toast.makeText(context, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError  error) {

                }
            }){
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type","application/json; charset=utf-8");
                    headers.put("User-agent", System.getProperty("http.agent"));
                    return headers;
                }

            };
            // Uses a 90,000 ms timeout and no retries, so each call sends one request.
            jsonOblect.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonOblect);
        }
    }
}
