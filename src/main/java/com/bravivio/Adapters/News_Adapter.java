/*
 * Shows news items in a RecyclerView. setData swaps in the list, and onCreateViewHolder inflates a
 * row and caches its title, description and image views in ViewHolder. onBindViewHolder copies the
 * item at that position into them.
 */
package com.bravivio.Adapters;

import com.bravivio.URLs.ServerUrl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.Models.News_getter_setter;
import com.bravivio.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class News_Adapter extends RecyclerView.Adapter<News_Adapter.ViewHolder>{
    /**
     * Empty until setData is called, so the list shows no rows at first.
     */
    ArrayList<News_getter_setter> get_set = new ArrayList<>();
    LayoutInflater layoutInflater;
    Context context;

    public News_Adapter(Context context)
    {
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }

    public void setData(ArrayList<News_getter_setter> get_set)
    {
        // The passed list is kept by reference, so the adapter reads it directly on each bind.
        this.get_set=get_set;
        // The new list may be longer or shorter, so every row is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= layoutInflater.inflate(R.layout.news_adpter,parent,false);
        ViewHolder viewholder=new ViewHolder(view,context);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position){
        final News_getter_setter current = get_set.get(position);

        holder.title.setText(current.getTitle());
        holder.description.setText(current.getDesciption());
        // The news image is loaded from the user image base URL plus the item's path, falling back
        // to the default user drawable on failure.
        Picasso.with(context)
                .load(ServerUrl.UserImageUrl+current.getImage())
                .error(R.drawable.user)
                .into(holder.imageview);
    }

    @Override
    public int getItemCount() {
        return get_set.size();
    }
    /**
     * Holds one row's views, found once at creation, so each bind only sets text and starts an
     * image load.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView title,description;
        ImageView imageview;
        Context context;
        public ViewHolder(View itemView,Context context){
            super(itemView);
            this.context=context;
            title=(TextView)itemView.findViewById(R.id.news_title);
            description=(TextView)itemView.findViewById(R.id.decription);
            imageview=(ImageView)itemView.findViewById(R.id.imagenews);
        }
    }
}
