/*
 * Holds typed references to the views of the share layout, so callers reach them without repeated
 * ID lookups. A binding is made by inflating the layout through one of the two inflate methods or
 * by binding a root that is already inflated. Both paths end in bind, which resolves every child
 * by ID and passes them to the private constructor. The root must be a RelativeLayout and must
 * contain all fifteen listed child IDs; otherwise bind throws rather than return a partial
 * binding.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

public final class ViewShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImageview;

  @NonNull
  public final TextView charityTextview;

  @NonNull
  public final TextView distanceValueTextview;

  /**
   * Typed as a plain View, so any view class carrying this ID satisfies the binding.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final RelativeLayout donationValueLayout;

  @NonNull
  public final TextView donationValueTextview;

  @NonNull
  public final TextView durationValueTextview;

  @NonNull
  public final ImageView firstDividerView;

  @NonNull
  public final ImageView icDistance;

  @NonNull
  public final ImageView icDonation;

  @NonNull
  public final ImageView icDuration;

  @NonNull
  public final ImageView logoKmIv;

  @NonNull
  public final TextView projectTextview;

  @NonNull
  public final LinearLayout runLayout;

  @NonNull
  public final ImageView secondDividerView;

  /**
   * Reached only through bind, which has already found every argument, so all the NonNull fields
   * end up set.
   */
  private ViewShareBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backgroundImageview,
      @NonNull TextView charityTextview, @NonNull TextView distanceValueTextview,
      @NonNull View dividerView, @NonNull RelativeLayout donationValueLayout,
      @NonNull TextView donationValueTextview, @NonNull TextView durationValueTextview,
      @NonNull ImageView firstDividerView, @NonNull ImageView icDistance,
      @NonNull ImageView icDonation, @NonNull ImageView icDuration, @NonNull ImageView logoKmIv,
      @NonNull TextView projectTextview, @NonNull LinearLayout runLayout,
      @NonNull ImageView secondDividerView) {
    this.rootView = rootView;
    this.backgroundImageview = backgroundImageview;
    this.charityTextview = charityTextview;
    this.distanceValueTextview = distanceValueTextview;
    this.dividerView = dividerView;
    this.donationValueLayout = donationValueLayout;
    this.donationValueTextview = donationValueTextview;
    this.durationValueTextview = durationValueTextview;
    this.firstDividerView = firstDividerView;
    this.icDistance = icDistance;
    this.icDonation = icDonation;
    this.icDuration = icDuration;
    this.logoKmIv = logoKmIv;
    this.projectTextview = projectTextview;
    this.runLayout = runLayout;
    this.secondDividerView = secondDividerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against a
    // container and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added afterwards. Otherwise
    // inflate would return the parent rather than the layout's own root, which bind needs to cast.
    View root = inflater.inflate(R.layout.view_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. Because id always
    // holds the last ID tried, a break leaves it naming the missing view.
    missingId: {
      id = R.id.background_imageview;
      // findChildViewById searches the descendants of rootView; null means no view with that ID
      // exists there.
      ImageView backgroundImageview = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageview == null) {
        break missingId;
      }

      id = R.id.charity_textview;
      TextView charityTextview = ViewBindings.findChildViewById(rootView, id);
      if (charityTextview == null) {
        break missingId;
      }

      id = R.id.distance_value_textview;
      TextView distanceValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (distanceValueTextview == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.donation_value_layout;
      RelativeLayout donationValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (donationValueLayout == null) {
        break missingId;
      }

      id = R.id.donation_value_textview;
      TextView donationValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (donationValueTextview == null) {
        break missingId;
      }

      id = R.id.duration_value_textview;
      TextView durationValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (durationValueTextview == null) {
        break missingId;
      }

      id = R.id.first_divider_view;
      ImageView firstDividerView = ViewBindings.findChildViewById(rootView, id);
      if (firstDividerView == null) {
        break missingId;
      }

      id = R.id.ic_distance;
      ImageView icDistance = ViewBindings.findChildViewById(rootView, id);
      if (icDistance == null) {
        break missingId;
      }

      id = R.id.ic_donation;
      ImageView icDonation = ViewBindings.findChildViewById(rootView, id);
      if (icDonation == null) {
        break missingId;
      }

      id = R.id.ic_duration;
      ImageView icDuration = ViewBindings.findChildViewById(rootView, id);
      if (icDuration == null) {
        break missingId;
      }

      id = R.id.logo_km_iv;
      ImageView logoKmIv = ViewBindings.findChildViewById(rootView, id);
      if (logoKmIv == null) {
        break missingId;
      }

      id = R.id.project_textview;
      TextView projectTextview = ViewBindings.findChildViewById(rootView, id);
      if (projectTextview == null) {
        break missingId;
      }

      id = R.id.run_layout;
      LinearLayout runLayout = ViewBindings.findChildViewById(rootView, id);
      if (runLayout == null) {
        break missingId;
      }

      id = R.id.second_divider_view;
      ImageView secondDividerView = ViewBindings.findChildViewById(rootView, id);
      if (secondDividerView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ViewShareBinding((RelativeLayout) rootView, backgroundImageview, charityTextview,
          distanceValueTextview, dividerView, donationValueLayout, donationValueTextview,
          durationValueTextview, firstDividerView, icDistance, icDonation, icDuration, logoKmIv,
          projectTextview, runLayout, secondDividerView);
    }
    // getResourceName gives the full package, type and entry name of the ID, so the message points
    // at the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
