/*
 * Company detail screen that reads a company id from the intent, fetches that company again on
 * every resume, then fills in the banner, name colors, summary fragment and join button. setupData
 * stores the id. onResume subscribes to GetCompanyRequest on the io scheduler and hands the
 * result, on the main thread, to bindViews. bindViews also sets the analytics screen name and asks
 * for the menu to be rebuilt. mCompany stays null until the first response, and both the share
 * action and the menu check for that.
 */
package org.selvelor.kmforchange.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.analytics.AnalyticsManager;
import org.selvelor.kmforchange.data.model.Company;
import org.selvelor.kmforchange.databinding.ActivityCompanyBinding;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.manager.RemoteConfigManager;
import org.selvelor.kmforchange.network.request.GetCompanyRequest;
import org.selvelor.kmforchange.ui.fragment.CompanyDescriptionFragment;
import org.selvelor.kmforchange.utils.DebugLog;
import org.selvelor.kmforchange.utils.ShareUtils;
import org.selvelor.kmforchange.utils.UrlUtils;

public class CompanyActivity extends AbsActivity<ActivityCompanyBinding> {

    /**
     * Key of the long company id in the start intent.
     */
    public final static String EXTRA_COMPANY = "EXTRA_COMPANY_ID";

    /**
     * Null until the first successful fetch.
     */
    private Company mCompany;
    /**
     * Stays 0 when the intent has no extras, since nothing else sets it.
     */
    private long mCompanyId;
    /**
     * Null until bindViews runs, so the screen hit sent from the first onResume is skipped. A
     * later resume, for example after returning from another screen, reports COMPANY_CHALLENGE.
     */
    private AnalyticsConstants.ScreenName mScreenName;

    ///////////////////////////////////////////////////////////////////////////
    // NAVIGATION
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Start {@link CompanyActivity} from {@link AbsActivity} with company's id
     *
     * @param companyId
     */
    public static void start(AbsActivity fromActivity, long companyId) {
        Intent intent = new Intent(fromActivity, CompanyActivity.class);
        intent.putExtra(EXTRA_COMPANY, companyId);
        fromActivity.startActivity(intent);
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        return mScreenName;
    }

    @Override
    protected ActivityCompanyBinding bindingInflater(LayoutInflater layoutInflater) {
        return ActivityCompanyBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        // super.setupData opens the Realm instance that AbsActivity.onDestroy closes, so it must
        // run first.
        super.setupData(savedInstanceState);
        if (getIntent().getExtras() != null) {
            mCompanyId = getIntent().getExtras().getLong(EXTRA_COMPANY);
        }
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        // super.setupUI installs the toolbar first, so the title and back icon land on it.
        super.setupUI(savedInstanceState);
        setTitle(R.string.screen_companies_title);
        displayBackButton();
    }

    @Override
    protected void setupInteractions() {
        super.setupInteractions();
        binding.companyRunWithMyCompanyButton.setOnClickListener((v) -> EmailFormActivity.startForCompany(this, mCompany));
    }

    @Override
    protected void onResume() {
        // Must come first: it sends the screen hit, creates compositeDisposable on the first
        // resume and hides any loading dialog left over from share.
        super.onResume();

        // The company is fetched again on every resume, into the container super.onResume
        // provides.
        getCompanySubscription();
    }

    ///////////////////////////////////////////////////////////////////////////
    // MENU
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected int getMenuResId() {
        return R.menu.activity_company;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The share action appears only when the company has a share visual.
        if (mCompany != null) {
            // For example, a company without a share visual hides the item once
            // invalidateOptionsMenu makes this method run again.
            menu.findItem(R.id.action_share).setVisible(mCompany.getShareVisual() != null);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Consumed here. Any other item, including up, falls through to AbsActivity, which
            // finishes the screen on up.
            case R.id.action_share:
                share();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // UTILS
    ///////////////////////////////////////////////////////////////////////////

    private void bindViews() {
        // With no company, the screen stays as inflated.
        if (mCompany != null) {
            // The response may come before the menu exists: the share action's visibility is set
            // in onPrepareOptionsMenu.
            invalidateOptionsMenu();

            Picasso.get().load(UrlUtils.getCompanyHeader(mCompany))
                    .into(binding.companyBanner);

            // Colors are applied only when set, and must be strings Color.parseColor accepts, such
            // as #RRGGBB.
            if (!TextUtils.isEmpty(mCompany.getLogoColor())) {
                binding.companyBannerContainer.setBackgroundColor(Color.parseColor(mCompany.getLogoColor()));
            }

            binding.companyName.setText(mCompany.getName());
            if (!TextUtils.isEmpty(mCompany.getTextColor())) {
                binding.companyName.setTextColor(Color.parseColor(mCompany.getTextColor()));
            }

            // The join button shows only when the user has no company yet and this company lists
            // at least one email domain. A null or empty domain list hides it.
            boolean displayButton = !PreferencesManager.hasUserCompanyId() &&
                    (mCompany.getEmailDomains() != null && !mCompany.getEmailDomains().isEmpty());

            // replace rather than add, so each resume swaps the summary fragment instead of
            // stacking another one.
            replaceFragment(CompanyDescriptionFragment.newInstance(mCompany.getSummary()));

            binding.companyRunWithMyCompanyButton.setVisibility(displayButton ? View.VISIBLE : View.GONE);

            mScreenName = AnalyticsConstants.ScreenName.COMPANY_CHALLENGE;

            // Scrolls to top once images are loaded, unless the screen was closed meanwhile
            new Handler().postDelayed(() -> {
                        // The delayed task can run after the screen closes, and onDestroy sets
                        // binding to null; this check keeps the task from touching it then.
                        if (!isDestroyed()) {
                            binding.scrollView.fullScroll(View.FOCUS_UP);
                        }
                    },
                    100);
        }
    }

    private void getCompanySubscription() {
        // Adding the subscription to compositeDisposable lets onDestroy clear it and drop a
        // pending response. Errors are only logged, which leaves the previous content on screen.
        compositeDisposable.add(
                new GetCompanyRequest(mCompanyId)
                        .execute()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (Company company) -> {
                                    mCompany = company;
                                    bindViews();
                                    DebugLog.d(CompanyActivity.class, company != null
                                            ? "response ok" : "response null");
                                },
                                error -> DebugLog.e(CompanyActivity.class, "get company error", error)
                        ));
    }

    private void share() {
        if (mCompany != null) {
            // The loading dialog stays up until AbsActivity.onResume hides it when this screen
            // comes back to the front.
            showLoading();
            final String wording = RemoteConfigManager.getString("wording_share_company");
            ShareUtils.shareImage(this, mCompany.getShareVisual(), wording);
            // The event carries the company name alongside its name.
            AnalyticsManager.sendEventHit(AnalyticsConstants.EventName.CLICK_COMPANY_SHARE, mCompany.getName());
        } else {
            // Before the first response arrives, sharing is refused with a snackbar.
            showSnackBar(R.string.share_unavailable);
        }
    }
}
