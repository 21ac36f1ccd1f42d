/*
 * Wraps the fragment_signup_registered layout. inflate creates its view tree and passes the
 * RelativeLayout root to bind, which fetches two text views and one button by id and keeps them,
 * with the root, in final fields. If any of the three is absent, bind throws a
 * NullPointerException carrying that view's resource name instead of returning a binding.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

public final class FragmentSignupRegisteredBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView signupRegisteredMailSent;

  @NonNull
  public final TextView signupRegisteredResendActivationMailTextview;

  @NonNull
  public final Button signupRegisteredStartButton;

  /**
   * Reachable only from bind, after all three lookups have succeeded.
   */
  private FragmentSignupRegisteredBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView signupRegisteredMailSent,
      @NonNull TextView signupRegisteredResendActivationMailTextview,
      @NonNull Button signupRegisteredStartButton) {
    this.rootView = rootView;
    this.signupRegisteredMailSent = signupRegisteredMailSent;
    this.signupRegisteredResendActivationMailTextview = signupRegisteredResendActivationMailTextview;
    this.signupRegisteredStartButton = signupRegisteredStartButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupRegisteredBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false); the root stays detached and has no parent-based
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupRegisteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done here by addView, so the same detached root
    // reaches bind either way. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_signup_registered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupRegisteredBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in field order: mail-sent text, resend text, then start button; a miss skips the
    // remaining checks at once.
    missingId: {
      id = R.id.signup_registered_mail_sent;
      TextView signupRegisteredMailSent = ViewBindings.findChildViewById(rootView, id);
      if (signupRegisteredMailSent == null) {
        break missingId;
      }

      id = R.id.signup_registered_resend_activation_mail_textview;
      TextView signupRegisteredResendActivationMailTextview = ViewBindings.findChildViewById(rootView, id);
      if (signupRegisteredResendActivationMailTextview == null) {
        break missingId;
      }

      id = R.id.signup_registered_start_button;
      Button signupRegisteredStartButton = ViewBindings.findChildViewById(rootView, id);
      if (signupRegisteredStartButton == null) {
        break missingId;
      }

      // rootView must actually be a RelativeLayout or this cast throws.
      return new FragmentSignupRegisteredBinding((RelativeLayout) rootView,
          signupRegisteredMailSent, signupRegisteredResendActivationMailTextview,
          signupRegisteredStartButton);
    }
    // id here is the last one assigned, which is the one whose lookup returned null; for example,
    // a missing start button yields a message naming signup_registered_start_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
