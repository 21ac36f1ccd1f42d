/*
 * Typed holder for the power-saver instructions layout, whose root is a LinearLayout with one
 * required TextView child. inflate creates the tree unattached and passes it to bind. bind returns
 * the binding when configure_power_saver_instructions is found and otherwise throws a
 * NullPointerException naming that id.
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

public final class ActivityConfigurePowerSaverBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout. bind casts only after the lookup succeeds, so a root of
   * another type throws ClassCastException only when the TextView exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView configurePowerSaverInstructions;

  private ActivityConfigurePowerSaverBinding(@NonNull LinearLayout rootView,
      @NonNull TextView configurePowerSaverInstructions) {
    this.rootView = rootView;
    this.configurePowerSaverInstructions = configurePowerSaverInstructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigurePowerSaverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigurePowerSaverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here; any attaching is done by addView, so bind gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_configure_power_saver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigurePowerSaverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.configure_power_saver_instructions;
      TextView configurePowerSaverInstructions = ViewBindings.findChildViewById(rootView, id);
      if (configurePowerSaverInstructions == null) {
        break missingId;
      }

      return new ActivityConfigurePowerSaverBinding((LinearLayout) rootView,
          configurePowerSaverInstructions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
