/*
 * Binds the profile layout: its RelativeLayout root, exposed both through getRoot and as
 * mainContainer, plus eight required children, namely an AvatarView, four TextViews and three
 * CardViews. Unlike the other bindings, bind casts the root before any lookup. It then checks the
 * children in alphabetical order of id name and throws at the first one missing. inflate only
 * builds the view tree and hands it to bind.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.ui.widget.AvatarView;

/**
 * A view binding for the layout/fragment_profile.xml layout file
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the cast root in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final AvatarView profileAvatarview;

  @NonNull
  public final TextView profileEditButton;

  @NonNull
  public final TextView profileEmailTextview;

  @NonNull
  public final TextView profileLinkCompanyButton;

  @NonNull
  public final CardView profileLogoutButton;

  @NonNull
  public final TextView profileNameTextview;

  @NonNull
  public final CardView profileStravaLogin;

  @NonNull
  public final CardView profileStravaLogout;

  /**
   * Private: bind is its only caller, and only after confirming all eight children exist.
   */
  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainContainer, @NonNull AvatarView profileAvatarview,
      @NonNull TextView profileEditButton, @NonNull TextView profileEmailTextview,
      @NonNull TextView profileLinkCompanyButton, @NonNull CardView profileLogoutButton,
      @NonNull TextView profileNameTextview, @NonNull CardView profileStravaLogin,
      @NonNull CardView profileStravaLogout) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.profileAvatarview = profileAvatarview;
    this.profileEditButton = profileEditButton;
    this.profileEmailTextview = profileEmailTextview;
    this.profileLinkCompanyButton = profileLinkCompanyButton;
    this.profileLogoutButton = profileLogoutButton;
    this.profileNameTextview = profileNameTextview;
    this.profileStravaLogin = profileStravaLogin;
    this.profileStravaLogout = profileStravaLogout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and attachToParent
    // true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a RelativeLayout throws ClassCastException
    // even when every child is present, and before any missing id could be reported.
    RelativeLayout mainContainer = (RelativeLayout) rootView;

    // Declared outside the labeled block so the id of the failing lookup survives the break.
    int id;
    missingId: {
      id = R.id.profile_avatarview;
      // The generic lookup takes its type from this variable, so a view of another class under
      // this id throws ClassCastException rather than counting as missing.
      AvatarView profileAvatarview = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarview == null) {
        break missingId;
      }

      id = R.id.profile_edit_button;
      TextView profileEditButton = ViewBindings.findChildViewById(rootView, id);
      if (profileEditButton == null) {
        break missingId;
      }

      id = R.id.profile_email_textview;
      TextView profileEmailTextview = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailTextview == null) {
        break missingId;
      }

      id = R.id.profile_link_company_button;
      TextView profileLinkCompanyButton = ViewBindings.findChildViewById(rootView, id);
      if (profileLinkCompanyButton == null) {
        break missingId;
      }

      // Example: if the logout card is absent, the four lookups above have succeeded, id now holds
      // profile_logout_button, and the remaining three lookups are never tried.
      id = R.id.profile_logout_button;
      CardView profileLogoutButton = ViewBindings.findChildViewById(rootView, id);
      if (profileLogoutButton == null) {
        break missingId;
      }

      id = R.id.profile_name_textview;
      TextView profileNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (profileNameTextview == null) {
        break missingId;
      }

      id = R.id.profile_strava_login;
      CardView profileStravaLogin = ViewBindings.findChildViewById(rootView, id);
      if (profileStravaLogin == null) {
        break missingId;
      }

      id = R.id.profile_strava_logout;
      CardView profileStravaLogout = ViewBindings.findChildViewById(rootView, id);
      if (profileStravaLogout == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as mainContainer, which was already
      // cast above.
      return new FragmentProfileBinding((RelativeLayout) rootView, mainContainer, profileAvatarview,
          profileEditButton, profileEmailTextview, profileLinkCompanyButton, profileLogoutButton,
          profileNameTextview, profileStravaLogin, profileStravaLogout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first miss in lookup order is named, e.g. "Missing required view with ID:
    // org.selvelor.kmforchange:id/profile_strava_login".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
