package org.selvelor.kmforchange.utils

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Sets [Drawable] color for all existing
 * compound drawables of the TextView.
 */
fun TextView.setDrawableColor(@ColorInt color: Int) {
    // Sides without a drawable are null and skipped. SRC_IN paints every visible pixel in the
    // given colour and keeps its alpha.
    compoundDrawables
        .filterNotNull()
        .forEach { drawable ->
            drawable.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
}
