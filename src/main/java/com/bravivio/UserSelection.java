/*
 * Shows two cards that lead to different entry screens: the corporate card opens Login and the
 * public card opens Registration. Each click also calls finish, so this selection screen leaves
 * the back stack and pressing back from the next screen does not return here.
 */
package com.bravivio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

public class UserSelection extends AppCompatActivity {
    /**
     * Holds this activity so the anonymous click listeners can pass it as the Intent context.
     */
    private final AppCompatActivity mActivity = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_selection);
        CardView card_corporate =(CardView)findViewById(R.id.card_corporate);
        CardView card_public =(CardView)findViewById(R.id.card_public);
        card_corporate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loginIntent = new Intent(mActivity, Login.class);
                startActivity(loginIntent);
                finish();
            }
        });
        card_public.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent registrationIntent = new Intent(mActivity, Registration.class);
                startActivity(registrationIntent);
                finish();
            }
        });
    }
}
