/*
 * Supplies the pages of a programme tab bar: each position builds a new fragment chosen by the
 * tab's agenda flag and position parity, passes the tab id as the date_id argument, and titles the
 * tab with its date.
 */
package com.bravivio.TabAdapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bravivio.Fragments.Day1;
import com.bravivio.Fragments.Day2;
import com.bravivio.Fragments.Day3;
import com.bravivio.Fragments.Day4;
import com.bravivio.Models.ProgrammeTabs;

import java.util.ArrayList;

public class Pager extends FragmentPagerAdapter {

    //integer to count number of tabs
    private final int tabCount;
    private ArrayList<ProgrammeTabs> tabsData = new ArrayList<ProgrammeTabs>();

    //Constructor to the class
    public Pager(FragmentManager fm, int tabCount, ArrayList<ProgrammeTabs> tabsData) {
        super(fm);
        //Initializing tab count
        this.tabCount = tabCount;
        this.tabsData = tabsData;

    }
    //Overriding method getItem
    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        Fragment f;
        Bundle b2 = new Bundle();
        // Stored as a string under date_id, so an id of 12 becomes "12".
        b2.putString("date_id", "" + tabsData.get(position).getId());
        // An agenda flag of n or N picks Day1 or Day4, any other value picks Day2 or Day3; even
        // positions take the first of each pair, so position 3 with flag Y yields Day3.
        if (tabsData.get(position).getAgenda().equalsIgnoreCase("n")) {
            if ((position % 2 == 0)) {
                f = new Day1();
                f.setArguments(b2);
            } else {
                f = new Day4();
                f.setArguments(b2);
            }
            return f;
        } else {
            if ((position % 2 == 0)) {
                f = new Day2();
                f.setArguments(b2);
            } else {
                f = new Day3();
                f.setArguments(b2);
            }
            return f;
        }
    }

    //Overriden method getCount to get the number of tabs
    @Override
    public int getCount() {
        // tabCount is passed separately from the list and must not exceed its size, or getItem and
        // getPageTitle index past its end.
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabsData.get(position).getDate();

    }
}
