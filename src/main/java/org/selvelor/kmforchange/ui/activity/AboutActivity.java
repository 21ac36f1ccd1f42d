/*
 * About screen that shows the app version with a footer, reveals the FAQ, feedback and beta-team
 * entries according to remote config strings, and wires each entry to the screen or page it opens.
 * AbsActivity.onCreate calls setupUI before setupInteractions, so the views are configured before
 * their listeners are attached.
 */
package org.selvelor.kmforchange.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.squareup.phrase.Phrase;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.analytics.AnalyticsManager;
import org.selvelor.kmforchange.analytics.FirebaseAnalyticsManager;
import org.selvelor.kmforchange.databinding.ActivityAboutBinding;
import org.selvelor.kmforchange.manager.RemoteConfigManager;
import org.selvelor.kmforchange.ui.fragment.WebViewFragment;
import org.selvelor.kmforchange.utils.IntentUtils;

public class AboutActivity extends AbsActivity<ActivityAboutBinding> {

    /**
     * Plain start with no extras, because this screen reads nothing from its intent.
     */
    public static void start(final AbsActivity launcher) {
        final Intent starter = new Intent(launcher, AboutActivity.class);
        launcher.startActivity(starter);
    }

    @Override
    protected ActivityAboutBinding bindingInflater(LayoutInflater layoutInflater) {
        return ActivityAboutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        // Null makes AbsActivity skip the analytics screen hit on every resume.
        return null;
    }

    @Override
    protected void setupUI(Bundle savedInstanceState) {
        // The base setupUI installs the toolbar as the support action bar. displayCloseButton
        // needs that action bar, and while it is null no close icon is shown, so this call has to
        // come first.
        super.setupUI(savedInstanceState);
        displayCloseButton();
        setTitle(R.string.about_title);

        // Phrase fills the version placeholder of the about_version string. putOptional does not
        // fail when the pattern lacks that key.
        String versionLabel = Phrase.from(this, R.string.about_version)
                .putOptional("version", "2.8.0")
                .format().toString();
        binding.aboutVersion.setText(versionLabel + "\n" + getString(R.string.about_footer));
        // Each entry is shown only when its remote config URL is non-empty, so an unset key hides
        // it; for example, an empty url_faq gives GONE.
        binding.aboutFaq.setVisibility(TextUtils.isEmpty(RemoteConfigManager.getString("url_faq")) ? View.GONE : View.VISIBLE);
        binding.aboutFeedback.setVisibility(!TextUtils.isEmpty(RemoteConfigManager.getString("url_feedback")) ? View.VISIBLE : View.GONE);

        String betaTeamName = RemoteConfigManager.getString("beta_team_name");
        // With no team name, the label keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(betaTeamName)) {
            binding.aboutBetaTeam.setText("Team : " + betaTeamName);
            binding.aboutBetaTeam.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setupInteractions() {
        super.setupInteractions();

        binding.aboutCgu.setOnClickListener((v) -> WebViewActivity.start(this, WebViewFragment.TYPE.LEGAL_NOTICE));
        binding.aboutPrivacyPolicy.setOnClickListener((v) -> WebViewActivity.start(this,WebViewFragment.TYPE.PRIVACY_POLICY));
        binding.aboutTutorial.setOnClickListener((v) -> TutorialActivity.start(this,true));
        binding.aboutEngagement.setOnClickListener((v) -> WebViewActivity.start(this, WebViewFragment.TYPE.ENGAGEMENT));
        binding.aboutLegalNotice.setOnClickListener((v) -> WebViewActivity.start(this, WebViewFragment.TYPE.LEGAL_NOTICE));
        binding.aboutConfigurePowerSaver.setOnClickListener((v) -> ConfigurePowerSaverActivity.start(this));
        binding.aboutFaq.setOnClickListener((v) -> WebViewActivity.start(this,WebViewFragment.TYPE.FAQ));
        binding.aboutFeedback.setOnClickListener((v) -> WebViewActivity.start(this,WebViewFragment.TYPE.FEEDBACK));
        // Debug interaction, to set a beta team.
        binding.aboutHelpTitle.setOnLongClickListener((v) -> {
            // The long press opens a text input dialog; on confirm, the typed text is set as the
            // beta team for analytics.
            new MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .title("Beta Code")
                    .input("", "", (dialog, input) -> FirebaseAnalyticsManager.setBetaTeam(input.toString()))
                    .negativeText(android.R.string.cancel)
                    .positiveText(android.R.string.ok)
                    .show();

            // Returning true consumes the long press, so no click follows it.
            return true;
        });

        binding.aboutSocialFacebook.setOnClickListener((v) -> {
            // Each social link records its click event before opening its page.
            AnalyticsManager.sendEventHit(AnalyticsConstants.EventName.CLICK_MENU_LINK_FACEBOOK);
            IntentUtils.openFacebookPage(this);
        });

        binding.aboutSocialTwitter.setOnClickListener((v) -> {
            AnalyticsManager.sendEventHit(AnalyticsConstants.EventName.CLICK_MENU_LINK_TWITTER);
            IntentUtils.openTwitterPage(this);
        });

        binding.aboutSocialInstagram.setOnClickListener((v) -> {
            AnalyticsManager.sendEventHit(AnalyticsConstants.EventName.CLICK_MENU_LINK_INSTAGRAM);
            IntentUtils.openInstagramPage(this);
        });
    }
}
