/*
 * Shows a list of feedback entries in a RecyclerView, one row per Feedbacklist_Setter_getter with
 * name, comment, star rating and profile picture. setData swaps in the list and refreshes it.
 * onCreateViewHolder inflates a row and looks up its views once in ViewHolder. onBindViewHolder
 * then copies the item at that position into those views.
 */
package com.bravivio.Adapters;

import com.bravivio.URLs.ServerUrl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bravivio.Models.Feedbacklist_Setter_getter;
import com.bravivio.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Feedback_List_RecyclerViewAdapter extends RecyclerView.Adapter<Feedback_List_RecyclerViewAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setData is first called.
     */
    ArrayList<Feedbacklist_Setter_getter> get_set = new ArrayList<>();
    LayoutInflater layoutInflater;
    Context context;

    public Feedback_List_RecyclerViewAdapter(Context context)
    {
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }

    public void setData(ArrayList<Feedbacklist_Setter_getter> get_set)
    {
        // The caller's list object is kept by reference, so later changes to it show up on the
        // next bind.
        this.get_set=get_set;
        // The new list may be longer or shorter, so the whole list is reported changed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= layoutInflater.inflate(R.layout.feedback_list_recyclerview,parent,false);
        ViewHolder viewholder=new ViewHolder(view,context);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position){
        final Feedbacklist_Setter_getter current = get_set.get(position);
        holder.name.setText(current.getFirst_name());
        holder.review.setText(current.getComment());
        // The rating arrives as a string and is parsed here, e.g. "4.5" becomes 4.5f. A
        // non-numeric string throws NumberFormatException and a null one throws
        // NullPointerException.
        float rating=Float.valueOf(current.getRating());

        // The image path is appended to the user image base URL, and the default user drawable is
        // shown if loading fails.
        Picasso.with(context)
                .load(ServerUrl.UserImageUrl+current.getProfileimage())
                .error(R.drawable.user)
                .into(holder.image);
        holder.ratingBar.setRating(rating);
    }

    @Override
    public int getItemCount() {
        return get_set.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView review,name;
        Context context;
        CircleImageView image;
        RatingBar ratingBar;
        public ViewHolder(View itemView,Context context){
            super(itemView);
            this.context=context;
            name=(TextView)itemView.findViewById(R.id.name);
            review=(TextView)itemView.findViewById(R.id.review);
            ratingBar=(RatingBar)itemView.findViewById(R.id.FratingBar);
            image=(CircleImageView)itemView.findViewById(R.id.profileimage);
        }
    }
}
