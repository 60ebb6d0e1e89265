package com.bravivio.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.Comment_getter_setter;
import com.bravivio.R;
import com.bravivio.Sqlite.DatabaseHandler;

import java.util.ArrayList;

/**
 * Lists the users who liked a post, showing each name and the date added.
 */
public class ShowingalllikesAdapter extends RecyclerView.Adapter<ShowingalllikesAdapter.ViewHolder> {
    Context context;
    ArrayList<Comment_getter_setter> get_set=new ArrayList<>();
    LayoutInflater layoutInflater;
    /**
     * The colour list is static and shared, and it is reset on each construction, the same as in
     * the chat adapter.
     */
    private static ArrayList<ColorCodes> colorCodes =new ArrayList<>();
    public ShowingalllikesAdapter(Context context) {
        this.context = context;
        layoutInflater=LayoutInflater.from(context);
        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        colorCodes.clear();
        colorCodes = databaseHandler.getColorData();
    }
    /**
     * Only the range is notified, so if the new list is shorter than the old one, trailing rows
     * are not removed.
     */
    public void setData(ArrayList<Comment_getter_setter> get_set){
        this.get_set=get_set;
        notifyItemRangeChanged(0,get_set.size());
    }


    public ShowingalllikesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View localView = layoutInflater.inflate(R.layout.showingalllikesadapterview, parent, false);
        return new ViewHolder(localView, context);
    }

    public void onBindViewHolder(ShowingalllikesAdapter.ViewHolder paramViewHolder, final int position) {
        Comment_getter_setter current=get_set.get(position);

        paramViewHolder.name.setText(current.getName());

        // The guard tests the heading colour, but the users' name colour is what gets parsed, so
        // an invalid value throws in Color.parseColor.
        if(colorCodes.size()!=0 && colorCodes.get(0).getHeading_color()!=null && !colorCodes.get(0).getHeading_color().equalsIgnoreCase(""))
                paramViewHolder.name.setTextColor(Color.parseColor(colorCodes.get(0).getUsers_name_color()));

        paramViewHolder.addeddate.setText(current.getAdded_date());


    }

    @Override
    public int getItemCount() {
        return get_set.size();
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
     TextView name;
     TextView addeddate;
     Context context;

     public ViewHolder(final View localView, final Context context) {
         super(localView);
         this.context = context;
         name=(TextView)localView.findViewById(R.id.name);
         addeddate=(TextView)localView.findViewById(R.id.addeddate);
     }
 }
}
