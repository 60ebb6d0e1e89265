/*
 * Fills attractions_lay rows with attraction records, each showing a title, a plain-text
 * description and an optional gallery image. The constructor stores both the record list and the
 * colour codes in static fields. As a result, the most recently built adapter decides what every
 * instance displays. getView reuses a Holder cached on each row view and reads the static list by
 * position.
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

import com.bravivio.Models.AllAttractions;
import com.bravivio.Models.ColorCodes;
import com.bravivio.R;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.FontType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AttractionsAdapter extends ArrayAdapter {

    /**
     * Static: each constructor call replaces the list that getCount and getView of every instance
     * read.
     */
    private static ArrayList<AllAttractions> allAttractionsesdata = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Static and reloaded by each constructor; only the first record's heading colour is used.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<ColorCodes>();



    public AttractionsAdapter(Context context, ArrayList<AllAttractions> attractionsesdata) {
        super(context, R.layout.attractions_lay);
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        AttractionsAdapter.allAttractionsesdata = attractionsesdata;

        DatabaseHandler db = new DatabaseHandler(context);
        // Empties the previously loaded list object before pointing the field at a new database
        // read.
        AttractionsAdapter.colorCodes.clear();
        AttractionsAdapter.colorCodes = db.getColorData();


    }

    @Override
    public int getCount() {
        return allAttractionsesdata.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the attraction record; getItemId also returns the
        // position.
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
        Holder holder = null;
        // A new row is inflated and its views cached in a Holder tag; recycled rows reuse that
        // Holder.
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.attractions_lay, null);


            holder.news_lay_news = (TextView) view.findViewById(R.id.news_lay_news);
            holder.txt_news_desc = (TextView) view.findViewById(R.id.txt_news_desc);
            holder.news_img = (ImageView) view.findViewById(R.id.news_img);

            view.setTag(holder);

        } else {
            holder = (AttractionsAdapter.Holder) view.getTag();

        }

        // Fonts are reapplied on every bind, and any exception is printed without stopping the
        // bind.
        try {

            ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.attraction_grid_lay_linear);
            new FontType(context,viewGroup);
        }catch (Exception e){
            e.printStackTrace();
        }

        // A null or empty image name hides the image. Otherwise it loads from the gallery base URL
        // plus the name and is made visible, so every path sets visibility and recycled rows do
        // not keep a stale state.
        if (allAttractionsesdata.get(position).getImage() != null){
            if(!allAttractionsesdata.get(position).getImage().equalsIgnoreCase("")){
                Picasso.with(context)
                        .load(ServerUrl.GalleryUrl+ allAttractionsesdata.get(position).getImage())
                        .into(holder.news_img);
                holder.news_img.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.news_img.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.news_img.setVisibility(View.GONE);
        }


        holder.news_lay_news.setText(allAttractionsesdata.get(position).getTitle());
        // The heading colour is applied only when the first colour record has a non-empty value;
        // Color.parseColor throws on unreadable text.
        if(colorCodes.size() != 0 ){
            if(colorCodes.get(0).getHeading_color() != null && !colorCodes.get(0).getHeading_color().equalsIgnoreCase( "" )){
                holder.news_lay_news.setTextColor(Color.parseColor(colorCodes.get(0).getHeading_color()));
            }
        }
        // The description is set as plain text, unlike the HTML rendering in AttractionAdapter.
        holder.txt_news_desc.setText(allAttractionsesdata.get(position).getDescription());

        return view;
    }



    public class Holder {
        TextView news_lay_news, txt_news_desc;
        ImageView news_img;
    }
}
