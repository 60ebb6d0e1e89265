/*
 * Supplies the pages of an attendee tab bar, alternating between two fragment classes by position,
 * handing each the tab's user type as the user_type argument and titling it with the user type
 * name.
 */
package com.bravivio.TabAdapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bravivio.Fragments.Attendee_frag;
import com.bravivio.Fragments.Attendee_frag2;
import com.bravivio.Models.AttendeeTabs;

import java.util.ArrayList;

public class Pager2 extends FragmentPagerAdapter {

    //integer to count number of tabs
    private final int tabCount;
    private ArrayList<AttendeeTabs> attendeesTabs = new ArrayList<AttendeeTabs>();

    //Constructor to the class
    public Pager2(FragmentManager fm, int tabCount, ArrayList<AttendeeTabs> tabsData) {
        super(fm);
        //Initializing tab count
        this.tabCount = tabCount;
        this.attendeesTabs = tabsData;
    }
    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        Fragment f;
        // Only parity picks the class: positions 0, 2, 4 get Attendee_frag and 1, 3, 5 get
        // Attendee_frag2; the tab data plays no part in the choice.
        if ((position % 2 == 0)) {
            Bundle b2 = new Bundle();
            // Prefixing an empty string turns the user type into text, so a null would be passed
            // as the string null.
            b2.putString("user_type", "" + attendeesTabs.get(position).getUser_type());
            f = new Attendee_frag();
            f.setArguments(b2);
            return f;
        } else {
            Bundle b2 = new Bundle();
            b2.putString("user_type", "" + attendeesTabs.get(position).getUser_type());
            f = new Attendee_frag2();
            f.setArguments(b2);
            return f;
        }
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        // Must be no larger than the list size, since every position indexes attendeesTabs.
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return attendeesTabs.get(position).getUser_type_name();

    }
}
