/*
 * Supplies a ViewPager with at most five image pages built from the conference slide list. The
 * pager asks getCount for the page total and calls instantiateItem to build an ImageView, which
 * Picasso fills asynchronously from the gallery base URL plus that slide's image path. destroyItem
 * later receives that same view, and isViewFromObject matches on identity because the page key is
 * the view itself.
 */
package com.bravivio.Pager_adapters;

import com.bravivio.URLs.ServerUrl;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bravivio.Models.ConferenceSlides;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ConferenceImageAdapter extends PagerAdapter {
    private final Context mContext;
    /**
     * Each adapter keeps its own copy of the list, so a pager still showing keeps the page count it
     * was given when the caller clears its list.
     */
    private ArrayList<ConferenceSlides> slides = new ArrayList<>();

    public ConferenceImageAdapter(Context context, ArrayList<ConferenceSlides> list) {
        this.mContext = context;
        this.slides = new ArrayList<>(list);
    }

    @Override
    public int getCount() {
        // Caps the pages at five: 8 slides give 5 pages, 3 slides give 3, and an empty list gives
        // 0.
        if (slides.size()>=5)
        {
            return 5;
        }
        else {
            return slides.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView photoView = new ImageView(mContext);
        // FIT_XY stretches each picture to fill the page and ignores its aspect ratio.
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.with(mContext).load(ServerUrl.GalleryUrl + slides.get(position).getImage()).into(photoView);
        container.addView(photoView, 0);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
