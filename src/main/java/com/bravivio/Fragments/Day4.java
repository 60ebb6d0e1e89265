package com.bravivio.Fragments;

import android.widget.ArrayAdapter;

import com.bravivio.Adapters.ProgrammeAdapter2;
import com.bravivio.Models.ProgrammeData;

import java.util.ArrayList;

/**
 * Same flow as Day1 (the programme list for one date, from the "date_id" argument), for odd
 * positions; it renders with ProgrammeAdapter2.
 */
public class Day4 extends Day1 {

    @Override
    protected ArrayAdapter newAdapter(ArrayList<ProgrammeData> programmeDatas) {
        return new ProgrammeAdapter2(getActivity(), programmeDatas);
    }
}
