/*
 * ListView adapter that shows each conference's name and image. The list comes in through the
 * constructor and is kept in a static field, so every instance reads the list given to the newest
 * one.
 */
package com.bravivio.Adapters;

import com.bravivio.URLs.ServerUrl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.Models.Conferences;
import com.bravivio.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ConferenceListAdapter extends ArrayAdapter {
    private final Context mcContext;
    private final LayoutInflater inflater;
    /**
     * Static, so building a second adapter switches the list read by the first as well.
     */
    private static ArrayList<Conferences> data = new ArrayList<>();


    public ConferenceListAdapter(Context context, ArrayList<Conferences> array) {
        // No list goes to the superclass, so its own storage stays empty and the row count comes
        // only from getCount over data.
        super(context, R.layout.conference_list_lay);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        data = array;
        this.mcContext = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the Conferences object; callers must index data
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        Holder holder;

        View rowView = convertView;
        // A new row is inflated only when there is no recycled view; a recycled view carries its
        // Holder in its tag.
        if (convertView == null) {
            holder = new Holder();
            rowView = inflater.inflate(R.layout.conference_list_lay, null);
            holder.event_list_lay_nm = (TextView) rowView.findViewById(R.id.event_list_lay_nm);
            holder.img_conference = (ImageView) rowView.findViewById(R.id.img_conference);

            rowView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.event_list_lay_nm.setText(data.get(position).getConference_name());

        // The image URL is the programme image folder URL followed by the conference's image name.
        Picasso.with(mcContext)
                .load(ServerUrl.ProgrammImageUrl + data.get(position).getImage())
                .into(holder.img_conference);

        return rowView;
    }

    public class Holder {
        TextView startDate, endDate, venueCity, description;
        TextView event_list_lay_nm;
        ImageView img_conference;
    }
}
