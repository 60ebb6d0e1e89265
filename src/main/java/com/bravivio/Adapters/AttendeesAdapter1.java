/*
 * Binds attendee records to attendee_lay1 rows and filters them by badge-name prefix, the same way
 * AttendeesAdapter does for its own layout. The constructor keeps one list as both the shown rows
 * and the filter source, and reloads colour codes from the local database into this class's static
 * list. getView fills a Holder cached on the row view from the shown list. Filtering produces a
 * new list from the source, and publishResults makes it the shown list before redrawing. The fonts
 * are applied through the attendee_lay1_linear container.
 */
package com.bravivio.Adapters;

import com.bravivio.URLs.ServerUrl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.Models.AttendeesData;
import com.bravivio.Models.ColorCodes;
import com.bravivio.R;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.FontType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Same as AttendeesAdapter but inflates attendee_lay1. Each instance keeps its own row list; its
 * static colour codes are separate from that class but shared across its own instances.
 */
public class AttendeesAdapter1 extends ArrayAdapter implements Filterable {
    /**
     * Rows shown now; replaced by each published filter result, and read by getCount and getView.
     */
    private ArrayList<AttendeesData> datas = new ArrayList<>();
    /**
     * Unfiltered source that filtering scans; it is the same object as datas until the first
     * result is published, and it keeps every row afterwards.
     */
    private ArrayList<AttendeesData> datas2 = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Static and separate from AttendeesAdapter's list; each constructor call replaces it for
     * every instance of this class, and only the first record's name colour is used.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<ColorCodes>();

    /**
     * Lazily created by getFilter, then reused.
     */
    private AttendeesAdapter1.ValueFilter valueFilter;


    public AttendeesAdapter1(Context context, ArrayList<AttendeesData> attendeesData) {
        super(context, R.layout.attendee_lay1);
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.datas = attendeesData;
        this.datas2 = attendeesData;

        DatabaseHandler db = new DatabaseHandler(context);
        // Clears the list left by an earlier instance, then swaps in a new database read.
        AttendeesAdapter1.colorCodes.clear();
        AttendeesAdapter1.colorCodes = db.getColorData();

    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // The boxed position is returned instead of the attendee record; getItemId returns the
        // same number.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public @NonNull
    View getView(int position, View view, @NonNull ViewGroup parent) {
        AttendeesAdapter1.Holder holder = null;
        // The first use of a row inflates it and caches its child views in a Holder tag; later
        // binds of the recycled row reuse that Holder without looking the views up again.
        if (view == null) {
            holder = new AttendeesAdapter1.Holder();
            view = inflater.inflate(R.layout.attendee_lay1, null);


            holder.attendee_img = (ImageView) view.findViewById(R.id.attendee_img);
            holder.attendee_name = (TextView) view.findViewById(R.id.attendee_name);
            holder.attendee_designation = (TextView) view.findViewById(R.id.attendee_designation);
            holder.attendee_number = (TextView) view.findViewById(R.id.attendee_number);
            holder.attendee_location = (TextView) view.findViewById(R.id.attendee_location);
            holder.attendee_part = (TextView) view.findViewById(R.id.attendee_part);
            holder.lay_designation_attendee = (LinearLayout)view.findViewById(R.id.lay_designation_attendee);
            holder.lay_part_attendee = (LinearLayout)view.findViewById(R.id.lay_part_attendee);

            view.setTag(holder);

        } else {
            holder = (AttendeesAdapter1.Holder) view.getTag();

        }

        // Fonts are applied to the row container on each bind; failures are printed and binding
        // continues.
        try {

            ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.attendee_lay1_linear);
            new FontType(context,viewGroup);
        }catch (Exception e){
            e.printStackTrace();
        }



        // The image comes from the user image base URL plus the record's image name, with the user
        // drawable shown when the load fails.
        Picasso.with(context)
                .load(ServerUrl.UserImageUrl+datas.get(position).getImage())
                .error(R.drawable.user)
                .into(holder.attendee_img);

        holder.attendee_name.setText(datas.get(position).getBadge_name());
        // Uses the first colour record's name colour only if it is present and non-empty;
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        if(colorCodes.size() != 0 ){
            if(colorCodes.get(0).getUsers_name_color() != null && !colorCodes.get(0).getUsers_name_color().equalsIgnoreCase( "" )){
                holder.attendee_name.setTextColor(Color.parseColor(colorCodes.get(0).getUsers_name_color()));
            }
        }
        // "0" as the mobile value is displayed as N/A.
        if(!datas.get(position).getMobile().equalsIgnoreCase("0")) {
            holder.attendee_number.setText(datas.get(position).getMobile());
        }
        else {
            holder.attendee_number.setText("N/A");
        }
        // An empty location is displayed as N/A.
        if(!datas.get(position).getLocation().equalsIgnoreCase("")) {
            holder.attendee_location.setText(datas.get(position).getLocation());
        }
        else {

            holder.attendee_location.setText("N/A");
        }

        // Visibility is set in both branches, so recycled rows do not keep a block hidden or shown
        // from an earlier record.
        if(!datas.get(position).getDesignation().equalsIgnoreCase("")) {
            holder.attendee_designation.setText(datas.get(position).getDesignation());
            holder.lay_designation_attendee.setVisibility(View.VISIBLE);
        }
        else {

            holder.lay_designation_attendee.setVisibility(View.GONE);
        }

        if(!datas.get(position).getPart_distributionship().equalsIgnoreCase("")) {
            holder.attendee_part.setText(datas.get(position).getPart_distributionship());
            holder.lay_part_attendee.setVisibility(View.VISIBLE);
        }
        else {

            holder.lay_part_attendee.setVisibility(View.GONE);
        }




        return view;
    }

    @Override
    public @NonNull
    Filter getFilter() {
        if (valueFilter == null) {

            valueFilter = new AttendeesAdapter1.ValueFilter();
        }

        return valueFilter;
    }

    /**
     * Child views of one row, kept as that row's tag.
     */
    public class Holder {
        ImageView attendee_img;
        TextView attendee_name,attendee_designation,attendee_number,attendee_location,attendee_part;
        LinearLayout lay_designation_attendee,lay_part_attendee;

    }
    /**
     * Keeps source records whose badge name starts with the constraint, ignoring case.
     */
    private class ValueFilter extends android.widget.Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // An empty or null constraint gives back the whole source list. Example: "an" matches
            // "Anita Rao" and "ANDREW" but not "Joanna", because only the start of the name
            // counts.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<AttendeesData> filterList = new ArrayList<AttendeesData>();
                for (int i = 0; i < datas2.size(); i++) {

                    String title_name = datas2.get(i).getBadge_name();

                    if ((title_name.toUpperCase())
                            .startsWith(constraint.toString().toUpperCase())) {

                        filterList.add(datas2.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = datas2.size();
                results.values = datas2;
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Called on the main thread with the filtered list, which becomes the shown list;
            // notifyDataSetChanged then refreshes every visible row.
            datas = (ArrayList<AttendeesData>) results.values;
            notifyDataSetChanged();

        }

    }
}
