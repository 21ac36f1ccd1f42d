/*
 * Binds the activity_strava_select_project layout, whose root must be a LinearLayout, to its
 * single TextView child. inflate expands the layout and hands the root to bind, which either
 * builds the binding or throws naming the missing id.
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

public final class ActivityStravaSelectProjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child reference; bind refuses to build the binding without it.
   */
  @NonNull
  public final TextView stravaSynchronizedMessageTextview;

  private ActivityStravaSelectProjectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stravaSynchronizedMessageTextview) {
    this.rootView = rootView;
    this.stravaSynchronizedMessageTextview = stravaSynchronizedMessageTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStravaSelectProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStravaSelectProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the result. When attachToParent is true, the root is added
    // to parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_strava_select_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStravaSelectProjectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With a single lookup, a failure here always reports this id, as a name ending in
      // id/strava_synchronized_message_textview.
      id = R.id.strava_synchronized_message_textview;
      TextView stravaSynchronizedMessageTextview = ViewBindings.findChildViewById(rootView, id);
      if (stravaSynchronizedMessageTextview == null) {
        break missingId;
      }

      // The cast to LinearLayout runs after the lookup, so a missing child is reported before a
      // wrongly typed root would raise ClassCastException.
      return new ActivityStravaSelectProjectBinding((LinearLayout) rootView,
          stravaSynchronizedMessageTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
