/*
 * Shows a screen with a vertical RecyclerView laid out by a LinearLayoutManager built on the
 * application context, then calls getData, whose body is empty, so no adapter or items are
 * attached.
 */
package com.bravivio;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class Youtube extends Activity {

    RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube);
        recyclerView = (RecyclerView) findViewById(R.id.youtuberecyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getData();
    }


    public void getData() {
    }

}
