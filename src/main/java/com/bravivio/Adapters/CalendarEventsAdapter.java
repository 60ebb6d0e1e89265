/*
 * Lists event names in a RecyclerView, one eventsrecyclerview row per record showing its events
 * text. The list starts empty and is replaced through setData, which then redraws the whole view.
 */
package com.bravivio.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.Models.EverntsSetter_Getter;
import com.bravivio.R;

import java.util.ArrayList;

public class CalendarEventsAdapter extends RecyclerView.Adapter<CalendarEventsAdapter.ViewHolder> {

    Context context;
    LayoutInflater layoutInflater;
    /**
     * Starts empty, so no rows appear and getItemCount is 0 until setData is called.
     */
    ArrayList<EverntsSetter_Getter> get_set = new ArrayList<>();

    public CalendarEventsAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list without copying and redraws the whole list, whose size may have changed.
     */
    public void setData(ArrayList<EverntsSetter_Getter> set_get) {
        this.get_set = set_get;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.eventsrecyclerview, parent, false);
        CalendarEventsAdapter.ViewHolder holder = new CalendarEventsAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes the list last passed to setData; only the events text is bound.
        EverntsSetter_Getter current = get_set.get(position);

       holder.textView.setText(current.getEvents());

    }

    @Override
    public int getItemCount() {
        return get_set.size();
    }

    /**
     * Finds the eventName text view once per holder, so each bind only sets its text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.eventName);
        }
    }
}
