/*
 * Shows a vertical list of fixed placeholder entries, each with a text and a link. onCreate
 * inflates the layout and gives the RecyclerView a linear layout manager. getData then builds the
 * entries and hands them to a FacebookAdapter, which renders them.
 */
package com.bravivio;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bravivio.Adapters.FacebookAdapter;
import com.bravivio.Models.Facebook_Getter_Setter;

import java.util.ArrayList;

public class Facebook extends Activity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook);
        recyclerView=(RecyclerView)findViewById(R.id.facebookrecyclerview);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // getData uses recyclerView, so it must run after the view lookup and the layout manager
        // setup above.
        getData();

    }

    public void getData()
    {
        final ArrayList<Facebook_Getter_Setter> facebook_getter_setters=new ArrayList<>();
        FacebookAdapter facebookAdapter=new FacebookAdapter(getApplicationContext());
        // The adapter is attached while still empty; rows appear once setData and
        // notifyDataSetChanged run in the loop.
        recyclerView.setAdapter(facebookAdapter);
        Facebook_Getter_Setter facebook_getter_setter=new Facebook_Getter_Setter();
        // The bound is inclusive (i runs from 0 to 5), so the loop adds six entries, all with the
        // same text and link.
        for(int i=0;i<=5;i++)
        {
            facebook_getter_setter.setText("Lorem Ipsum is simply dummy text of the printing and typesetting industry.");
            facebook_getter_setter.setUrl("https://www.facebook.com/");
            facebook_getter_setters.add(facebook_getter_setter);
            facebookAdapter.setData(facebook_getter_setters);
            facebookAdapter.notifyDataSetChanged();
            recyclerView.invalidate();
        }

    }
}
