/*
 * Binds conference records to rows of the upcoming_list_lay layout for the grid in Upcoming. Each
 * row shows the name, description, venue, start and end dates, and an image loaded by Picasso.
 * Views are reused through a Holder stored as each row's tag.
 */
package com.bravivio;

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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Upcoming_list_Adapter extends ArrayAdapter {
    private final LayoutInflater inflater;
    /**
     * Static: each new adapter replaces it for all instances, so an older adapter also reads the
     * latest list.
     */
    private static ArrayList<com.bravivio.Models.Conferences> data = new ArrayList<>();
    private final Context mcContext;

    public Upcoming_list_Adapter(Context mcContext, ArrayList<com.bravivio.Models.Conferences> data) {
        // No list is passed to super. The row count and contents come from data through the
        // overrides below.
        super(mcContext, R.layout.upcoming_list_lay);
        this.inflater = (LayoutInflater) mcContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Upcoming_list_Adapter.data = data;
        this.mcContext = mcContext;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the conference at that position.
        return position;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        Holder holder;
        // A fresh row is inflated and its views are looked up once. Recycled rows reuse the Holder
        // kept in their tag.
        if (convertView == null) {
            holder = new Holder();
            // Inflated with a null parent, so the layout's root layout params are dropped and the
            // grid supplies its own.
            convertView = inflater.inflate(R.layout.upcoming_list_lay, null);
            holder.event_list_lay_nm = (TextView) convertView.findViewById(R.id.event_list_lay_nm);
            holder.img_conference = (ImageView) convertView.findViewById(R.id.img_conference);
            holder.description = (TextView) convertView.findViewById(R.id.description);
            holder.venueCity = (TextView) convertView.findViewById(R.id.venue);
            holder.startDate = (TextView) convertView.findViewById(R.id.start_date);
            holder.endDate = (TextView) convertView.findViewById(R.id.End_date);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.event_list_lay_nm.setText(data.get(position).getConference_name());
        holder.description.setText(data.get(position).getdescription());
        holder.venueCity.setText(data.get(position).getVenue());
        holder.startDate.setText(data.get(position).getStartDate());
        holder.endDate.setText(data.get(position).getEndDate());
        // The image URL is the programme image base followed by the record's image name. No error
        // image is set, so a failed load leaves whatever the view held.
        Picasso.with(mcContext).load(ServerUrl.ProgrammImageUrl +
                data.get(position).getImage()).into(holder.img_conference);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView event_list_lay_nm, venueCity, startDate, endDate, description;
        ImageView img_conference;
    }
}
