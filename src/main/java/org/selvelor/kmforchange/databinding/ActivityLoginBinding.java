/*
 * Holds typed references to the views of the activity_login layout, so callers can reach them
 * without looking each one up. Either inflate overload builds the view tree from that layout and
 * hands its root to bind. bind resolves six child views by id and passes them, with the root, into
 * the private constructor. All fields are final and set only there, so a returned instance always
 * holds every view, and bind throws rather than return a partial binding.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.selvelor.kmforchange.R;

/**
 * Instances come only from bind or the inflate overloads, because the constructor is private.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The layout's top view; bind requires it to be a RelativeLayout, and it is exposed only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialEditText loginEmailEdittext;

  @NonNull
  public final Button loginLoginButton;

  @NonNull
  public final MaterialEditText loginPasswordEdittext;

  @NonNull
  public final TextView loginPasswordForgottenTextview;

  @NonNull
  public final ImageView loginPasswordImageview;

  @NonNull
  public final TextView loginResendActivationMailTextview;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialEditText loginEmailEdittext, @NonNull Button loginLoginButton,
      @NonNull MaterialEditText loginPasswordEdittext,
      @NonNull TextView loginPasswordForgottenTextview, @NonNull ImageView loginPasswordImageview,
      @NonNull TextView loginResendActivationMailTextview) {
    this.rootView = rootView;
    this.loginEmailEdittext = loginEmailEdittext;
    this.loginLoginButton = loginLoginButton;
    this.loginPasswordEdittext = loginPasswordEdittext;
    this.loginPasswordForgottenTextview = loginPasswordForgottenTextview;
    this.loginPasswordImageview = loginPasswordImageview;
    this.loginResendActivationMailTextview = loginResendActivationMailTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root is left detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater uses parent only for layout parameters, and attaching
    // is done by the next step. When attachToParent is true, parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before the lookup and leaves this block on the first null
    // result. After the block, id therefore names the first missing view, and the lookups after it
    // never run.
    missingId: {
      id = R.id.login_email_edittext;
      MaterialEditText loginEmailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailEdittext == null) {
        break missingId;
      }

      id = R.id.login_login_button;
      Button loginLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginLoginButton == null) {
        break missingId;
      }

      id = R.id.login_password_edittext;
      MaterialEditText loginPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.login_password_forgotten_textview;
      TextView loginPasswordForgottenTextview = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordForgottenTextview == null) {
        break missingId;
      }

      id = R.id.login_password_imageview;
      ImageView loginPasswordImageview = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordImageview == null) {
        break missingId;
      }

      id = R.id.login_resend_activation_mail_textview;
      TextView loginResendActivationMailTextview = ViewBindings.findChildViewById(rootView, id);
      if (loginResendActivationMailTextview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a RelativeLayout.
      return new ActivityLoginBinding((RelativeLayout) rootView, loginEmailEdittext, loginLoginButton,
          loginPasswordEdittext, loginPasswordForgottenTextview, loginPasswordImageview,
          loginResendActivationMailTextview);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message. For example, a tree that has the email field but lacks login_login_button
    // fails here naming that button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
