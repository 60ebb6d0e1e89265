/*
 * Shows a list of phone numbers in RecyclerView rows, each with a call icon that places the call
 * straight away when the CALL_PHONE permission has been granted. SetData supplies the array.
 * onCreateViewHolder and onBindViewHolder hand that array to the holder, and its click handler
 * reads the number at the row's adapter position. Each time a holder is built, it reloads the
 * color rows from the database into a static list that all instances share. It also applies fonts
 * to the row layout through FontType.
 */
package com.bravivio.Adapters;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.Models.ColorCodes;
import com.bravivio.R;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.FontType;

import java.util.ArrayList;

public class ContactdetailsAdapter extends RecyclerView.Adapter<ContactdetailsAdapter.ViewHolder> {
    /**
     * Static, so every instance of this adapter shares one list. Each holder construction replaces
     * it with a fresh read of the database's color rows.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    String[] numbers;

    public ContactdetailsAdapter(Context context)
    {
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }
    /**
     * Must be called before the list is shown, because getItemCount reads the array's length
     * directly. The whole list is refreshed, since its length may differ from the one shown.
     */
    public void SetData(String[] numbers)
    {
        this.numbers=numbers;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= layoutInflater.inflate(R.layout.contactdetails,parent,false);
        // onClick indexes the holder's array, which each bind sets to the adapter's current one.
        ViewHolder viewHolder=new ViewHolder(view,context,numbers);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.data=numbers;
        String number=numbers[position];
        // Each number is shown wrapped in parentheses. For example, 12345 is displayed as "( 12345
        // )" and dialled as tel:12345.
        holder.contactnumber.setText("( "+number+" )");
    }

    @Override
    public int getItemCount() {
        return numbers.length;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Context context;
        TextView name;
        TextView contactnumber;
        String[] data;
        ImageView imageView;
        public ViewHolder(View v, Context context, String[] data) {
            super(v);
            this.context = context;
            this.data = data;
            DatabaseHandler db = new DatabaseHandler(context);
            // Clearing empties the list object held before, which any other reference to that
            // object would also see. The field then points at the new list returned by
            // getColorData.
            colorCodes.clear();
            colorCodes = db.getColorData();
            try {
                ViewGroup mainlinearLayout = (ViewGroup) v.findViewById(R.id.linearlayoutview);
                // FontType is built only for its effect on the layout's views, and the instance is
                // not kept. If it throws, the exception is printed and the rest of the holder is
                // still set up.
                FontType fontType = new FontType(context, mainlinearLayout);

            } catch (Exception e) {
                e.printStackTrace();


            }
            name=(TextView)v.findViewById(R.id.name);
            // The name view stays hidden and only the number is visible. Even so, the name's text
            // color is still set from the first color row below.
            name.setVisibility(View.GONE);
            contactnumber=(TextView)v.findViewById(R.id.contactnumber);

            imageView = (ImageView) v.findViewById(R.id.call);
            imageView.setOnClickListener(this);

            // Only the first color row is used. An empty list, or a heading color that is null or
            // empty, leaves the layout's default color. A malformed color string makes
            // Color.parseColor throw, and this happens outside the try block.
            if(colorCodes.size() != 0) {
                if (colorCodes.get(0).getHeading_color() != null) {
                    if (!colorCodes.get(0).getHeading_color().equalsIgnoreCase("")) {
                        name.setTextColor(Color.parseColor(colorCodes.get(0).getHeading_color()));
                    }
                }
            }


        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition gives the row's current place in the adapter. For example,
            // tapping the third row dials data[2].
            int position=getAdapterPosition();
            String phoneNumber = data[position];

            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // NEW_TASK allows the call screen to be started from a context that is not an
            // Activity.
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callIntent.setData(Uri.parse("tel:"+phoneNumber));
            // ACTION_CALL dials without asking the user and needs CALL_PHONE. Without that grant
            // the tap does nothing, and no permission request is made here.
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(callIntent);
        }
    }
}
