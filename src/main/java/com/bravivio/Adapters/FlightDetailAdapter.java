/*
 * Feeds flight rows to a list. The constructor stores the flights in a static field, and getView
 * builds or reuses a row, applies FontType to it and fills seven text fields from the flight at
 * that position. Tapping a row opens EditFlightDetail with the whole list and the tapped position.
 */
package com.bravivio.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.EditFlightDetail;
import com.bravivio.Models.FlightDetailData;
import com.bravivio.R;
import com.bravivio.Utils.FontType;

import java.util.ArrayList;

public class FlightDetailAdapter extends ArrayAdapter {

    private final Context context;
    /**
     * Static, so constructing another FlightDetailAdapter replaces the list that every instance of
     * this class reads.
     */
    private static ArrayList<FlightDetailData> data = new ArrayList<>();
    private final LayoutInflater inflater;

    public FlightDetailAdapter(Context c, ArrayList<FlightDetailData> data) {
        // The superclass gets no items; the overridden getCount and getView read the static list
        // instead.
        super(c, R.layout.flight_detail_lay);
        context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FlightDetailAdapter.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int i) {
        // Returns the position itself rather than the flight object.
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams") @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        Holder holder;
        View rowView = convertView;

        // Views are looked up only when a row is first inflated, and reused rows get their Holder
        // back from the view's tag.
        if (convertView == null) {
            holder = new Holder();
            // Inflated without a parent, so the root element's XML layout params are not applied.
            rowView = inflater.inflate(R.layout.flight_detail_lay, null);
            holder.txt_date = (TextView) rowView.findViewById(R.id.txt_date);
            holder.txt_dep_time = (TextView) rowView.findViewById(R.id.txt_dep_time);
            holder.txt_from = (TextView) rowView.findViewById(R.id.txt_from);
            holder.txt_to = (TextView) rowView.findViewById(R.id.txt_to);
            holder.txt_flight_no = (TextView) rowView.findViewById(R.id.txt_flight_no);
            holder.txt_airline = (TextView) rowView.findViewById(R.id.txt_airline);
            holder.txt_terminal = (TextView) rowView.findViewById(R.id.txt_terminal);
            rowView.setTag(holder);
        } else holder = (Holder) rowView.getTag();

        // FontType is built only for its effect on the row's views. Any exception it throws is
        // printed, and the row is still filled.
        try {
            ViewGroup viewgroup = (ViewGroup) rowView.findViewById(R.id.flight_detail_lay_relative);
            new FontType(context, viewgroup);
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.txt_date.setText(data.get(position).getDate());
        holder.txt_dep_time.setText(data.get(position).getDep_time());
        holder.txt_from.setText(data.get(position).getFlight_from());
        holder.txt_to.setText(data.get(position).getFlight_to());
        holder.txt_flight_no.setText(data.get(position).getFlight_number());
        // The airline name is wrapped as "( name )".
        holder.txt_airline.setText("( " + data.get(position).getFlight_name() + " )");
        holder.txt_terminal.setText(data.get(position).getTerminal());

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditFlightDetail.class);
                // The full list is sent along with the position as a string, e.g. "2", not as an
                // int extra.
                intent.putParcelableArrayListExtra("data", data);
                intent.putExtra("pos", "" + position);
                context.startActivity(intent);
            }
        });

        return rowView;
    }

    public class Holder {
        TextView txt_date, txt_dep_time, txt_from, txt_to, txt_flight_no, txt_airline, txt_terminal;
        ImageView gallery_image;
    }
}
