/*
 * Lists the users who liked a post, one row per entry with a name and the date it was added. The
 * list comes from setData and starts empty, so no rows show until it is called.
 */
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

public class ShowingalllikesAdapter extends RecyclerView.Adapter<ShowingalllikesAdapter.ViewHolder> {
    Context context;
    ArrayList<Comment_getter_setter> get_set=new ArrayList<>();
    LayoutInflater layoutInflater;
    /**
     * Static and shared by all instances; each constructor call reloads it from the database, and
     * only row 0's users' name colour is used.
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
     * The whole data set is reported as changed, since the new list may be longer or shorter.
     */
    public void setData(ArrayList<Comment_getter_setter> get_set){
        this.get_set=get_set;
        notifyDataSetChanged();
    }


    public ShowingalllikesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = layoutInflater.inflate(R.layout.showingalllikesadapterview, parent, false);
        return new ViewHolder(view, context);
    }

    /**
     * Each row takes only the name and added date from its item.
     */
    public void onBindViewHolder(ShowingalllikesAdapter.ViewHolder holder, final int position) {
        Comment_getter_setter current=get_set.get(position);

        holder.name.setText(current.getName());

        // The users' name colour is applied only when it is set; a value that is not a colour
        // string throws in Color.parseColor.
        if(colorCodes.size()!=0 && colorCodes.get(0).getUsers_name_color()!=null && !colorCodes.get(0).getUsers_name_color().equalsIgnoreCase(""))
                holder.name.setTextColor(Color.parseColor(colorCodes.get(0).getUsers_name_color()));

        holder.addeddate.setText(current.getAdded_date());


    }

    @Override
    public int getItemCount() {
        return get_set.size();
    }



    /**
     * Finds the name and date views once per inflated row; the context is stored but not read in
     * this class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
     TextView name;
     TextView addeddate;
     Context context;

     public ViewHolder(final View itemView, final Context context) {
         super(itemView);
         this.context = context;
         name=(TextView)itemView.findViewById(R.id.name);
         addeddate=(TextView)itemView.findViewById(R.id.addeddate);
     }
 }
}
