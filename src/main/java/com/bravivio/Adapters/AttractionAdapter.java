/*
 * Shows attraction entries in a RecyclerView, each row rendering an HTML title, an HTML
 * description and an optional gallery image. The list arrives through setData, which replaces it
 * and redraws everything. Until then the adapter holds an empty list and shows no rows. Each
 * ViewHolder reloads colour codes from the local database into a static list when it is created,
 * and applies the first record's heading colour to its title. The colour is therefore fixed per
 * holder rather than reapplied on each bind.
 */
package com.bravivio.Adapters;

import com.bravivio.URLs.ServerUrl;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.Models.Attraction_setter_getter;
import com.bravivio.Models.ColorCodes;
import com.bravivio.R;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.FontType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AttractionAdapter extends RecyclerView.Adapter<AttractionAdapter.ViewHolder> {
    ArrayList<Attraction_setter_getter> setter_getters = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Static and reloaded by every ViewHolder constructor; only element 0's heading colour is
     * read.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<ColorCodes>();



    public AttractionAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * The given list is stored without copying, and the whole list is reported changed, since its
     * size may differ from the one shown.
     */
    public void setData(ArrayList<Attraction_setter_getter> setters) {
        this.setter_getters = setters;
        notifyDataSetChanged();
    }

    @Override
    public AttractionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.attractions_lay, parent, false);
        AttractionAdapter.ViewHolder holder = new AttractionAdapter.ViewHolder(view,context);
        return holder;
    }

    @Override
    public void onBindViewHolder(AttractionAdapter.ViewHolder holder, int position) {
        Attraction_setter_getter current = setter_getters.get(position);
        // Html.fromHtml turns markup in the text into styled spans, so tags are rendered rather
        // than shown as text.
        holder.title.setText(Html.fromHtml(current.getTitle()));
        holder.description.setText(Html.fromHtml(current.getDescription()));

        // An empty image name hides the image. Otherwise it is shown and loaded from the gallery
        // base URL plus the name, so a recycled holder hidden for an earlier record becomes
        // visible again.
        if (current.getImage().equals("")){
            holder.image.setVisibility(View.GONE);
        }
        else {
            holder.image.setVisibility(View.VISIBLE);
            Picasso.with(context).
                    load(ServerUrl.GalleryUrl+
                            current.getImage()).
                    into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return setter_getters.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, description;
        ImageView image;

        public ViewHolder(View itemView, Context context) {
            super(itemView);

            // Runs once per created holder, not per bind; it empties the current static list and
            // replaces it with a fresh database read.
            DatabaseHandler db = new DatabaseHandler(context);
            AttractionAdapter.colorCodes.clear();
            AttractionAdapter.colorCodes = db.getColorData();

            // A font failure is printed and ignored, so the holder still looks up its views below.
            try {

                ViewGroup viewGroup = (ViewGroup) itemView.findViewById(R.id.attraction_grid_lay_linear);
                new FontType(context,viewGroup);
            }catch (Exception e){
                e.printStackTrace();
            }

            image = (ImageView) itemView.findViewById(R.id.news_img);
            title = (TextView) itemView.findViewById(R.id.news_lay_news);
            description = (TextView) itemView.findViewById(R.id.txt_news_desc);
            // The colour is set only when the first record has a non-empty heading colour;
            // Color.parseColor throws on a value it cannot read.
            if(colorCodes.size() != 0 ){
                if(colorCodes.get(0).getHeading_color() != null && !colorCodes.get(0).getHeading_color().equalsIgnoreCase( "" )){
                    title.setTextColor(Color.parseColor(colorCodes.get(0).getHeading_color()));
                }
            }
        }
    }
}
