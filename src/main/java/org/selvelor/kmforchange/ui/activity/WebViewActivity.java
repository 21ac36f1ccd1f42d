/*
 * Hosts a WebViewFragment for one content type passed in the launch intent. setupData reads the
 * type, then setupUI shows a back button, attaches the fragment built for that type and sets a
 * matching title.
 */
package org.selvelor.kmforchange.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.databinding.ActivityWebviewBinding;
import org.selvelor.kmforchange.ui.fragment.WebViewFragment;

public class WebViewActivity extends AbsActivity<ActivityWebviewBinding> {

    public static void start(@NonNull AbsActivity launcher, @NonNull WebViewFragment.TYPE type) {
        Intent starter = new Intent(launcher, WebViewActivity.class);
        // The type travels as a Serializable under "EXTRA_TYPE"; setupData reads it back with the
        // same literal key, so the two must match.
        starter.putExtra("EXTRA_TYPE", type);

        launcher.startActivity(starter);
    }

    private WebViewFragment.TYPE mType;

    @NonNull
    @Override
    protected ActivityWebviewBinding bindingInflater(@NonNull LayoutInflater layoutInflater) {
        return ActivityWebviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        super.setupData(savedInstanceState);
        if (getIntent().getExtras() != null) {
            // If the intent has no extras, mType stays null.
            mType = (WebViewFragment.TYPE) getIntent().getExtras().getSerializable("EXTRA_TYPE");
        }
    }

    @Override
    protected void setupUI (Bundle savedInstanceState) {
        super.setupUI (savedInstanceState);

        displayBackButton();
        setFragment(WebViewFragment.newInstance(mType));

        initTitle();
    }

    private void initTitle() {
        // Only these three types set a title; a type with no case leaves the title unchanged.
        switch (mType) {
            case ENGAGEMENT:
                setTitle(R.string.webview_title_engagements);
                break;
            case LEGAL_NOTICE:
                setTitle(R.string.webview_title_legal_notice);
                break;
            case PRIVACY_POLICY:
                setTitle(R.string.webview_title_privacy_policy);
                break;
        }
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        // No analytics screen name is supplied for this screen.
        return null;
    }
}
