/*
 * Shows one gallery picture full size. Picasso loads it into the single ImageView, and tapping the
 * image closes the screen.
 */
package com.bravivio;

import com.bravivio.URLs.ServerUrl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class BigImage extends AppCompatActivity {
    private final AppCompatActivity mActivity = BigImage.this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image);
        // Appending "" turns a missing extra into the text "null", so the request URL then ends in
        // "/gallery/null" rather than failing on a null.
        String image_b = getIntent().getStringExtra("image") + "";
        ImageView b_image = (ImageView) findViewById(R.id.big_img);
        Picasso.with(mActivity).load(ServerUrl.GalleryUrl + image_b).into(b_image);
        b_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }
}
