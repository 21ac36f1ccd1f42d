package org.selvelor.kmforchange.utils;

import android.view.View;

/**
 * View helpers.
 */
public class LayoutUtils {

    /**
     * Shows the views when visible, else removes them from the layout (GONE).
     */
    public static void setVisibility(final boolean visible, final View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
