/*
 * Shows one run figure next to an icon chosen from the view's tag. The constructor reads the tag
 * once into mKind and sets the icon, and setValue formats the number by the same kind.
 * hidePlaceholder swaps the placeholder for the value, which stays invisible until then.
 */
package org.selvelor.kmforchange.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.databinding.ViewIndicatorBinding;
import org.selvelor.kmforchange.utils.FormatUtils;

/**
 * One figure of a run with its icon: a distance (m), a duration (s) or a pace (s per km), as its
 * layout's android:tag says. A placeholder stands in for the value until hidePlaceholder.
 */
public class IndicatorView extends FrameLayout {

    private final ViewIndicatorBinding mBinding;
    private final String mKind;

    public IndicatorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mBinding = ViewIndicatorBinding.inflate(LayoutInflater.from(context), this, true);
        // The tag comes from android:tag, read by the View constructor. No tag means distance, and
        // any unknown tag, e.g. "speed", also falls through to the distance icon and format below.
        mKind = getTag() == null ? "distance" : getTag().toString();
        switch (mKind) {
            case "duration":
                mBinding.icon.setImageResource(R.drawable.ic_indicator_duration);
                break;
            case "pace":
                mBinding.icon.setImageResource(R.drawable.ic_indicator_pace);
                break;
            default:
                mBinding.icon.setImageResource(R.drawable.ic_indicator_distance);
        }
        // INVISIBLE keeps the value's space in the layout while the placeholder shows.
        mBinding.value.setVisibility(View.INVISIBLE);
    }

    public void setValue(final int value) {
        switch (mKind) {
            case "duration":
                mBinding.value.setText(FormatUtils.formatDuration(value));
                break;
            case "pace":
                mBinding.value.setText(FormatUtils.formatPace(value));
                break;
            default:
                mBinding.value.setText(FormatUtils.formatDistance(value));
        }
    }

    public void hidePlaceholder() {
        mBinding.placeholderView.setVisibility(View.GONE);
        mBinding.value.setVisibility(View.VISIBLE);
    }
}
