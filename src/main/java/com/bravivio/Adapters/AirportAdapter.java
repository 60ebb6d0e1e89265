/*
 * Renders AirportData items into hotel_grid_lay cells, each with an image, a name and a
 * description. The constructor stores the list and loads color rows from DatabaseHandler. getView
 * reuses cells through a Holder in the view tag and applies FontType. It loads the image with
 * Picasso from a fixed gallery base address plus the item's image name, colors the name with the
 * first ColorCodes heading color, and turns escaped line breaks in the description into real ones.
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

import com.bravivio.Models.AirportData;
import com.bravivio.Models.ColorCodes;
import com.bravivio.R;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.FontType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AirportAdapter extends ArrayAdapter {

    /**
     * The static list and colors are shared across all AirportAdapter instances, and the newest
     * constructor's data wins.
     */
    private static ArrayList<AirportData> airports = new ArrayList<>();
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<ColorCodes>();
    private final LayoutInflater inflater;
    private final Context context;

    public AirportAdapter(Context context, ArrayList<AirportData> airportData) {
        super(context, R.layout.hotel_grid_lay);
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        airports = airportData;

        DatabaseHandler db = new DatabaseHandler(context);
        colorCodes.clear();
        colorCodes = db.getColorData();
    }


    @Override
    public int getCount() {
        return airports.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    public class Holder {
        ImageView hotel_grid_img;
        TextView hotel_grid_desc, hotel_grid_nm;

    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        Holder holder;
        // The cell is inflated without a parent, and its views are cached in a Holder stored as
        // the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.hotel_grid_lay, null);
            holder.hotel_grid_img = (ImageView) convertView.findViewById(R.id.hotel_grid_img);
            holder.hotel_grid_desc = (TextView) convertView.findViewById(R.id.hotel_grid_desc);
            holder.hotel_grid_nm = (TextView) convertView.findViewById(R.id.hotel_grid_nm);


            convertView.setTag(holder);
        } else {

            holder = (Holder) convertView.getTag();
        }

        try {
            ViewGroup linear = (ViewGroup) convertView.findViewById(R.id.hotel_grid_lay_linear);
            new FontType(context, linear);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getImage must not be null here. An empty name hides the ImageView, and any other value
        // shows it again and is loaded into it.
        if (airports.get(position).getImage().equals("")) {
            holder.hotel_grid_img.setVisibility(View.GONE);
        } else {
            holder.hotel_grid_img.setVisibility(View.VISIBLE);
            // Picasso loads asynchronously into the cell's ImageView, with the image value
            // appended as the file name under the gallery path.
            Picasso.with(context).load(ServerUrl.GalleryUrl + airports.get(position).getImage()).into(holder.hotel_grid_img);

        }

        holder.hotel_grid_nm.setText(airports.get(position).getName());
        // Only the first color row's heading color is used, and only if it is non-empty. It must
        // parse with Color.parseColor.
        if (colorCodes.size() != 0) {
            if (colorCodes.get(0).getHeading_color() != null && !colorCodes.get(0).getHeading_color().equalsIgnoreCase("")) {
                holder.hotel_grid_nm.setTextColor(Color.parseColor(colorCodes.get(0).getHeading_color()));

            }
        }
        // The pattern matches the literal four characters backslash, r, backslash, n, and the
        // replacement yields a real newline. For example, text stored as Gate 1\r\nTerminal 2
        // displays on two lines.
        String address = airports.get(position).getDescription().replaceAll("\\\\r\\\\n", "\\\n");

        String description = "" + address;

        holder.hotel_grid_desc.setText(description);

        return convertView;
    }
}
