/*
 * Picks a typeface from bundled assets according to the font name stored in preferences, and can
 * apply it to a layout. The name is compared case-insensitively against a fixed list, and any
 * other name falls back to fonts/helvetica.ttf. The two-argument constructor loads the typeface
 * and then walks the given ViewGroup, setting it on every text view inside. The one-argument
 * constructor only loads it into app_font, catching failures and showing the message as a Toast.
 */
package com.bravivio.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bravivio.SharedPrefrence.SP;

public class FontType {
private Typeface app_font;

    public FontType(Context mContext,ViewGroup viewGroup)
    {

        // Each branch reads the preference again; for example, a stored "ARIAL" matches this first
        // branch and loads fonts/arial.ttf, while "Comic Sans" reaches the final else.
        if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Arial"))
        {
            app_font= Typeface.createFromAsset(mContext.getAssets(),"fonts/arial.ttf");
        }
        else if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Arial Black"))
        {
            app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/arial_black.ttf");
        }
        else if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Aharoni"))
        {
            app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/ahronbd.ttf");
        }
        else if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Bodoni Mt"))
        {
            app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/bodoni_mt.ttf");
        }
        else if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Cambria"))
        {
            app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/cambria.ttf");
        }
        else if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Helvetica"))
        {
            app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/helvetica.ttf");
        }
        else if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Garamond-Normal"))
        {
            app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/garreg.ttf");
        }
        else if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Times New Roman"))
        {
            app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/times.ttf");
        }
        else if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Verdana"))
        {
            app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/verdana.ttf");
        }
        else
        {
            // Unknown names get the same file as the Helvetica branch.
            app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/helvetica.ttf");

        }









        // This constructor has no try block, so a failed asset load throws before this call is
        // reached.
        setFont(viewGroup,app_font);
    }

    public FontType(Context mContext)
    {


        // A failed asset load or preference read is caught here, so app_font can stay null after
        // construction.
        try
        {
            if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Arial"))
            {
                app_font= Typeface.createFromAsset(mContext.getAssets(),"fonts/arial.ttf");
            }
            else if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Arial Black"))
            {
                app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/arial_black.ttf");
            }
            else if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Aharoni"))
            {
                app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/ahronbd.ttf");
            }
            else if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Bodoni Mt"))
            {
                app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/bodoni_mt.ttf");
            }
            else if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Cambria"))
            {
                app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/cambria.ttf");
            }
            else if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Helvetica"))
            {
                app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/helvetica.ttf");
            }
            else if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Garamond-Normal"))
            {
                app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/garreg.ttf");
            }
            else if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Times New Roman"))
            {
                app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/times.ttf");
            }
            else if(SP.getInstance().getAppfont(mContext).equalsIgnoreCase("Verdana"))
            {
                app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/verdana.ttf");
            }
            else
            {
                app_font=Typeface.createFromAsset(mContext.getAssets(),"fonts/helvetica.ttf");

            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
            // The ""+ prefix turns a null message into the text null before it is shown.
            Toast.makeText(mContext,""+e.getMessage(),Toast.LENGTH_SHORT).show();
        }






    }
    /*
    sets given font for all the elements in a given layout
     */

    private void setFont(ViewGroup group, Typeface font) {
        try {
            int count = group.getChildCount();
            View v;
            // This is a depth-first walk: text views get the font, nested groups are recursed
            // into, and other views are skipped.
            for (int i = 0; i < count; i++) {
                v = group.getChildAt(i);
                // Button extends TextView, so the single cast covers both, and other TextView
                // subclasses such as EditText also match.
                if (v instanceof TextView || v instanceof Button) {
                    ((TextView) v).setTypeface(font);
                } else if (v instanceof ViewGroup)
                    setFont((ViewGroup) v, font);
            }
        } catch (Exception e) {
            // Each recursive call has its own catch, so a failure inside a nested group ends only
            // that group's loop and the outer loop continues with the next sibling.
            e.printStackTrace();
        }
    }
}
