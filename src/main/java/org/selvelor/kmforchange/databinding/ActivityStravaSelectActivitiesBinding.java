/*
 * Binds the activity_strava_select_activities layout: the ConstraintLayout root, kept both as
 * rootView and as mainContainer, plus a Button, a RecyclerView and a TextView found by id beneath
 * it. inflate expands the layout and passes its root to bind. bind resolves the three ids in order
 * and either returns the binding or throws a NullPointerException naming the first absent id.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

public final class ActivityStravaSelectActivitiesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final Button stravaActivitiesButton;

  /**
   * The binding only supplies the RecyclerView; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView stravaActivitiesRecyclerview;

  @NonNull
  public final TextView stravaActivitiesSubtitle;

  private ActivityStravaSelectActivitiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainContainer, @NonNull Button stravaActivitiesButton,
      @NonNull RecyclerView stravaActivitiesRecyclerview,
      @NonNull TextView stravaActivitiesSubtitle) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.stravaActivitiesButton = stravaActivitiesButton;
    this.stravaActivitiesRecyclerview = stravaActivitiesRecyclerview;
    this.stravaActivitiesSubtitle = stravaActivitiesSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStravaSelectActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStravaSelectActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, is returned; the parent,
    // when given, only shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_strava_select_activities, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStravaSelectActivitiesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root doubles as mainContainer. This cast comes before every lookup, so a root of
      // another type fails with ClassCastException before any missing id is reported.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.strava_activities_button;
      Button stravaActivitiesButton = ViewBindings.findChildViewById(rootView, id);
      if (stravaActivitiesButton == null) {
        break missingId;
      }

      id = R.id.strava_activities_recyclerview;
      RecyclerView stravaActivitiesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (stravaActivitiesRecyclerview == null) {
        break missingId;
      }

      id = R.id.strava_activities_subtitle;
      TextView stravaActivitiesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (stravaActivitiesSubtitle == null) {
        break missingId;
      }

      return new ActivityStravaSelectActivitiesBinding((ConstraintLayout) rootView, mainContainer,
          stravaActivitiesButton, stravaActivitiesRecyclerview, stravaActivitiesSubtitle);
    }
    // Reached only via break. With strava_activities_subtitle missing, for example,
    // getResourceName yields a name ending in id/strava_activities_subtitle for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
