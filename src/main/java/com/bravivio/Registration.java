/*
 * Displays the activity_registration layout as the whole screen, with no further setup, data
 * loading or event handling.
 */
package com.bravivio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Registration extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
    }
}
