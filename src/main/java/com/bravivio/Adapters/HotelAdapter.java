/*
 * Fills a hotel grid. The constructor keeps the hotels in a static field and loads the stored
 * colour codes from DatabaseHandler. getView builds or reuses a cell, applies FontType and loads
 * the hotel image when one is named. It then tints the name with the first stored heading colour
 * and shows the description with escaped line breaks turned into real ones.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.Models.AllHotelsData;
import com.bravivio.Models.ColorCodes;
import com.bravivio.R;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.FontType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HotelAdapter extends ArrayAdapter {

    private final Context context;
    private static ArrayList<AllHotelsData> hoteldata = new ArrayList<>();
    /**
     * Read on each construction, and only its first entry is used, for the heading colour.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();
    private final LayoutInflater inflater;

    public HotelAdapter(Context c, ArrayList<AllHotelsData> data) {
        super(c, R.layout.hotel_grid_lay);
        context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        HotelAdapter.hoteldata = data;
        //get stored color codes
        DatabaseHandler db = new DatabaseHandler(context);
        colorCodes.clear();
        // The old list is emptied and then replaced by whatever the database returns.
        colorCodes = db.getColorData();
    }

    /**
     * Counts the static hotel list, since ArrayAdapter's own list stays empty.
     */
    public int getCount() {
        return hoteldata.size();
    }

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

        if (convertView == null) {
            holder = new Holder();
            rowView = inflater.inflate(R.layout.hotel_grid_lay, null);
            holder.hotel_grid_img = (ImageView) rowView.findViewById(R.id.hotel_grid_img);
            holder.hotel_grid_desc = (TextView) rowView.findViewById(R.id.hotel_grid_desc);
            holder.hotel_grid_nm = (TextView) rowView.findViewById(R.id.hotel_grid_nm);
            rowView.setTag(holder);
        } else holder = (Holder) rowView.getTag();

        try {
            ViewGroup viewgroup = (ViewGroup) rowView.findViewById(R.id.hotel_grid_lay_linear);
            new FontType(context, viewgroup);
        } catch (Exception e) {
            e.printStackTrace();
        }

        /* Image from URL ----------*/
        String mFile = hoteldata.get(position).getImage();
        // getImage must not be null here. VISIBLE is set again in the other branch for recycled
        // rows.
        if (mFile.equals("")) {
            holder.hotel_grid_img.setVisibility(View.GONE);
        } else {
            holder.hotel_grid_img.setVisibility(View.VISIBLE);
            // The file name is appended to the gallery base URL, and no placeholder is set for
            // failed loads.
            Picasso.with(context)
                    .load(ServerUrl.GalleryUrl + mFile)
                    .into(holder.hotel_grid_img);
        }

        holder.hotel_grid_nm.setText(hoteldata.get(position).getName());
        // With no stored colours, or a null or empty heading colour, the name keeps the layout's
        // colour. Otherwise the value must be a form Color.parseColor accepts, such as "#1A2B3C"
        // or "red", or it throws IllegalArgumentException.
        if (colorCodes.size() != 0) {
            if (colorCodes.get(0).getHeading_color() != null && !colorCodes.get(0).getHeading_color().equalsIgnoreCase("")) {
                holder.hotel_grid_nm.setTextColor(Color.parseColor(colorCodes.get(0).getHeading_color()));
            }
        }
        String str= hoteldata.get(position).getDescription();
        // The pattern matches a literal backslash-r-backslash-n in the text, so "Pool\r\nSpa"
        // written with real backslashes shows "Pool" and "Spa" on two lines.
        str=str.replaceAll("\\\\r\\\\n", "\\\n"); //turn escaped line breaks into real ones
        str=""+str;
        holder.hotel_grid_desc.setText(str);

        return rowView;
    }

    public class Holder {
        TextView hotel_grid_nm, hotel_grid_desc;
        ImageView hotel_grid_img;
    }
}
