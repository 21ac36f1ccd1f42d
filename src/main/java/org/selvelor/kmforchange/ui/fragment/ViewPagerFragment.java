/*
 * Hosts a tab strip over a ViewPager whose pages are registered with addPage. The adapter built in
 * setupUI shares the same list reference, so only pages added before setupUI are shown. If none
 * were added, the adapter holds null and shows zero pages, and a later addPage creates a list the
 * adapter never sees. Selecting a tab moves the pager; reselecting one asks the page to scroll up
 * if it implements ScrollableToTopFragment. restore returns to the first tab.
 */
package org.selvelor.kmforchange.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.databinding.FragmentViewPagerBinding;

public class ViewPagerFragment extends AbsFragment<FragmentViewPagerBinding> implements TabLayout.OnTabSelectedListener {
    
    /**
     * Title and fragment pairs in tab order; the first addPage creates the list.
     */
    private List<Pair<String, Fragment>> mPages;

    public static ViewPagerFragment newInstance() {
        return new ViewPagerFragment();
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return null;
    }

    @Override
    protected FragmentViewPagerBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentViewPagerBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);
        
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), mPages);
        binding.viewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab per page from getPageTitle. The listener is registered
        // after that, so reselection reaches onTabReselected.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.tabLayout.setOnTabSelectedListener(this);
    }

    public void addPage(String title, Fragment fragment) {
        if (mPages == null) {
            mPages = new ArrayList<>();
        }
        mPages.add(new Pair<>(title, fragment));
    }

    public void restore() {
        // Does nothing when there are no tabs. The pager is moved only if it is not already on
        // page 0, and tab 0 is then selected so the strip matches.
        if (binding.tabLayout.getTabCount() > 0) {
            if (binding.viewPager.getCurrentItem() != 0) {
                binding.viewPager.setCurrentItem(0);
            }
            binding.tabLayout.getTabAt(0).select();
        }
    }

    // region TabLayout.OnTabSelectedListener
    
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        binding.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Tab positions index mPages exactly as the adapter does, so position 1 is the second page
        // added.
        Fragment item = mPages.get(tab.getPosition()).second;
        if (item instanceof ScrollableToTopFragment) {
            ((ScrollableToTopFragment)item).scrollToTop();
        }

    }
    
    // endregion

    // region ViewPagerAdapter

    private static class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Pair<String, Fragment>> mPages;

        ViewPagerAdapter(FragmentManager fm, List<Pair<String, Fragment>> pages) {
            super(fm);
            mPages = pages;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages, so getItem and getPageTitle are never asked for a
            // position.
            return mPages != null ? mPages.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return mPages.get(position).second;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mPages.get(position).first;
        }
    }

    // endregion
}
