package com.bravivio.Fragments;

import android.widget.ArrayAdapter;

import com.bravivio.Adapters.AttendeesAdapter1;
import com.bravivio.Models.AttendeesData;

import java.util.ArrayList;

/**
 * Same as Attendee_frag, for odd tab positions, rendering with AttendeesAdapter1.
 */
public class Attendee_frag2 extends Attendee_frag {

    @Override
    protected ArrayAdapter newAdapter(ArrayList<AttendeesData> attendeesDatas) {
        return new AttendeesAdapter1(getActivity(), attendeesDatas);
    }
}
