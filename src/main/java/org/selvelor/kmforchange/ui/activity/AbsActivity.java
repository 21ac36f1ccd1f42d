package org.selvelor.kmforchange.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.analytics.AnalyticsConstants;
import org.selvelor.kmforchange.analytics.AnalyticsManager;
import org.selvelor.kmforchange.application.KmForChangeApplication;
import org.selvelor.kmforchange.databinding.ToolbarBinding;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.manager.RealmManager;
import org.selvelor.kmforchange.network.error.WebServiceError;
import org.selvelor.kmforchange.utils.DialogUtils;

/**
 * Base for all screens. It inflates the view binding, owns a Realm, a reusable loading dialog and
 * a CompositeDisposable, and calls setupData, setupUI and setupInteractions in that order.
 */
public abstract class AbsActivity<BindingClass extends ViewBinding> extends AppCompatActivity {
    public BindingClass binding;

    private ToolbarBinding toolbarBinding;

    /**
     * CompositeDisposable for our RxJava usage.
     */
    protected CompositeDisposable compositeDisposable;

    /**
     * Realm instance
     */
    protected Realm mRealm;

    /**
     * Dialog de chargement
     */
    private MaterialDialog mLoadingDialog;

    /**
     * Application
     */
    protected KmForChangeApplication mKmfcApplication;

    /**
     * Action bar menu
     */
    protected Menu mMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mKmfcApplication = (KmForChangeApplication) getApplication();
        // The binding must exist before setContentView and before the setup hooks, which all read
        // it.
        binding = bindingInflater(getLayoutInflater());
        setContentView(binding.getRoot());

        // Layouts without a toolbar leave toolbarBinding null, so every toolbar helper checks for
        // null first.
        View toolBar = binding.getRoot().findViewById(R.id.toolbar);
        // the share screen includes the toolbar under the id t (its binding's name)
        if (toolBar == null) {
            toolBar = binding.getRoot().findViewById(R.id.t);
        }
        if(toolBar != null) {
            toolbarBinding = ToolbarBinding.bind(toolBar);
        }

