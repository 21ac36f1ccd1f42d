/*
 * Wraps the header card layout so callers get typed references to its child views instead of
 * finding them one by one. Either inflate overload creates the layout and hands the new root to
 * bind. bind checks that every required child exists and only then builds the instance through the
 * private constructor. All references are final and set once, so a binding stays tied to the
 * single view tree it was built from. getRoot returns the top-level ConstraintLayout that callers
 * place on screen.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

/**
 * Instances exist only through bind, since the constructor is private.
 */
public final class ItemHeaderCardBinding implements ViewBinding {
  /**
   * Same object as statsLayout, because bind fills both from the root view it is given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeHeaderDistanceImageview;

  @NonNull
  public final RelativeLayout homeHeaderDistanceLayout;

  @NonNull
  public final TextView homeHeaderDistanceTextview;

  @NonNull
  public final TextView homeHeaderDistanceValueTextview;

  @NonNull
  public final ImageView homeHeaderDonationImageview;

  @NonNull
  public final RelativeLayout homeHeaderDonationLayout;

  @NonNull
  public final TextView homeHeaderDonationTextview;

  @NonNull
  public final TextView homeHeaderDonationValueTextview;

  @NonNull
  public final TextView homeHeaderSubtitle;

  /**
   * Not looked up by ID: bind casts the root to fill it, so this field can never trigger the
   * missing-view error.
   */
  @NonNull
  public final ConstraintLayout statsLayout;

  private ItemHeaderCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeHeaderDistanceImageview, @NonNull RelativeLayout homeHeaderDistanceLayout,
      @NonNull TextView homeHeaderDistanceTextview, @NonNull TextView homeHeaderDistanceValueTextview,
      @NonNull ImageView homeHeaderDonationImageview, @NonNull RelativeLayout homeHeaderDonationLayout,
      @NonNull TextView homeHeaderDonationTextview, @NonNull TextView homeHeaderDonationValueTextview,
      @NonNull TextView homeHeaderSubtitle, @NonNull ConstraintLayout statsLayout) {
    this.rootView = rootView;
    this.homeHeaderDistanceImageview = homeHeaderDistanceImageview;
    this.homeHeaderDistanceLayout = homeHeaderDistanceLayout;
    this.homeHeaderDistanceTextview = homeHeaderDistanceTextview;
    this.homeHeaderDistanceValueTextview = homeHeaderDistanceValueTextview;
    this.homeHeaderDonationImageview = homeHeaderDonationImageview;
    this.homeHeaderDonationLayout = homeHeaderDonationLayout;
    this.homeHeaderDonationTextview = homeHeaderDonationTextview;
    this.homeHeaderDonationValueTextview = homeHeaderDonationValueTextview;
    this.homeHeaderSubtitle = homeHeaderSubtitle;
    this.statsLayout = statsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // own layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so matching LayoutParams are built, but attachToRoot stays false so the
    // inflated root is returned rather than the parent. Attaching is done below with addView.
    View root = inflater.inflate(R.layout.item_header_card, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A freshly inflated view goes through the same checks as a view supplied from outside.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants hold every required ID. Otherwise the
   * cast throws ClassCastException, or the method throws NullPointerException naming the absent
   * ID.
   */
  @NonNull
  public static ItemHeaderCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // id is set just before each lookup, so after a break it names exactly the view that was not
    // found. IDs after that one are never checked.
    missingId: {
      id = R.id.home_header_distance_imageview;
      ImageView homeHeaderDistanceImageview = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderDistanceImageview == null) {
        break missingId;
      }

      id = R.id.home_header_distance_layout;
      RelativeLayout homeHeaderDistanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderDistanceLayout == null) {
        break missingId;
      }

      id = R.id.home_header_distance_textview;
      TextView homeHeaderDistanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderDistanceTextview == null) {
        break missingId;
      }

      id = R.id.home_header_distance_value_textview;
      TextView homeHeaderDistanceValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderDistanceValueTextview == null) {
        break missingId;
      }

      id = R.id.home_header_donation_imageview;
      ImageView homeHeaderDonationImageview = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderDonationImageview == null) {
        break missingId;
      }

      id = R.id.home_header_donation_layout;
      RelativeLayout homeHeaderDonationLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderDonationLayout == null) {
        break missingId;
      }

      id = R.id.home_header_donation_textview;
      TextView homeHeaderDonationTextview = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderDonationTextview == null) {
        break missingId;
      }

      id = R.id.home_header_donation_value_textview;
      TextView homeHeaderDonationValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderDonationValueTextview == null) {
        break missingId;
      }

      id = R.id.home_header_subtitle;
      TextView homeHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderSubtitle == null) {
        break missingId;
      }

      // The stats layout is the root itself, reached by a cast rather than by an ID lookup.
      ConstraintLayout statsLayout = (ConstraintLayout) rootView;

      return new ItemHeaderCardBinding((ConstraintLayout) rootView, homeHeaderDistanceImageview,
          homeHeaderDistanceLayout, homeHeaderDistanceTextview, homeHeaderDistanceValueTextview,
          homeHeaderDonationImageview, homeHeaderDonationLayout, homeHeaderDonationTextview,
          homeHeaderDonationValueTextview, homeHeaderSubtitle, statsLayout);
    }
    // getResourceName returns the full package:type/entry form. For example, a missing subtitle
    // gives a message ending in id/home_header_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract: a caller either gets every
    // view or fails here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
