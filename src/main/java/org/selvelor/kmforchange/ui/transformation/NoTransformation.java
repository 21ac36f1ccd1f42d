package org.selvelor.kmforchange.ui.transformation;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Leaves the image as it is: the counterpart of the grayscale transformation for projects the
 * user can run for.
 */
public class NoTransformation implements Transformation {

    @Override
    public Bitmap transform(final Bitmap source) {
        return source;
    }

    @Override
    public String key() {
        return "none";
    }
}
