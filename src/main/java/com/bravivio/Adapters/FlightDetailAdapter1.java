/*
 * Builds flight rows for a list view. The constructor puts the flights in a static field, and
 * getView reuses rows through a Holder tag, styles them with FontType and fills seven text fields
 * from the flight at that position. Each row is set to open EditFlightDetail with the whole list
 * and the row's position when tapped.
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

public class FlightDetailAdapter1 extends ArrayAdapter {

    private final Context context;
    /**
     * This static list is separate from FlightDetailAdapter's, but each new FlightDetailAdapter1
     * overwrites it for all instances of this class.
     */
    private static ArrayList<FlightDetailData> data = new ArrayList<>();
    private final LayoutInflater inflater;

    public FlightDetailAdapter1(Context context, ArrayList<FlightDetailData> data)
    {
        // No items go into ArrayAdapter's own storage; the row count comes from the overridden
        // getCount.
        super(context, R.layout.flight_detail_lay);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FlightDetailAdapter1.data = data;
    }

    public int getCount() {
        return data.size();
    }

    /**
     * The item is just its index, e.g. getItem(3) returns 3.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams") @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        Holder holder;
        View rowView = convertView;

        // On a new row the text views are found once and cached in a Holder stored as the view's
        // tag, and a recycled row reads that Holder back.
        if (convertView == null) {
            holder = new Holder();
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

        // Font errors are only logged, so a row still gets its text even if styling fails.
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
        // A flight name "Name" is shown as "( Name )".
        holder.txt_airline.setText("( " + data.get(position).getFlight_name() + " )");
        holder.txt_terminal.setText(data.get(position).getTerminal());


        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries the entire list plus the position as a string such as "0", so
                // the edit screen is handed every flight, not only the tapped one.
                Intent intent = new Intent(context, EditFlightDetail.class);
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
