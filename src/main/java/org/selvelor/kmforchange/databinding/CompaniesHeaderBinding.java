/*
 * Wraps the companies_header layout, a LinearLayout root holding the companies_tell_us text view,
 * reached through inflate or bind. bind throws a NullPointerException naming that text view's id
 * when the inflated tree lacks it.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

public final class CompaniesHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView companiesTellUs;

  private CompaniesHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView companiesTellUs) {
    this.rootView = rootView;
    this.companiesTellUs = companiesTellUs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompaniesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompaniesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives this layout's root rather than the parent. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.companies_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompaniesHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The single lookup, searched among the root's descendants only.
      id = R.id.companies_tell_us;
      TextView companiesTellUs = ViewBindings.findChildViewById(rootView, id);
      if (companiesTellUs == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new CompaniesHeaderBinding((LinearLayout) rootView, companiesTellUs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
