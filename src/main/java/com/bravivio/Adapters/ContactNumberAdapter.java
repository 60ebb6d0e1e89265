/*
 * Lists contact names with their numbers, and places a phone call when a row's call icon is
 * tapped. The adapter's list is handed to each holder and refreshed on every bind, so the click
 * reads the entry at the holder's current position. Each holder reloads the shared colour list
 * from the local database and, when a heading colour is set, applies it to the name. The call goes
 * through only if the CALL_PHONE permission is already granted.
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
import com.bravivio.Models.ContactDetailsSetter_Getter;
import com.bravivio.R;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.FontType;

import java.util.ArrayList;

public class ContactNumberAdapter extends RecyclerView.Adapter<ContactNumberAdapter.ViewHolder> {

    LayoutInflater layoutInflater;
    Context context;
    ArrayList<ContactDetailsSetter_Getter> setter_getters = new ArrayList<>();
    /**
     * Static and shared by all holders; each new holder replaces it with a fresh database read.
     */
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<>();

    public ContactNumberAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void SetData(ArrayList<ContactDetailsSetter_Getter> setter) {
        this.setter_getters = setter;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.contactdetails, parent, false);
        ViewHolder holder = new ViewHolder(view, context, setter_getters);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder dials from the list it shows, the adapter's current one.
        holder.data = setter_getters;
        ContactDetailsSetter_Getter getter = setter_getters.get(position);
        holder.name.setText(getter.getName());
        // The number is shown wrapped in parentheses with a space on each side.
        holder.contactnumber.setText("( " + getter.getContactNumber() + " )");
    }

    @Override
    public int getItemCount() {
        return setter_getters.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name;
        TextView contactnumber;
        Context context;
        ImageView imageView;
        ArrayList<ContactDetailsSetter_Getter> data = new ArrayList<>();

        public ViewHolder(View itemView, Context context, ArrayList<ContactDetailsSetter_Getter> data) {
            super(itemView);
            this.context = context;
            this.data = data;

            // Every new holder reads the colour table again, so each row created picks up the
            // latest colours.
            DatabaseHandler db = new DatabaseHandler(context);
            colorCodes.clear();
            colorCodes = db.getColorData();

            try {

                ViewGroup viewGroup = (ViewGroup) itemView.findViewById(R.id.linearlayoutview);

                FontType ff = new FontType(context, viewGroup);

            } catch (Exception e) {
                e.printStackTrace();
            }

            name = (TextView) itemView.findViewById(R.id.name);
            contactnumber = (TextView) itemView.findViewById(R.id.contactnumber);
            imageView = (ImageView) itemView.findViewById(R.id.call);
            imageView.setOnClickListener(this);

            // The heading colour is applied only when a row exists and its value is non-empty; it
            // must be a string Color.parseColor accepts, or it throws.
            if (colorCodes.size() != 0) {
                if (colorCodes.get(0).getHeading_color() != null && !colorCodes.get(0).getHeading_color().equalsIgnoreCase("")) {
                    name.setTextColor(Color.parseColor(colorCodes.get(0).getHeading_color()));
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Dials the number of the contact at the holder's current adapter position.
            int position = getAdapterPosition();
            ContactDetailsSetter_Getter getter = data.get(position);

            Intent intent = new Intent(Intent.ACTION_CALL);
            // The new-task flag lets startActivity run from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("tel:" + getter.getContactNumber()));

            // Without the permission the tap just returns: no prompt and no call.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(intent);
        }
    }
}
