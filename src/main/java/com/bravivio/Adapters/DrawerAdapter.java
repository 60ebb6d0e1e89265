/*
 * Builds the rows of a navigation drawer list from ConferencesMenus items, each row showing an
 * icon and an upper-cased name. Icons are read from files cached on external storage. If the file
 * is missing, a built-in home drawable is used instead. Text and icon colors come from the two
 * color strings passed to the constructor, with white as the fallback. Rows are recycled through a
 * Holder stored as the view's tag, and fonts are applied again on every getView call.
 */
package com.bravivio.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravivio.Models.ConferencesMenus;
import com.bravivio.R;
import com.bravivio.Utils.FontType;

import java.io.File;
import java.util.ArrayList;

public class DrawerAdapter extends ArrayAdapter {
    private final Context context;
    /**
     * Static, like the two color strings. Constructing another DrawerAdapter replaces the list and
     * the colors seen by every instance.
     */
    private static ArrayList<ConferencesMenus> menusListDatas = new ArrayList<>();
    private LayoutInflater inflater;
    private FontType fontType;
    private static String menu_name_color="",colorprimary="";

    public class Holder {
        TextView drawer_menu_lay_name;
        ImageView drawer_menu_lay_icon;

    }

    public DrawerAdapter(Context context, ArrayList<ConferencesMenus> menusListDataList, String menu_name_color,String colorprimary) {
        // The super constructor receives no list. getCount and getView read menusListDatas
        // instead.
        super(context, R.layout.drawer_menu_lay);
        this.context = context;

        inflater = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        menusListDatas = menusListDataList;

        this.menu_name_color = menu_name_color;
        this.colorprimary=colorprimary;

    }

    @Override
    public int getCount() {
        return menusListDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the menu item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        View rowView = convertView;
        // A null convertView means no row is available for reuse. In that case the row is inflated
        // and its two views are cached in a Holder set as the tag. Otherwise the tagged Holder of
        // the recycled row is reused.
        if (rowView == null) {
            holder = new Holder();
            rowView = inflater.inflate(R.layout.drawer_menu_lay, null);

            holder.drawer_menu_lay_icon = (ImageView) rowView.findViewById(R.id.drawer_menu_lay_icon);
            holder.drawer_menu_lay_name = (TextView) rowView.findViewById(R.id.drawer_menu_lay_name);
            rowView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        try {
            ViewGroup linearLayout = (ViewGroup) rowView.findViewById(R.id.drawer_menu_lay);
            fontType = new FontType(context, linearLayout);

            // Menu icons are cached in a hidden folder named after the package on external storage
            String path = Environment.getExternalStorageDirectory()+"/."+context.getApplicationContext().getPackageName()+"/data/";
            File imagesFolder = new File(path);
            // The file name is the item's menu icon value. For example, an icon value of "a.png"
            // resolves to the data folder above plus "a.png".
            File foto = new File(imagesFolder,""+menusListDatas.get(position).getMenu_icon());

            if(foto.exists()) {

                Uri myUri = Uri.fromFile(foto);
                holder.drawer_menu_lay_icon.setImageURI(myUri);
                // When the menu name color is non-empty, the loaded icon is tinted with
                // colorprimary. Otherwise it is tinted white. The fallback home drawable gets no
                // tint here.
                if (!menu_name_color.equalsIgnoreCase("")) {
                    holder.drawer_menu_lay_icon.setColorFilter(Color.parseColor(colorprimary));
                } else {
                    holder.drawer_menu_lay_icon.setColorFilter(Color.parseColor("#FFFFFF"));

                }
            }
            else
            {
                holder.drawer_menu_lay_icon.setImageResource(R.drawable.home);

            }


            // The name is shown upper-cased. A null name or an unparsable color throws inside the
            // try block.
            holder.drawer_menu_lay_name.setText(menusListDatas.get(position).getMenu_name().toUpperCase());
            if (!menu_name_color.equalsIgnoreCase("")) {
                holder.drawer_menu_lay_name.setTextColor(Color.parseColor(menu_name_color));
            } else {
                holder.drawer_menu_lay_name.setTextColor(Color.parseColor("#FFFFFF"));

            }


        } catch (Exception e) {
            // Any failure inside the block is printed. The row is still returned with whatever had
            // been set before the failure.
            e.printStackTrace();
        }


        return rowView;
    }
}
