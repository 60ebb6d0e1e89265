/*
 * Lists news headlines in a RecyclerView. Tapping any headline opens the News screen without
 * passing which item was tapped. SetData replaces the list, and each row shows its item's getNews
 * text. Each time a holder is built, it reloads the color rows from the database into a static
 * list shared by all instances. It also applies fonts to the row layout through FontType.
 */
package com.bravivio.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.NewsGetter_SetterDashboard;
import com.bravivio.News;
import com.bravivio.R;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.FontType;

import java.util.ArrayList;

public class DashboardNewsAdapter extends RecyclerView.Adapter<DashboardNewsAdapter.ViewHolder> {
    /**
     * Static, so all instances share it. Every holder construction clears it and then replaces it
     * with the rows read from the database.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Starts empty, so getItemCount returns 0 until SetData supplies a list.
     */
    ArrayList<NewsGetter_SetterDashboard> setter_getters = new ArrayList<>();


    public DashboardNewsAdapter(Context context)
    {
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }
    /**
     * Replaces the list, whose size may differ, and refreshes the whole view. It must not be passed
     * null, because getItemCount calls size() on it.
     */
    public void SetData(ArrayList<NewsGetter_SetterDashboard> setter_getters)
    {
        this.setter_getters=setter_getters;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= layoutInflater.inflate(R.layout.newsdashboardrecyclerview,parent,false);
        // The holder keeps the list that is current when the holder is created. Binding does not
        // update the holder's copy, and the click handler never reads it.
        ViewHolder viewHolder=new ViewHolder(view,context,setter_getters);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        NewsGetter_SetterDashboard setter_getter=setter_getters.get(position);
        holder.name.setText(setter_getter.getNews());
    }

    @Override
    public int getItemCount() {
        return setter_getters.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ArrayList<NewsGetter_SetterDashboard> data= new ArrayList<>();
        Context context;
        TextView name;
        LinearLayout NewsRoot;
        public ViewHolder(View v, Context context, ArrayList<NewsGetter_SetterDashboard> data) {
            super(v);
            this.context = context;
            this.data=data;
            NewsRoot = (LinearLayout) v.findViewById(R.id.NewsRoot);
            DatabaseHandler db = new DatabaseHandler(context);
            colorCodes.clear();
            colorCodes = db.getColorData();
            try {
                ViewGroup mainlinearLayout = (ViewGroup) v.findViewById(R.id.NewsRoot);
                // FontType is constructed only for its effect on the row's views. A failure is
                // printed, and the holder is still set up.
                FontType fontType = new FontType(context, mainlinearLayout);

            } catch (Exception e) {
                e.printStackTrace();


            }
            name=(TextView)v.findViewById(R.id.newsname);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent carries no extras, so every headline opens the same News screen.
                    // NEW_TASK lets the screen start from a non-Activity context.
                    Intent intent=new Intent(context,News.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });



        }





    }
}
