/*
 * Binds programme entries to programme_grid_lay rows the same way ProgrammeAdapter does, with the
 * same layout, ids, image URL and colour rule. The constructor stores the list and reads colour
 * records from the local database. getView reuses a row through its Holder tag, applies fonts and
 * loads the image. It then writes the time range, title and venue, and tints the time with the
 * first record's heading_color.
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

public class ProgrammeAdapter2 extends ArrayAdapter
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
     * An instance field, so each adapter holds the colour list read in its own constructor.
     */
    private ArrayList<ColorCodes> colorCodes = new ArrayList<ColorCodes>();
	public ProgrammeAdapter2(Context context, ArrayList<ProgrammeData> programmeDatas)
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
        // The row count comes from this list alone; the base adapter was built without one.
        return programmeDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers of getItem get the index back, not the entry.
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

        // New rows are inflated without a parent and their views cached in a Holder; reused rows
        // take the Holder from the tag.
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

        // Any exception from font setup is printed and skipped.
        try
        {
            ViewGroup group = (ViewGroup) convertView.findViewById(R.id.programme_grid_linear_lay);
            FontType fontType=new FontType(context,group);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Every bind loads ProgrammImageUrl plus the entry's image name into the cached image
        // view.
        Picasso.with(context).load(ServerUrl.ProgrammImageUrl+programmeDatas.get(position).getImage()).into(holder.prog_lay_img);
        holder.programe_lay_time.setText(programmeDatas.get(position).getStart_time()+" - "+programmeDatas.get(position).getEnd_time());
        // The time line is recoloured only when the first colour record has a non-empty
        // heading_color, which must parse as a colour.
        if(colorCodes.size()!=0 && colorCodes.get(0).getHeading_color()!=null
                && !colorCodes.get(0).getHeading_color().equalsIgnoreCase(""))
        {
            holder.programe_lay_time.setTextColor(Color.parseColor(colorCodes.get(0).getHeading_color()));
        }

        holder.programe_lay_title.setText(programmeDatas.get(position).getParticular());
        holder.programe_lay_desc.setText(programmeDatas.get(position).getVenue());

        return convertView;
    }

}
