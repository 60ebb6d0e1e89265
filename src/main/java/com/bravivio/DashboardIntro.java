/*
 * Full-screen intro overlay that closes itself when its layout is tapped, returning to whichever
 * screen started it.
 */
package com.bravivio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class DashboardIntro extends AppCompatActivity {
    RelativeLayout news_intro_lay;
    AppCompatActivity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is drawn without the
        // status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dashboardintro);
        news_intro_lay = (RelativeLayout) findViewById(R.id.news_intro_lay);

        // A tap anywhere on the layout dismisses the intro.
        news_intro_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
