/*
 * Shows a comment's replies as read-only rows, reusing the comment row layout with its reply and
 * like controls hidden. CommentAdapter's holder creates one of these for each reply load and
 * passes it a list that grows as the server response is parsed.
 */
package com.bravivio.Adapters;

import com.bravivio.URLs.ServerUrl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.Models.Comment_reply_getter_setter;
import com.bravivio.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Commentreplyadapter extends RecyclerView.Adapter<Commentreplyadapter.ViewHolder>{
    LayoutInflater layoutInflater;
    Context context;
    ArrayList<Comment_reply_getter_setter> get_set=new ArrayList<>();

    public Commentreplyadapter(Context context){
        this.context=context;
        this.layoutInflater=LayoutInflater.from(context);
    }

    /**
     * Takes the caller's list by reference. The list may keep growing after this call, so the
     * whole data set is reported as changed.
     */
    public void setData(ArrayList<Comment_reply_getter_setter> get_set){
        this.get_set=get_set;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Same row layout as the comment list, so the reply and like areas exist in each row and
       // are hidden in onBindViewHolder.
       View view= layoutInflater.inflate(R.layout.commentadapterview,parent,false);

        ViewHolder holder=new ViewHolder(view,context,get_set);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Comment_reply_getter_setter current=get_set.get(position);
        holder.name.setText(current.getName());

        holder.date.setText(current.getAdded_date());

        holder.message.setText(current.getComment());

        // An empty image name hides the image view; otherwise the name is appended to the comments
        // image folder URL.
        if(!current.getImage().equals("")) {
            holder.messageimage.setVisibility(View.VISIBLE);
            String image = ServerUrl.commentsurlimage + current.getImage();
            Picasso.with(context).load(image).into(holder.messageimage);
        } else {
            holder.messageimage.setVisibility(View.GONE);
        }


        // Replies get no reply area and no like control, but the like count text is still filled
        // in below.
        holder.replyusercomment.setVisibility(View.GONE);
        holder.userlikesshow.setVisibility(View.GONE);
        holder.commenttotallikes.setText(current.getTotal_likes());

    }

    @Override
    public int getItemCount() {
        return get_set.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        Context context;
        TextView name, date, message,commenttotallikes;
        ImageView messageimage;
        ArrayList<Comment_reply_getter_setter> data=new ArrayList<>();
        String wallpost_ids;
        LinearLayout replyusercomment,userlikesshow;
        public ViewHolder(View itemView,Context context,ArrayList<Comment_reply_getter_setter> data) {
            super(itemView);
            this.context=context;
            this.data=data;
            name = (TextView) itemView.findViewById(R.id.name);
            date = (TextView) itemView.findViewById(R.id.date);
            commenttotallikes=(TextView)itemView.findViewById(R.id.commenttotallikes);
            message = (TextView) itemView.findViewById(R.id.message);
            messageimage = (ImageView) itemView.findViewById(R.id.messageimage);
            replyusercomment=(LinearLayout)itemView.findViewById(R.id.replyusercomment);
            userlikesshow=(LinearLayout)itemView.findViewById(R.id.userlikesshow);
        }
    }
}
