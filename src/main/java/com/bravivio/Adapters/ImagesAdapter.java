/*
 * Shows gallery images with titles in a grid. The constructor stores the images in a static field.
 * getView inflates or reuses a cell through a tagged Holder, loads the image with Picasso and sets
 * its title.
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

import com.bravivio.Models.GalleryImage;
import com.bravivio.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImagesAdapter extends ArrayAdapter {

    private final Context context;
    /**
     * Static, so a newer ImagesAdapter's list replaces the one every instance reads.
     */
    private static ArrayList<GalleryImage> data = new ArrayList<>();
    private final LayoutInflater inflater;

    public ImagesAdapter(Context c, ArrayList<GalleryImage> data) {
        super(c, R.layout.images_grid_lay);
        context = c;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ImagesAdapter.data = data;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int i) {
        // Returns the index, not the GalleryImage.
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams") @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        Holder holder;
        View rowView = convertView;

        // Only new cells look up their views; reused cells take the cached Holder from the tag.
        if (convertView == null) {
            holder = new Holder();
            rowView = inflater.inflate(R.layout.images_grid_lay, null);
            holder.gallery_image = (ImageView) rowView.findViewById(R.id.gallery_image);
            holder.gallery_title = (TextView) rowView.findViewById(R.id.gallery_title);
            rowView.setTag(holder);
        } else holder = (Holder) rowView.getTag();

        /*image file loading from URL*/
        Picasso.with(context)
                .load(ServerUrl.GalleryUrl + data.get(position).getImage())
                .into(holder.gallery_image);
        // The image path is appended to the gallery base URL with no fallback image. The title is
        // set on every call, so reused cells never show an old one.
        holder.gallery_title.setText(data.get(position).getTitle());

        return rowView;
    }

    public class Holder {
        ImageView gallery_image;
        TextView gallery_title;
    }
}
