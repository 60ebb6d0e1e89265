/*
 * Binds a list of notifications to rows of the news_lay layout. The constructor keeps the caller's
 * list and reads the colour records from the local database. getCount reports the list size.
 * getView reuses or inflates a row and caches its views in a Holder. It then applies fonts, loads
 * an optional image and fills in the title, text and date, tinting title and date with the first
 * colour record's users_name_color.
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

import com.bravivio.Models.AllNotifications;
import com.bravivio.Models.ColorCodes;
import com.bravivio.R;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.FontType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NotificationsAdapter extends ArrayAdapter
{
    private final Context context;
    private final LayoutInflater inflater;

    public class Holder
    {

        TextView news_lay_news,txt_news_desc;
        TextView datenotification;
        ImageView news_img;

    }

    /**
     * Each adapter keeps the rows it was given; the colours are static, shared by every instance.
     */
    private ArrayList<AllNotifications> allnotisdata = new ArrayList<>();
    private static ArrayList<ColorCodes> colorCodes = new ArrayList<ColorCodes>();

    public NotificationsAdapter(Context context, ArrayList<AllNotifications> allnotifications)
    {
        // The base adapter gets no list, so its own storage stays empty and the row count comes
        // only from getCount below, which reads allnotisdata.
        super(context, R.layout.news_lay);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allnotisdata=allnotifications;
        DatabaseHandler databaseHandler=new DatabaseHandler(context);
        // Clears the current shared list, then points the static field at the database result, so
        // the colours read here become the ones every instance uses from now on.
        colorCodes.clear();
        colorCodes=databaseHandler.getColorData();
    }

    @Override
    public int getCount() {
        return allnotisdata.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the notification, so a caller of getItem
        // gets back the index it passed.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent)
    {
        final Holder holder;

        // A null convertView means there is no row to reuse: inflate one and store its looked-up
        // views in a Holder tag, so later binds of that view skip findViewById.
        if(convertView==null)
        {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.news_lay, null);

            holder.news_lay_news= (TextView) convertView.findViewById(R.id.news_lay_news);
            holder.txt_news_desc= (TextView) convertView.findViewById(R.id.txt_news_desc);
            holder.datenotification= (TextView) convertView.findViewById(R.id.datenotification);
            holder.news_img= (ImageView) convertView.findViewById(R.id.news_img);

            convertView.setTag(holder);

        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        // Font setup on the row's container is optional; any exception it throws is printed and
        // binding carries on.
        try
        {
            ViewGroup group = (ViewGroup) convertView.findViewById(R.id.notification_lay_linear);
            FontType fontType=new FontType(context,group);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The image shows only for a non-null, non-empty name, loaded from GalleryUrl plus that
        // name; otherwise it is hidden, which also hides an image a reused view was showing for
        // its earlier row.
        if(allnotisdata.get(position).getImage()!=null)
        {
            if(!allnotisdata.get(position).getImage().equalsIgnoreCase(""))
            {
                Picasso.with(context).load(ServerUrl.GalleryUrl+allnotisdata.get(position).getImage()).into(holder.news_img);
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




        holder.news_lay_news.setText(allnotisdata.get(position).getTitle());
        // A badly formed users_name_color still throws here. When the guard fails the colour is
        // left unchanged, which may be one set while this view showed another row.
        if(colorCodes.size()!=0 && colorCodes.get(0).getUsers_name_color()!=null
                && !colorCodes.get(0).getUsers_name_color().equalsIgnoreCase(""))
        {
            holder.news_lay_news.setTextColor(Color.parseColor(colorCodes.get(0).getUsers_name_color()));
        }

        // Text and date are overwritten on every bind, so a reused view never keeps the earlier
        // row's values; the date takes the same colour as the title under the same guard.
        holder.txt_news_desc.setText(allnotisdata.get(position).getNotification_text());
        holder.datenotification.setText(allnotisdata.get(position).getSending_date());
        if(colorCodes.size()!=0 && colorCodes.get(0).getUsers_name_color()!=null
                && !colorCodes.get(0).getUsers_name_color().equalsIgnoreCase(""))
        {
            holder.datenotification.setTextColor(Color.parseColor(colorCodes.get(0).getUsers_name_color()));
        }

        return convertView;
    }

}
