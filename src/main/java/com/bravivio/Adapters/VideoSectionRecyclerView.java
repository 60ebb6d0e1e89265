/*
 * Adapter that feeds a list of video items into grid cells and reacts to taps and long presses on
 * them. setData replaces the list and redraws, and onBindViewHolder fills each cell and attaches
 * fresh listeners to it. The public sharestatus flag is shared with the host and decides what a
 * tap does. Selection state is kept on each item, not on the cell, so it survives when cells are
 * recycled and bound again.
 */
package com.bravivio.Adapters;

import com.bravivio.URLs.ServerUrl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravivio.Models.VideoGetterSetter;
import com.bravivio.PlayUrlVideo_Activity;
import com.bravivio.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The video grid: a thumbnail and title per video. A tap plays the video (PlayUrlVideo_Activity
 * for an address, the YouTube watch page for type "y"). A long press starts selection mode, which
 * shows the host's selectall label and sharelayout; in that mode a tap selects or deselects.
 */
public class VideoSectionRecyclerView extends RecyclerView.Adapter<VideoSectionRecyclerView.ViewHolder> {
    Context context;
    LayoutInflater layoutInflater;
    RelativeLayout sharelayout;
    TextView selectall;
    /**
     * Starts empty so getItemCount returns 0 until setData supplies a list.
     */
    ArrayList<VideoGetterSetter> get_set = new ArrayList<>();
    /** Whether selection mode is on; the host sets it when it selects or deselects all. */
    public Boolean sharestatus = false;

    public VideoSectionRecyclerView(Context context, RelativeLayout sharelayout, TextView selectall) {
        this.context = context;
        this.sharelayout = sharelayout;
        this.selectall = selectall;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<VideoGetterSetter> get_set) {
        // The adapter keeps the caller's list object itself, so later changes the caller makes to
        // it show after the next notify.
        this.get_set = get_set;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.videosection_grid_lay, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final VideoGetterSetter video = get_set.get(position);
        holder.title.setText(video.getName());
        Picasso.with(context).load(ServerUrl.GalleryUrl + video.getImage()).into(holder.image);
        // The radio marker appears only in selection mode; the checked or unchecked image still
        // follows the item's own flag.
        holder.select.setVisibility(sharestatus ? View.VISIBLE : View.GONE);
        holder.select.setImageResource(video.getIsselected() ? R.drawable.radio_checked : R.drawable.radio_unchecked);

        // Listeners are replaced on every bind and capture this bind's item, so a recycled cell
        // never acts on an older item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharestatus) {
                    video.setIsselected(!video.getIsselected());
                    // Uses the holder's current adapter position, since the position argument can
                    // be out of date by the time of the tap.
                    notifyItemChanged(holder.getAdapterPosition());
                } else if (video.getType().equalsIgnoreCase("y")) {
                    // The item's url is appended after v=, so it holds just the video id, not a
                    // full address.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + video.getUrl()));
                    // Needed because startActivity from a context that is not an Activity requires
                    // a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, PlayUrlVideo_Activity.class);
                    intent.putExtra("url", video.getUrl());
                    intent.putExtra("name", video.getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press while selection mode is already on changes nothing.
                if (!sharestatus) {
                    sharestatus = true;
                    video.setIsselected(true);
                    selectall.setVisibility(View.VISIBLE);
                    // the host's collapse leaves the bar's height at its last frame
                    sharelayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    sharelayout.setVisibility(View.VISIBLE);
                    // A full refresh is needed so every cell, not only this one, shows its radio
                    // marker.
                    notifyDataSetChanged();
                }
                // Returning true consumes the press, so the tap listener does not also run.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return get_set.size();
    }

    /**
     * Finds the three child views once per inflated cell, so binding does not search the layout
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView select;
        TextView title;

        public ViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.videoimage);
            select = (ImageView) v.findViewById(R.id.videoselect);
            title = (TextView) v.findViewById(R.id.videotitle);
        }
    }
}
