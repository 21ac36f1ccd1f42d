/*
 * Holds typed references to the fifteen child views of the activity_result_run layout, whose root
 * must be a RelativeLayout. The inflate overloads expand the layout and hand its root to bind.
 * bind looks up each child by id in a fixed order and either builds the binding or throws, naming
 * the first id it could not find. Callers then reach the views through the public final fields and
 * the root through getRoot; no field reference changes after construction.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.ui.widget.IndicatorView;

public final class ActivityResultRunBinding implements ViewBinding {
  /**
   * The inflated root view itself, kept private and exposed through getRoot; every other field is
   * a descendant found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView companyLogoImageview;

  @NonNull
  public final ImageView companyLogoPlaceholder;

  @NonNull
  public final TextView congratulation;

  /**
   * The three IndicatorView fields (distance, duration, pace) use the custom widget type, so a
   * view with that id of another class would fail the implicit cast in bind.
   */
  @NonNull
  public final IndicatorView distanceIndicator;

  @NonNull
  public final IndicatorView durationIndicator;

  @NonNull
  public final TextView incorrectDistance;

  @NonNull
  public final TextView messageTextview;

  @NonNull
  public final IndicatorView paceIndicator;

  @NonNull
  public final TextView projectAlreadyCollected;

  @NonNull
  public final ImageView projectBanner;

  @NonNull
  public final RelativeLayout projectBannerContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout statsLayout;

  @NonNull
  public final ImageView stravaImageview;

  @NonNull
  public final TextView valueTextview;

  /**
   * Private, so bind is the only way to build an instance, and by then every argument has already
   * been checked for null.
   */
  private ActivityResultRunBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView companyLogoImageview, @NonNull ImageView companyLogoPlaceholder,
      @NonNull TextView congratulation, @NonNull IndicatorView distanceIndicator,
      @NonNull IndicatorView durationIndicator, @NonNull TextView incorrectDistance,
      @NonNull TextView messageTextview, @NonNull IndicatorView paceIndicator,
      @NonNull TextView projectAlreadyCollected, @NonNull ImageView projectBanner,
      @NonNull RelativeLayout projectBannerContainer, @NonNull ScrollView scrollView,
      @NonNull LinearLayout statsLayout, @NonNull ImageView stravaImageview,
      @NonNull TextView valueTextview) {
    this.rootView = rootView;
    this.companyLogoImageview = companyLogoImageview;
    this.companyLogoPlaceholder = companyLogoPlaceholder;
    this.congratulation = congratulation;
    this.distanceIndicator = distanceIndicator;
    this.durationIndicator = durationIndicator;
    this.incorrectDistance = incorrectDistance;
    this.messageTextview = messageTextview;
    this.paceIndicator = paceIndicator;
    this.projectAlreadyCollected = projectAlreadyCollected;
    this.projectBanner = projectBanner;
    this.projectBannerContainer = projectBannerContainer;
    this.scrollView = scrollView;
    this.statsLayout = statsLayout;
    this.stravaImageview = stravaImageview;
    this.valueTextview = valueTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root that need a parent's LayoutParams
   * are not applied, and nothing is attached.
   */
  @NonNull
  public static ActivityResultRunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultRunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the inflated root; the parent is still used to build the root's
    // LayoutParams, and the view is added by hand below.
    View root = inflater.inflate(R.layout.activity_result_run, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultRunBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in the order of the constructor parameters, and when several ids are missing
    // only the first is reported. For example, if both congratulation and value_textview are
    // absent, the message names congratulation.
    missingId: {
      id = R.id.company_logo_imageview;
      ImageView companyLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (companyLogoImageview == null) {
        break missingId;
      }

      id = R.id.company_logo_placeholder;
      ImageView companyLogoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (companyLogoPlaceholder == null) {
        break missingId;
      }

      id = R.id.congratulation;
      TextView congratulation = ViewBindings.findChildViewById(rootView, id);
      if (congratulation == null) {
        break missingId;
      }

      id = R.id.distance_indicator;
      IndicatorView distanceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (distanceIndicator == null) {
        break missingId;
      }

      id = R.id.duration_indicator;
      IndicatorView durationIndicator = ViewBindings.findChildViewById(rootView, id);
      if (durationIndicator == null) {
        break missingId;
      }

      id = R.id.incorrect_distance;
      TextView incorrectDistance = ViewBindings.findChildViewById(rootView, id);
      if (incorrectDistance == null) {
        break missingId;
      }

      id = R.id.message_textview;
      TextView messageTextview = ViewBindings.findChildViewById(rootView, id);
      if (messageTextview == null) {
        break missingId;
      }

      id = R.id.pace_indicator;
      IndicatorView paceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (paceIndicator == null) {
        break missingId;
      }

      id = R.id.project_already_collected;
      TextView projectAlreadyCollected = ViewBindings.findChildViewById(rootView, id);
      if (projectAlreadyCollected == null) {
        break missingId;
      }

      id = R.id.project_banner;
      ImageView projectBanner = ViewBindings.findChildViewById(rootView, id);
      if (projectBanner == null) {
        break missingId;
      }

      id = R.id.project_banner_container;
      RelativeLayout projectBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (projectBannerContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stats_layout;
      LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
      if (statsLayout == null) {
        break missingId;
      }

      id = R.id.strava_imageview;
      ImageView stravaImageview = ViewBindings.findChildViewById(rootView, id);
      if (stravaImageview == null) {
        break missingId;
      }

      id = R.id.value_textview;
      TextView valueTextview = ViewBindings.findChildViewById(rootView, id);
      if (valueTextview == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActivityResultRunBinding((RelativeLayout) rootView, companyLogoImageview,
          companyLogoPlaceholder, congratulation, distanceIndicator, durationIndicator,
          incorrectDistance, messageTextview, paceIndicator, projectAlreadyCollected, projectBanner,
          projectBannerContainer, scrollView, statsLayout, stravaImageview, valueTextview);
    }
    // Runs only after a break, since the block otherwise returns. getResourceName turns the
    // numeric id into a readable name of the form package:id/entry, e.g. one ending in
    // id/project_banner when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent required view therefore surfaces as a NullPointerException at bind time rather
    // than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