        // Order matters. setupData opens mRealm, setupUI installs the support action bar, and
        // setupInteractions may rely on both.
        setupData(savedInstanceState);
        setupUI(savedInstanceState);
        setupInteractions();
    }

    protected abstract BindingClass bindingInflater(LayoutInflater layoutInflater);

    @Override
    protected void onResume() {
        super.onResume();
        sendAnalyticsScreenName();
        // The container is created on the first onResume, so it is null until then, and kept
        // until onDestroy clears it. Subscriptions must be added from onResume onward.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // Hides any loading dialog still showing when the screen comes back, for example after a
        // share.
        hideLoading();
    }

    protected abstract AnalyticsConstants.ScreenName getAnalyticsScreenName();

    @Override
    protected void onDestroy() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // mRealm is opened in setupData, so a subclass overriding setupData must call super or
        // this line fails.
        mRealm.close();
        // Clearing the bindings releases the view references once the activity is destroyed.
        binding = null;
        toolbarBinding = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mMenu = menu;

        // A value of -1 means no menu is inflated. mMenu is stored either way.
        int menuId = getMenuResId();
        if (menuId != -1) {
            getMenuInflater().inflate(menuId, menu);
            return true;
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home or up arrow goes to onUpClick, which finishes the activity by default.
        if (item.getItemId() == android.R.id.home) {
            onUpClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Set title as logo
     */
    public void setLogoAsTitle() {
        // The system title is blanked, and the toolbar's own logo is shown in its place.
        super.setTitle("");
        if(toolbarBinding != null) {
            toolbarBinding.toolbarLogoImageview.setVisibility(View.VISIBLE);
            toolbarBinding.toolbarTitleTextview.setVisibility(View.GONE);
        }
    }

    /**
     * Set toolbar background transparent
     */
    public void setTransparentActionBar() {
        setLogoAsTitle();
        if(toolbarBinding != null) {
            toolbarBinding.toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * Set toolbar background transparent with primaryColor logo
     */
    public void setTransparentActionBarBlueLogo() {
        setTransparentActionBar();
        if(toolbarBinding != null) {
            toolbarBinding.toolbarLogoImageview.setImageResource(R.drawable.toolbar_logo);
        }
    }

    /**
     * Set action bar title
     *
     * @param titleResId
     */
    @Override
    public void setTitle(int titleResId) {
        setTitle(getString(titleResId));
    }

    /**
     * Set action bar title
     *
     * @param title
     */
    @Override
    public void setTitle(CharSequence title) {
        // The system title is blanked, and the text goes into the toolbar's own TextView instead,
        // which hides the logo.
        super.setTitle("");
        if(toolbarBinding != null) {
            toolbarBinding.toolbarLogoImageview.setVisibility(View.GONE);
            toolbarBinding.toolbarTitleTextview.setText(title);
            toolbarBinding.toolbarTitleTextview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Display Close button
     */
    public void displayCloseButton() {
        displayButton(R.drawable.ic_close_white);
    }

    /**
     * Display back button
     */
    public void displayBackButton() {
        displayButton(R.drawable.ic_arrow_back);
    }

    /**
     * Hide Back icon
     */
    public void hideButton() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Display the home button with the given icon
     *
     * @param drawableId
     */
    private void displayButton(int drawableId) {
        // Does nothing when there is no support action bar, which is the case for layouts without
        // a toolbar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(drawableId);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Subclasses override this to return a menu resource. The default of -1 means no menu.
     */
    protected int getMenuResId() {
        return -1;
    }

    /**
     * Called when up button is clicked.
     */
    protected void onUpClick() {
        finish();
    }

    /**
     * Set the application's data for the Activity.
     *
     * @param savedInstanceState
     */
    protected void setupData(Bundle savedInstanceState) {
        mRealm = Realm.getDefaultInstance();
    }


    /**
     * Setup the UI (action bar, etc.)
     *
     * @param savedInstanceState
     */
    protected void setupUI(Bundle savedInstanceState) {
        // Action bar
        if(toolbarBinding != null) {
            setSupportActionBar(toolbarBinding.toolbar);
        }
    }

    /**
     * Set all OnClickListeners and all global interactions.<br/>
     * <b>Note: </b>This method has to be called after setupUI() !
     */
    protected void setupInteractions() {

    }

    /**
     * Displays a Fragment
     *
     * @param fragment
     */
    protected void setFragment(Fragment fragment) {
        // The fragment is tagged with its simple class name. add stacks it on top of whatever is
        // in the container, while replaceFragment removes the existing fragments first.
        getSupportFragmentManager().
                beginTransaction().
                add(R.id.fragment_container, fragment, fragment.getClass().getSimpleName()).
                commit();
    }

    /**
     * Replaces a Fragment
     *
     * @param fragment
     */
    protected void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName()).
                commit();
    }

    /**
     * Sends screen name if exists
     */
    protected void sendAnalyticsScreenName() {
        // A null screen name skips the hit entirely.
        if (getAnalyticsScreenName() != null) {
            AnalyticsManager.sendScreenHit(getAnalyticsScreenName());
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // GETTERS
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Return KmFc Application
     *
     * @return
     */
    public KmForChangeApplication getKmfcApplication() {
        return mKmfcApplication;
    }

    ///////////////////////////////////////////////////////////////////////////
    // DIALOGS
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Displays a snackBar
     *
     * @param message
     */
    public void showSnackBar(String message) {
        // Anchored to the content root so it works with any layout.
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Displays a snackBar
     *
     * @param messageId
     */
    public void showSnackBar(int messageId) {
        Snackbar.make(findViewById(android.R.id.content), messageId, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Displays a long snackBar
     *
     * @param messageId
     */
    public void showLongSnackBar(int messageId) {
        Snackbar.make(findViewById(android.R.id.content), messageId, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Displays a loading
     */
    public void showLoading() {
        // The dialog is built once and then reused. hideLoading only hides it, keeping it for the
        // next call; onDestroy dismisses it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new MaterialDialog.Builder(this)
                    .content(R.string.loading)
                    .progress(true, 0)
                    .theme(Theme.LIGHT)
                    .build();
        }
        mLoadingDialog.show();
    }

    /**
     * Hides a loading
     */
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.hide();
        }
    }

    /**
     * Display an error pop up correctly filled with the given error
     *
     * @param error
     */
    public void showWebServiceError(WebServiceError error) {
        // A title or message of -1 means the error has nothing to display, so no dialog is shown.
        if (error != null && error.getTitle() != -1 && error.getMessage() != -1) {
            new MaterialDialog.Builder(this)
                    .title(error.getTitle())
                    .content(error.getMessage())
                    .theme(Theme.LIGHT)
                    .show();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // NAVIGATION
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Redirect to login when the session has expired
     */
    public void redirectToLogin() {
        // The local data is wiped only when the dialog button is pressed. The Realm is flushed and
        // the stored user cleared before the splash screen opens for login and this screen
        // finishes.
        DialogUtils.showSimpleDialog(this, R.string.error_title, R.string.error_session_expired, (dialog, which) -> {
            RealmManager.flush();
            PreferencesManager.clearUser();
            SplashScreenActivity.startForLogin(this);
            finish();
        });
    }
}
