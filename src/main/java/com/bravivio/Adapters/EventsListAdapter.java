/*
 * Shows conferences in a list. Each row has the conference name, description, venue, start and end
 * dates, and an image that Picasso loads from the server's program image URL. Rows are recycled
 * through a Holder stored as the view's tag. The data list is static, so the list from the most
 * recently constructed adapter is the one every instance shows.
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

public class EventsListAdapter extends ArrayAdapter {
    private final Context mcContext;
    /**
     * Static, so constructing a new adapter replaces the list for all existing instances too.
     */
    private static ArrayList<Conferences> data = new ArrayList<>();
    private final LayoutInflater inflater;

    public EventsListAdapter(Context mcContext, ArrayList<Conferences> data) {

        // The super constructor gets no list. getCount and getView read the static data list
        // instead.
        super(mcContext, R.layout.event_list_lay);
        inflater = (LayoutInflater) mcContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
        this.mcContext = mcContext;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Conferences item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        Holder holder = null;
        View rowView;
        rowView = convertView;
        // Without a view to reuse, the row is inflated and its six views are looked up once and
        // kept in a Holder tag. A recycled row reuses that Holder.
        if (rowView == null) {
            holder = new Holder();
            rowView = inflater.inflate(R.layout.event_list_lay, null);

            holder.event_list_lay_nm = (TextView) rowView.findViewById(R.id.event_list_lay_nm);
            holder.img_conference = (ImageView) rowView.findViewById(R.id.img_conference);
            holder.description = (TextView) rowView.findViewById(R.id.description);
            holder.venueCity = (TextView) rowView.findViewById(R.id.venue);
            holder.startDate = (TextView) rowView.findViewById(R.id.start_date);
            holder.endDate = (TextView) rowView.findViewById(R.id.End_date);

            rowView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Every field is rewritten on each call, so a recycled row shows no values left over from
        // its previous item.
        holder.event_list_lay_nm.setText(data.get(position).getConference_name());
        holder.description.setText(data.get(position).getdescription());
        holder.venueCity.setText(data.get(position).getVenue());
        holder.startDate.setText(data.get(position).getStartDate());
        holder.endDate.setText(data.get(position).getEndDate());


        // The URL is ProgrammImageUrl with the item's image name appended. Picasso loads it
        // asynchronously, and for a recycled row it replaces the pending load for the previous
        // item.
        Picasso.with(mcContext)
                .load(ServerUrl.ProgrammImageUrl +data.get(position).getImage())
                .into(holder.img_conference);
        return rowView;
    }

    public class Holder {
        TextView event_list_lay_nm;
        ImageView img_conference;
        TextView description, venueCity, startDate, endDate;
    }
}
