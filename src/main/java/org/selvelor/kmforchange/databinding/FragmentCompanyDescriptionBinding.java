/*
 * Holds the title and content text views of the fragment_company_description layout, under a
 * LinearLayout root. bind looks up the content view first, then the title. It builds the binding
 * only when both exist, and otherwise throws a NullPointerException naming the first id not found.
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

public final class FragmentCompanyDescriptionBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionContentTextview;

  @NonNull
  public final TextView descriptionTitleTextview;

  private FragmentCompanyDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionContentTextview, @NonNull TextView descriptionTitleTextview) {
    this.rootView = rootView;
    this.descriptionContentTextview = descriptionContentTextview;
    this.descriptionTitleTextview = descriptionTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompanyDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompanyDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives this layout's own root. When attaching, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_company_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompanyDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // A miss breaks to the throw with id still set. If both text views are absent, the message
    // names description_content_textview, because that lookup runs first.
    missingId: {
      id = R.id.description_content_textview;
      TextView descriptionContentTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContentTextview == null) {
        break missingId;
      }

      id = R.id.description_title_textview;
      TextView descriptionTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitleTextview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws a ClassCastException at this cast.
      return new FragmentCompanyDescriptionBinding((LinearLayout) rootView,
          descriptionContentTextview, descriptionTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
