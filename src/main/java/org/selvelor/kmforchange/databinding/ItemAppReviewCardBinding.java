/*
 * Binds the item_app_review_card layout, which exposes no child views, so the binding only holds
 * the CardView root returned by getRoot.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import org.selvelor.kmforchange.R;

public final class ItemAppReviewCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private ItemAppReviewCardBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppReviewCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppReviewCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, the inflater does not attach, and addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_app_review_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppReviewCardBinding bind(@NonNull View rootView) {
    // With no children to look up, this run-time null check is bind's only validation, made
    // despite the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if rootView is not a CardView.
    return new ItemAppReviewCardBinding((CardView) rootView);
  }
}
