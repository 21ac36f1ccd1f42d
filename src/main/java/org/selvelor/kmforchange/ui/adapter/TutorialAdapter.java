/*
 * Keeps a list of image and text resource pairs for a ViewPager. addItem appends one and tells the
 * pager that the count changed. instantiateItem inflates a page into the container and returns its
 * root view as the page key, and destroyItem and isViewFromObject rely on that key being the view
 * itself.
 */
package org.selvelor.kmforchange.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.viewpager.widget.PagerAdapter;

import org.selvelor.kmforchange.databinding.ItemTutorialBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the tutorial: an image and its text each.
 */
public class TutorialAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<TutorialItem> mItems = new ArrayList<>();

    public TutorialAdapter(final Context context) {
        mContext = context;
    }

    public void addItem(final TutorialItem item) {
        mItems.add(item);
        // ViewPager expects this call whenever getCount changes.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        // attachToParent is true, so the page is already in the container when it is returned, as
        // PagerAdapter requires.
        final ItemTutorialBinding binding = ItemTutorialBinding.inflate(LayoutInflater.from(mContext), container, true);
        final TutorialItem item = mItems.get(position);
        binding.tutorialImageview.setImageResource(item.mImageResId);
        binding.tutorialContent.setText(item.mContentResId);
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull final ViewGroup container, final int position, @NonNull final Object object) {
        // The object is the root view that instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
        return view == object;
    }

    /**
     * Resource ids only; nothing is loaded until a page is built.
     */
    public static class TutorialItem {
        private final int mImageResId;
        private final int mContentResId;

        public TutorialItem(@DrawableRes final int imageResId, @StringRes final int contentResId) {
            mImageResId = imageResId;
            mContentResId = contentResId;
        }
    }
}
