/*
 * Shows a web page chosen by a TYPE value. newInstance stores the type in the arguments, setupData
 * reads it back into mType, and setupUI picks the URL from a remote config key and loads it with
 * JavaScript enabled. The parent activity's loading indicator is shown before loading and hidden
 * on onPageFinished. For FEEDBACK, the URL gets query parameters prefilled with the device name,
 * platform, a fixed app version string, the OS release and the user's email. Analytics screen
 * names are derived from the type for two of its values.
 */
package org.selvelor.kmforchange.ui.fragment;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.databinding.FragmentWebviewBinding;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.manager.RemoteConfigManager;
import org.selvelor.kmforchange.utils.DeviceUtils;

public class WebViewFragment extends AbsFragment<FragmentWebviewBinding> {

    /**
     * Argument key under which newInstance stores the TYPE.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    private TYPE mType;
    
    public static WebViewFragment newInstance(TYPE type) {
        WebViewFragment fragment = new WebViewFragment();

        Bundle args = new Bundle();
        // The enum is Serializable, so it fits in the Bundle, and a recreated fragment gets it
        // back through its arguments.
        args.putSerializable(EXTRA_TYPE, type);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected AnalyticsConstants.ScreenName getAnalyticsScreenName() {
        // Only LEGAL_NOTICE and ENGAGEMENT map to a screen name; PRIVACY_POLICY, FAQ and FEEDBACK
        // return null.
        AnalyticsConstants.ScreenName screenName = null;
        switch (mType) {
            case LEGAL_NOTICE:
                screenName = AnalyticsConstants.ScreenName.GCU_LEGAL_NOTICE;
                break;
            case ENGAGEMENT:
                screenName = AnalyticsConstants.ScreenName.ENGAGEMENT;
                break;
        }
        return screenName;
    }

    @Override
    protected FragmentWebviewBinding bindingInflater(LayoutInflater inflater, ViewGroup container) {
        return FragmentWebviewBinding.inflate(inflater, container, false);
    }

    @Override
    protected void setupData(Bundle savedInstanceState) {
        super.setupData(savedInstanceState);
        // Without arguments mType stays null. The fragment must therefore be made through
        // newInstance, because a switch on a null enum throws NullPointerException.
        if (getArguments() != null) {
            mType = (TYPE) getArguments().getSerializable(EXTRA_TYPE);
        }
    }
    
    @Override
    protected void setupUI(Bundle savedInstanceState) {
        super.setupUI(savedInstanceState);

        WebSettings settings = binding.webview.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        // onPageFinished may fire more than once, for example on redirects, and each call hides
        // the loading indicator.
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mParentActivity.hideLoading();
            }
        });
        // Shown before loadUrl, so it stays visible until the first onPageFinished.
        mParentActivity.showLoading();

        String url = "";
        switch (mType) {
            case ENGAGEMENT:
                url = RemoteConfigManager.getString("url_engagement");
                break;
            case LEGAL_NOTICE:
                url = RemoteConfigManager.getString("url_legal_notice");
                break;
            case PRIVACY_POLICY:
                url = RemoteConfigManager.getString("url_privacy_policy");
                break;
            case FAQ:
                url = RemoteConfigManager.getString("url_faq");
                break;
            case FEEDBACK:
                url = RemoteConfigManager.getString("url_feedback")
                      + "?usp=pp_url"
                      + "&entry.634794406=" + Uri.encode(DeviceUtils.deviceName())
                      + "&entry.1709842925=" + "Android"
                      + "&entry.830592845=" + "2.8.0"
                      + "&entry.795497344=" + Build.VERSION.RELEASE
                      + "&entry.747115150=" + Uri.encode(PreferencesManager.getUserEmail(), "@");
                break;
        }
        
        binding.webview.loadUrl(url);
    }

    public enum TYPE {
        ENGAGEMENT,
        LEGAL_NOTICE,
        PRIVACY_POLICY,
        FAQ,
        FEEDBACK
    }
}
