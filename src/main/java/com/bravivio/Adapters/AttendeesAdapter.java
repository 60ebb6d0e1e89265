/*
 * Binds attendee records to attendee_lay rows and narrows them by the start of the badge name. The
 * constructor stores the given list as both the shown list and the full source, and loads colour
 * codes from the local database into a static list. getView reads the shown list by position and
 * fills a Holder cached on each row view. The filter builds a new list from the source, and
 * publishResults swaps it in as the shown list. From then on, getCount and getView follow the
 * latest filter result.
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
 * Adapter over attendee rows with a name-prefix filter. Each instance keeps the row list it was
 * given; the colour codes are static, shared by every instance.
 */
public class AttendeesAdapter extends ArrayAdapter implements Filterable {
    /**
     * Rows currently shown; getCount and getView index this, and publishResults replaces it with
     * each filter result.
     */
    private ArrayList<AttendeesData> datas = new ArrayList<>();
    /**
     * Full list that every filter pass scans; it starts as the same list object as datas and is
     * not reassigned after construction, so it keeps every row after filtering.
     */
    private ArrayList<AttendeesData> datas2 = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Static, so each new adapter replaces the codes seen by all instances of this class; only
     * element 0 is read, for the name colour.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<ColorCodes>();

    /**
     * Created on the first getFilter call and reused after that.
     */
    private AttendeesAdapter.ValueFilter valueFilter;


    public AttendeesAdapter(Context context, ArrayList<AttendeesData> attendeesData) {
        super(context, R.layout.attendee_lay);
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.datas = attendeesData;
        this.datas2 = attendeesData;

        DatabaseHandler db = new DatabaseHandler(context);
        // Empties the list object loaded by an earlier instance before the reference is pointed at
        // a fresh database read.
        AttendeesAdapter.colorCodes.clear();
        AttendeesAdapter.colorCodes = db.getColorData();



    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Returns the position boxed as an Integer, not the attendee record; getItemId likewise
     * returns the position.
     */
    @Override
    public Object getItem(int position) {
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
        AttendeesAdapter.Holder holder = null;
        // A new row is inflated and its child views looked up once; a recycled row gets them back
        // from the tag set here, which avoids repeated findViewById calls on every scroll.
        if (view == null) {
            holder = new AttendeesAdapter.Holder();
            view = inflater.inflate(R.layout.attendee_lay, null);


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
            holder = (AttendeesAdapter.Holder) view.getTag();

        }

        // Fonts are reapplied on every bind; any exception here is printed and the row is still
        // filled.
        try {

            ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.attendee_grid_lay_linear);
            new FontType(context,viewGroup);
        }catch (Exception e){
            e.printStackTrace();
        }



        // The URL is the user image base plus the record's image name; if loading fails, Picasso
        // shows the default user drawable instead.
        Picasso.with(context)
                .load(ServerUrl.UserImageUrl+datas.get(position).getImage())
                .error(R.drawable.user)
                .into(holder.attendee_img);

        holder.attendee_name.setText(datas.get(position).getBadge_name());
        // The name colour comes from the first colour record and is applied only when it is
        // non-empty; Color.parseColor throws on a string it cannot read, for example "12ab34"
        // without the leading #.
        if(colorCodes.size() != 0 ){
            if(colorCodes.get(0).getUsers_name_color() != null && !colorCodes.get(0).getUsers_name_color().equalsIgnoreCase( "" )){
                holder.attendee_name.setTextColor(Color.parseColor(colorCodes.get(0).getUsers_name_color()));
            }
        }
        // A stored mobile value of "0" is shown as N/A rather than as a number.
        if(!datas.get(position).getMobile().equalsIgnoreCase("0")) {
            holder.attendee_number.setText(datas.get(position).getMobile());
        }
        else {
            holder.attendee_number.setText("N/A");
        }
        if(!datas.get(position).getLocation().equalsIgnoreCase("")) {
            holder.attendee_location.setText(datas.get(position).getLocation());
        }
        else {

            holder.attendee_location.setText("N/A");
        }

        // Both branches set visibility, so a recycled row that hid this block for an empty
        // designation shows it again for the next record that has one.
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

            valueFilter = new AttendeesAdapter.ValueFilter();
        }

        return valueFilter;
    }

    /**
     * Holds one row's child views; it is stored as that row view's tag.
     */
    public class Holder {
        ImageView attendee_img;
        TextView attendee_name,attendee_designation,attendee_number,attendee_location,attendee_part;
        LinearLayout lay_designation_attendee,lay_part_attendee;

    }
    /**
     * Case-insensitive prefix match on badge names, scanning the full source list.
     */
    private class ValueFilter extends android.widget.Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty constraint returns the source list itself, so clearing the search
            // restores every row. Example: "jo" keeps "John Smith" and "JOANNA" but not "Mary
            // Jones", since only the start of the badge name is compared.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<AttendeesData> filterList = new ArrayList<AttendeesData>();
                for (int i = 0; i < datas2.size(); i++) {

                    String title_name = datas2.get(i).getBadge_name();

                    // Both sides are upper-cased before startsWith, so case is ignored.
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
            // Android runs this on the main thread after performFiltering. The result list becomes
            // the shown list, and notifyDataSetChanged makes the view re-read getCount and
            // getView.
            datas = (ArrayList<AttendeesData>) results.values;
            notifyDataSetChanged();

        }

    }
}
