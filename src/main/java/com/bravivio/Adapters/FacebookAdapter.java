/*
 * Lists link entries in a RecyclerView, with each row showing an item's text and URL as plain
 * text. setData replaces the list and redraws everything. The holder only looks up its two text
 * views and handles no clicks.
 */
package com.bravivio.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.Models.Facebook_Getter_Setter;
import com.bravivio.R;

import java.util.ArrayList;

public class FacebookAdapter extends RecyclerView.Adapter<FacebookAdapter.ViewHolder> {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Starts empty, so the list shows no rows until setData is called.
     */
    ArrayList<Facebook_Getter_Setter> get_set = new ArrayList<>();

    public  FacebookAdapter(Context context)
    {
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }
    /**
     * Replaces the list and redraws the whole list, whose size may have changed. Passing null
     * would break getItemCount.
     */
    public void setData(ArrayList<Facebook_Getter_Setter> get_set)
    {
        this.get_set=get_set;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view=layoutInflater.inflate(R.layout.facebooklinks,parent,false);
        ViewHolder viewHolder=new ViewHolder(view,context);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Facebook_Getter_Setter facebook_getter_setter=get_set.get(position);
        // Both texts are overwritten on each bind, so a recycled row never keeps its previous
        // item's values.
        holder.name.setText(facebook_getter_setter.getText());
        holder.url.setText(facebook_getter_setter.getUrl());
    }

    @Override
    public int getItemCount() {
        return get_set.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        Context context;
        TextView name;
        TextView url;
        public ViewHolder(View v,Context context) {
            super(v);
            this.context=context;
            // Both views are looked up once per holder and reused for every item bound to it.
            name=(TextView)v.findViewById(R.id.facebookname);
            url=(TextView)v.findViewById(R.id.facebooklinks);
        }

    }
}
