/*
 * Binds the activity_run layout: a RelativeLayout root, eight views found by id beneath it, and
 * one included layout wrapped in its own LayoutRunInProgressBinding. inflate expands the layout
 * and passes the root to bind. bind resolves each id in turn and builds the binding, or throws
 * naming the first id it could not find. The root is stored twice, as rootView and as
 * mainContainer, so both refer to the same object.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

public final class ActivityRunBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final ImageView runBackground;

  @NonNull
  public final ImageView runCompanyLogo;

  @NonNull
  public final ImageView runInProgressBackground;

  @NonNull
  public final ImageView runLaunchButton;

  @NonNull
  public final TextView runLaunchLabel;

  /**
   * A nested binding, not a View; the views of the included layout are reached through its own
   * fields.
   */
  @NonNull
  public final LayoutRunInProgressBinding runLayoutRunning;

  @NonNull
  public final ProgressBar runProgressBar;

  @NonNull
  public final TextView runProgressTimer;

  @NonNull
  public final TextView runSponsoredBy;

  private ActivityRunBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainContainer, @NonNull ImageView runBackground,
      @NonNull ImageView runCompanyLogo, @NonNull ImageView runInProgressBackground,
      @NonNull ImageView runLaunchButton, @NonNull TextView runLaunchLabel,
      @NonNull LayoutRunInProgressBinding runLayoutRunning, @NonNull ProgressBar runProgressBar,
      @NonNull TextView runProgressTimer, @NonNull TextView runSponsoredBy) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.runBackground = runBackground;
    this.runCompanyLogo = runCompanyLogo;
    this.runInProgressBackground = runInProgressBackground;
    this.runLaunchButton = runLaunchButton;
    this.runLaunchLabel = runLaunchLabel;
    this.runLayoutRunning = runLayoutRunning;
    this.runProgressBar = runProgressBar;
    this.runProgressTimer = runProgressTimer;
    this.runSponsoredBy = runSponsoredBy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment; the caller is left to place getRoot()
   * in a window or container.
   */
  @NonNull
  public static ActivityRunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root. The parent, if any, only supplies
    // LayoutParams, and the view is attached explicitly below when asked.
    View root = inflater.inflate(R.layout.activity_run, parent, false);
    // attachToParent true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRunBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException before a missing id could be reported.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.run_background;
      ImageView runBackground = ViewBindings.findChildViewById(rootView, id);
      if (runBackground == null) {
        break missingId;
      }

      id = R.id.run_company_logo;
      ImageView runCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (runCompanyLogo == null) {
        break missingId;
      }

      id = R.id.run_in_progress_background;
      ImageView runInProgressBackground = ViewBindings.findChildViewById(rootView, id);
      if (runInProgressBackground == null) {
        break missingId;
      }

      id = R.id.run_launch_button;
      ImageView runLaunchButton = ViewBindings.findChildViewById(rootView, id);
      if (runLaunchButton == null) {
        break missingId;
      }

      id = R.id.run_launch_label;
      TextView runLaunchLabel = ViewBindings.findChildViewById(rootView, id);
      if (runLaunchLabel == null) {
        break missingId;
      }

      id = R.id.run_layout_running;
      // Looked up as a plain View, and only its absence is checked here. It is then passed to
      // LayoutRunInProgressBinding.bind, and the field keeps the resulting binding.
      View runLayoutRunning = ViewBindings.findChildViewById(rootView, id);
      if (runLayoutRunning == null) {
        break missingId;
      }
      LayoutRunInProgressBinding binding_runLayoutRunning = LayoutRunInProgressBinding.bind(runLayoutRunning);

      id = R.id.run_progress_bar;
      ProgressBar runProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (runProgressBar == null) {
        break missingId;
      }

      id = R.id.run_progress_timer;
      TextView runProgressTimer = ViewBindings.findChildViewById(rootView, id);
      if (runProgressTimer == null) {
        break missingId;
      }

      id = R.id.run_sponsored_by;
      TextView runSponsoredBy = ViewBindings.findChildViewById(rootView, id);
      if (runSponsoredBy == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the same root reference fills both rootView
      // and mainContainer.
      return new ActivityRunBinding((RelativeLayout) rootView, mainContainer, runBackground,
          runCompanyLogo, runInProgressBackground, runLaunchButton, runLaunchLabel,
          binding_runLayoutRunning, runProgressBar, runProgressTimer, runSponsoredBy);
    }
    // Reached only via break. The resource name, of the form package:id/entry, says which id was
    // absent, e.g. one ending in id/run_progress_timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
