/*
 * Binds item_strava_activity, a CardView row with name, date and distance texts, a divider, a logo
 * image and a selection CheckBox. inflate creates the layout and calls bind. bind resolves each
 * child by id, stops at the first absent one, and otherwise passes the views to the private
 * constructor. The root is stored twice, as rootView and as itemStravaActivity, and both refer to
 * one object.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

public final class ItemStravaActivityBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView dateTextview;

  @NonNull
  public final TextView distanceTextview;

  @NonNull
  public final View dividerView;

  /**
   * The same CardView as rootView; bind takes it from the root instead of looking it up by id.
   */
  @NonNull
  public final CardView itemStravaActivity;

  @NonNull
  public final TextView nameTextview;

  /**
   * Only the CheckBox view is bound here; this class neither reads nor stores its checked state.
   */
  @NonNull
  public final CheckBox selectCheckbox;

  @NonNull
  public final ImageView stravaLogo;

  private ItemStravaActivityBinding(@NonNull CardView rootView, @NonNull TextView dateTextview,
      @NonNull TextView distanceTextview, @NonNull View dividerView,
      @NonNull CardView itemStravaActivity, @NonNull TextView nameTextview,
      @NonNull CheckBox selectCheckbox, @NonNull ImageView stravaLogo) {
    this.rootView = rootView;
    this.dateTextview = dateTextview;
    this.distanceTextview = distanceTextview;
    this.dividerView = dividerView;
    this.itemStravaActivity = itemStravaActivity;
    this.nameTextview = nameTextview;
    this.selectCheckbox = selectCheckbox;
    this.stravaLogo = stravaLogo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStravaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStravaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The card is inflated unattached so the root is returned. If attachToParent is true, parent
    // must not be null, and the add happens before bind can fail.
    View root = inflater.inflate(R.layout.item_strava_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStravaActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.date_textview;
      TextView dateTextview = ViewBindings.findChildViewById(rootView, id);
      if (dateTextview == null) {
        break missingId;
      }

      id = R.id.distance_textview;
      TextView distanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextview == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root, so the root's own id could never be
      // found; the root is cast and reused instead. No id is set for this step, so a wrong root
      // type fails with ClassCastException, not a missing-view message.
      CardView itemStravaActivity = (CardView) rootView;

      id = R.id.name_textview;
      TextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      id = R.id.select_checkbox;
      CheckBox selectCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckbox == null) {
        break missingId;
      }

      id = R.id.strava_logo;
      ImageView stravaLogo = ViewBindings.findChildViewById(rootView, id);
      if (stravaLogo == null) {
        break missingId;
      }

      // rootView is passed again as the first argument, so getRoot and itemStravaActivity return
      // the identical instance.
      return new ItemStravaActivityBinding((CardView) rootView, dateTextview, distanceTextview,
          dividerView, itemStravaActivity, nameTextview, selectCheckbox, stravaLogo);
    }
    // If the CheckBox were absent, for example, the message would name select_checkbox as
    // package:id/select_checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
