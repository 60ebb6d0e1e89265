/*
 * Shows programme entries as rows of programme_grid_lay, each with an image, a time range, a title
 * and a venue. The constructor keeps the caller's list and loads the colour records from the local
 * database. getView reuses rows through a Holder tag and applies fonts. It tints only the time
 * line, using the first record's heading_color.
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

import com.bravivio.Models.ColorCodes;
import com.bravivio.Models.ProgrammeData;
import com.bravivio.R;
import com.bravivio.Sqlite.DatabaseHandler;
import com.bravivio.Utils.FontType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProgrammeAdapter extends ArrayAdapter
{
    private final Context context;
	private final LayoutInflater inflater;
	
	public class Holder
	{
		TextView programe_lay_time,programe_lay_title,programe_lay_desc;
		ImageView prog_lay_img;
	}
	
	private ArrayList<ProgrammeData> programmeDatas=new ArrayList<ProgrammeData>();
    /**
     * Unlike the notification and Q&A adapters, the colour list here belongs to this instance.
     */
    private ArrayList<ColorCodes> colorCodes = new ArrayList<ColorCodes>();
	public ProgrammeAdapter(Context context, ArrayList<ProgrammeData> programmeDatas)
	{
        super(context, R.layout.programme_grid_lay);

		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.programmeDatas=programmeDatas;
        DatabaseHandler databaseHandler=new DatabaseHandler(context);
        colorCodes.clear();
        colorCodes=databaseHandler.getColorData();
	}

    @Override
    public int getCount() {
        return programmeDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself as an Integer, not the ProgrammeData at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
	@NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent)
    {
    	Holder holder;

        // Inflates with a null parent and caches the four child views in the tag; a reused view
        // just reads its Holder back.
        if(convertView==null)
        {
        	holder=new Holder();
    		convertView = inflater.inflate(R.layout.programme_grid_lay, null);

    		holder.programe_lay_time=
                    convertView.findViewById(R.id.programe_lay_time);
    		holder.programe_lay_title=
                    convertView.findViewById(R.id.programe_lay_title);
    		holder.programe_lay_desc=
                    convertView.findViewById(R.id.programe_lay_desc);
    		holder.prog_lay_img= convertView.findViewById(R.id.prog_lay_img);
    		convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        // Font setup failures are printed and ignored, so the row still gets bound.
        try
        {
            ViewGroup group = (ViewGroup) convertView.findViewById(R.id.programme_grid_linear_lay);
            FontType fontType=new FontType(context,group);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The image is requested for every row, with no empty check, from ProgrammImageUrl plus
        // the entry's image name.
        Picasso.with(context).load(ServerUrl.ProgrammImageUrl+programmeDatas.get(position).getImage()).into(holder.prog_lay_img);
        // The time reads start, then end, joined by a spaced dash: 09:00 and 10:30 give "09:00 -
        // 10:30".
        holder.programe_lay_time.setText(programmeDatas.get(position).getStart_time()+" - "+programmeDatas.get(position).getEnd_time());
        // The heading colour applies only when a non-empty value exists; Color.parseColor throws
        // on a string it cannot read.
        if(colorCodes.size()!=0 && colorCodes.get(0).getHeading_color()!=null
                && !colorCodes.get(0).getHeading_color().equalsIgnoreCase(""))
        {
            holder.programe_lay_time.setTextColor(Color.parseColor(colorCodes.get(0).getHeading_color()));
        }

        // The title text comes from the particular field and the lower line from the venue.
        holder.programe_lay_title.setText(programmeDatas.get(position).getParticular());
        holder.programe_lay_desc.setText(programmeDatas.get(position).getVenue());

        return convertView;
    }

}
