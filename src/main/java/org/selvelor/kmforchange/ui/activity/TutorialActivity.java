/*
 * Shows a four-page swipeable tutorial and reports one analytics screen name per page. The screen
 * name depends on the page and on whether the tutorial is a replay. mReplay is read from the
 * launch intent in setupData. It then decides whether setupUI shows a back button or hides it, and
 * which set of screen names is reported. Each page change stores a 1-based page number, sends the
 * matching screen name and relabels the skip menu item.
 */
package org.selvelor.kmforchange.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.databinding.ActivityTutorialBinding;
import org.selvelor.kmforchange.ui.adapter.TutorialAdapter;

public class TutorialActivity extends AbsActivity<ActivityTutorialBinding> implements ViewPager.OnPageChangeListener {

    /**
     * Key of the boolean extra; true marks a replay, giving a back button and the *_REPLAY screen
     * names.
     */
    public static final String EXTRA_REPLAY = "EXTRA_REPLAY";

    /**
     * 1-based page number, starting at 1 for the first page shown; onPageSelected sets it to
     * position + 1.
     */
    private int mCurrentTutoItem = 1;
    private boolean mReplay;

    /**
     * Builds the intent carrying the replay flag and starts the tutorial from the given activity.
     */
    public static void start(@NonNull AbsActivity launcher, boolean replay) {
        Intent starter = new Intent(launcher, TutorialActivity.class);
        starter.putExtra(EXTRA_REPLAY, replay);
        launcher.startActivity(starter);
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        // Maps pages 1 to 4 to their screen names, picking the replay variant when mReplay is set;
        // any other value yields null.
        switch (mCurrentTutoItem) {
            case 1:
                return mReplay ? AnalyticsConstants.ScreenName.TUTORIAL_1_REPLAY : AnalyticsConstants.ScreenName.TUTORIAL_1;
            case 2:
                return mReplay ? AnalyticsConstants.ScreenName.TUTORIAL_2_REPLAY : AnalyticsConstants.ScreenName.TUTORIAL_2;
            case 3:
                return mReplay ? AnalyticsConstants.ScreenName.TUTORIAL_3_REPLAY : AnalyticsConstants.ScreenName.TUTORIAL_3;
            case 4:
                return mReplay ? AnalyticsConstants.ScreenName.TUTORIAL_4_REPLAY : AnalyticsConstants.ScreenName.TUTORIAL_4;
            default:
                return null;
        }
    }

    @NonNull
    @Override
    protected ActivityTutorialBinding bindingInflater(@NonNull LayoutInflater layoutInflater) {
        return ActivityTutorialBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        super.setupData(savedInstanceState);
        // Without extras mReplay keeps its default false, so the tutorial counts as a first
        // viewing.
        if (getIntent().getExtras() != null) {
            mReplay = getIntent().getExtras().getBoolean(EXTRA_REPLAY);
        }
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);

        setLogoAsTitle();
        if (mReplay) {
           displayBackButton();
        } else {
           hideButton ();
        }

        // The order of addItem calls fixes the page order; the four pages match the cases 1 to 4
        // above and the last-page check in updateMenu.
        TutorialAdapter adapter = new TutorialAdapter(this);
        adapter.addItem(new TutorialAdapter.TutorialItem(R.drawable.tuto_img_1, R.string.screen_tutorial_1_content));
        adapter.addItem(new TutorialAdapter.TutorialItem(R.drawable.tuto_img_2, R.string.screen_tutorial_2_content));
        adapter.addItem(new TutorialAdapter.TutorialItem(R.drawable.tuto_img_3, R.string.screen_tutorial_3_content));
        adapter.addItem(new TutorialAdapter.TutorialItem(R.drawable.tuto_img_4, R.string.screen_tutorial_4_content));

        binding.viewPager.setAdapter(adapter);
        // Registers this activity so page changes drive the analytics and menu updates below.
        binding.viewPager.addOnPageChangeListener(this);
        binding.pagerIndicator.setupWithViewPager(binding.viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The skip item closes the tutorial from any page, including when it is labelled as
        // finish.
        if (item.getItemId() == R.id.action_skip) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageSelected(int position) {
        // ViewPager positions are 0-based, so the last position 3 becomes page 4.
        mCurrentTutoItem = position + 1;
        sendAnalyticsScreenName();

        // Update menu button label
        updateMenu();
    }

    private void updateMenu() {
        // mMenu is held by the base activity and is inflated from getMenuResId.
        MenuItem item = mMenu.findItem(R.id.action_skip);
        // Only the fourth page relabels the item to finish; the id stays action_skip, so a tap
        // still goes through onOptionsItemSelected.
        if (mCurrentTutoItem == 4) {
            item.setTitle(R.string.action_finish);
        } else {
            item.setTitle(R.string.action_skip);
        }
    }

    @Override
    protected int getMenuResId () {
        return R.menu.activity_tutorial;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //nothing
    }
}
