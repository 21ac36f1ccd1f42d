/*
 * Binds the email post form layout, whose RelativeLayout root holds a single required label
 * TextView. Inflating goes through bind, which either returns a binding with that label or throws
 * an exception naming the missing id.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

/**
 * A view binding for the layout/fragment_email_post_form.xml layout file
 */
public final class FragmentEmailPostFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emailPostFormLabel;

  private FragmentEmailPostFormBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emailPostFormLabel) {
    this.rootView = rootView;
    this.emailPostFormLabel = emailPostFormLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailPostFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailPostFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given it only supplies layout params; attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_email_post_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailPostFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before the lookup is what lets the code after the block name this view when it
      // is absent.
      id = R.id.email_post_form_label;
      TextView emailPostFormLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailPostFormLabel == null) {
        break missingId;
      }

      // Reached only when the label was found; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new FragmentEmailPostFormBinding((RelativeLayout) rootView, emailPostFormLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
