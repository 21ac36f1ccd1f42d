/*
 * Holds typed references to the six child views of the activity_strava_synchronized_activities
 * layout, plus its RelativeLayout root. Callers get an instance from one of the inflate overloads,
 * which inflate the layout and pass the root to bind, or they call bind directly on a tree that is
 * already inflated. bind looks up the children by id in a fixed order and builds the object only
 * when every lookup succeeds. The first absent view ends the search with a NullPointerException
 * that names its resource.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

public final class ActivityStravaSynchronizedActivitiesBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot. bind casts whatever root it receives to
   * RelativeLayout, so a layout with any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView stravaSynchronizedCompanyLogoImageview;

  @NonNull
  public final TextView stravaSynchronizedMessageTextview;

  @NonNull
  public final ImageView stravaSynchronizedStravaImageview;

  @NonNull
  public final TextView stravaSynchronizedSuccessTextview;

  @NonNull
  public final TextView stravaSynchronizedValueTextview;

  private ActivityStravaSynchronizedActivitiesBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView scrollView, @NonNull ImageView stravaSynchronizedCompanyLogoImageview,
      @NonNull TextView stravaSynchronizedMessageTextview,
      @NonNull ImageView stravaSynchronizedStravaImageview,
      @NonNull TextView stravaSynchronizedSuccessTextview,
      @NonNull TextView stravaSynchronizedValueTextview) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.stravaSynchronizedCompanyLogoImageview = stravaSynchronizedCompanyLogoImageview;
    this.stravaSynchronizedMessageTextview = stravaSynchronizedMessageTextview;
    this.stravaSynchronizedStravaImageview = stravaSynchronizedStravaImageview;
    this.stravaSynchronizedSuccessTextview = stravaSynchronizedSuccessTextview;
    this.stravaSynchronizedValueTextview = stravaSynchronizedValueTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStravaSynchronizedActivitiesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStravaSynchronizedActivitiesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is kept false so the call returns the inflated root itself rather than the parent, and that
    // root is the view bind expects.
    View root = inflater.inflate(R.layout.activity_strava_synchronized_activities, parent, false);
    // When attachToParent is true, parent must not be null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStravaSynchronizedActivitiesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below breaks out of this labelled block on a miss and skips the return. id still
    // holds the id that failed, so the message after the block names the first missing view in
    // lookup order.
    missingId: {
      id = R.id.scrollView;
      // findChildViewById searches only the descendants of rootView, so the root itself never
      // matches an id here.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.strava_synchronized_company_logo_imageview;
      ImageView stravaSynchronizedCompanyLogoImageview = ViewBindings.findChildViewById(rootView, id);
      if (stravaSynchronizedCompanyLogoImageview == null) {
        break missingId;
      }

      id = R.id.strava_synchronized_message_textview;
      TextView stravaSynchronizedMessageTextview = ViewBindings.findChildViewById(rootView, id);
      if (stravaSynchronizedMessageTextview == null) {
        break missingId;
      }

      id = R.id.strava_synchronized_strava_imageview;
      ImageView stravaSynchronizedStravaImageview = ViewBindings.findChildViewById(rootView, id);
      if (stravaSynchronizedStravaImageview == null) {
        break missingId;
      }

      id = R.id.strava_synchronized_success_textview;
      TextView stravaSynchronizedSuccessTextview = ViewBindings.findChildViewById(rootView, id);
      if (stravaSynchronizedSuccessTextview == null) {
        break missingId;
      }

      id = R.id.strava_synchronized_value_textview;
      TextView stravaSynchronizedValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (stravaSynchronizedValueTextview == null) {
        break missingId;
      }

      // Reached only after all six lookups returned a view.
      return new ActivityStravaSynchronizedActivitiesBinding((RelativeLayout) rootView, scrollView,
          stravaSynchronizedCompanyLogoImageview, stravaSynchronizedMessageTextview,
          stravaSynchronizedStravaImageview, stravaSynchronizedSuccessTextview,
          stravaSynchronizedValueTextview);
    }
    // getResourceName turns the failing int id into its full resource name, so a missing scroll
    // view is reported by the name of R.id.scrollView rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
