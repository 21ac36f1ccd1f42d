/*
 * Binds the activity_splashscreen layout: a RelativeLayout root and three descendants found by id,
 * a LinearLayout and two Buttons. inflate expands the layout and passes the root to bind, which
 * builds the binding only when all three ids resolve and otherwise throws naming the first missing
 * one.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

public final class ActivitySplashscreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout splashscreenButtonsLayout;

  @NonNull
  public final Button splashscreenLoginButton;

  @NonNull
  public final Button splashscreenSignupButton;

  private ActivitySplashscreenBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout splashscreenButtonsLayout, @NonNull Button splashscreenLoginButton,
      @NonNull Button splashscreenSignupButton) {
    this.rootView = rootView;
    this.splashscreenButtonsLayout = splashscreenButtonsLayout;
    this.splashscreenLoginButton = splashscreenLoginButton;
    this.splashscreenSignupButton = splashscreenSignupButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the returned root has not yet received LayoutParams from
   * any container.
   */
  @NonNull
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns this layout's root instead of the
    // parent. addView then attaches it, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_splashscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashscreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run container first, then login, then signup; if the container and a button are
      // both missing, only the container's id is reported.
      id = R.id.splashscreen_buttons_layout;
      LinearLayout splashscreenButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (splashscreenButtonsLayout == null) {
        break missingId;
      }

      id = R.id.splashscreen_login_button;
      Button splashscreenLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (splashscreenLoginButton == null) {
        break missingId;
      }

      id = R.id.splashscreen_signup_button;
      Button splashscreenSignupButton = ViewBindings.findChildViewById(rootView, id);
      if (splashscreenSignupButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout; it runs
      // only after all three ids are found.
      return new ActivitySplashscreenBinding((RelativeLayout) rootView,
          splashscreenButtonsLayout, splashscreenLoginButton, splashscreenSignupButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
