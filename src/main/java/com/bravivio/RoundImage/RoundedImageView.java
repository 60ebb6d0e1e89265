package com.bravivio.RoundImage;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The round avatar view of the Q&A and comment screens: the same round image view that the chat
 * rows use as CircleImageView, under the name these screens import.
 */
public class RoundedImageView extends CircleImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
