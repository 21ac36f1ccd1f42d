/*
 * Wraps an inflated run-in-progress layout and holds typed references to its distance, duration
 * and pace text, its pause, play and stop buttons with their labels, and its layout containers.
 * The inflate overloads build the view tree from the layout resource and pass its root to bind.
 * bind looks up every required child and either returns a binding or throws if one is absent. The
 * binding does not change once built, so callers read the public fields and getRoot rather than
 * searching the tree again.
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

/**
 * Instances exist only through bind, reached directly or via inflate, because the constructor is
 * private; this guarantees every field is non-null.
 */
public final class LayoutRunInProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View runCenterView;

  @NonNull
  public final TextView runDistance;

  @NonNull
  public final TextView runDistanceUnit;

  @NonNull
  public final View runDivider;

  @NonNull
  public final TextView runDuration;

  @NonNull
  public final RelativeLayout runInProgressCompanyLayout;

  @NonNull
  public final ImageView runInProgressCompanyLogo;

  @NonNull
  public final LinearLayout runLayoutButtons;

  @NonNull
  public final LinearLayout runLayoutButtonsLabels;

  /**
   * Not a looked-up child: bind fills it by casting the root itself, so this field and getRoot
   * return one object.
   */
  @NonNull
  public final RelativeLayout runLayoutRunning;

  @NonNull
  public final TextView runPace;

  @NonNull
  public final ImageView runPauseButton;

  @NonNull
  public final TextView runPauseLabel;

  @NonNull
  public final ImageView runPlayButton;

  @NonNull
  public final TextView runPlayLabel;

  @NonNull
  public final ImageView runStopButton;

  @NonNull
  public final TextView runStopLabel;

  /**
   * Stores the views bind has already located; it does no checks of its own.
   */
  private LayoutRunInProgressBinding(@NonNull RelativeLayout rootView, @NonNull View runCenterView,
      @NonNull TextView runDistance, @NonNull TextView runDistanceUnit, @NonNull View runDivider,
      @NonNull TextView runDuration, @NonNull RelativeLayout runInProgressCompanyLayout,
      @NonNull ImageView runInProgressCompanyLogo, @NonNull LinearLayout runLayoutButtons,
      @NonNull LinearLayout runLayoutButtonsLabels, @NonNull RelativeLayout runLayoutRunning,
      @NonNull TextView runPace, @NonNull ImageView runPauseButton, @NonNull TextView runPauseLabel,
      @NonNull ImageView runPlayButton, @NonNull TextView runPlayLabel,
      @NonNull ImageView runStopButton, @NonNull TextView runStopLabel) {
    this.rootView = rootView;
    this.runCenterView = runCenterView;
    this.runDistance = runDistance;
    this.runDistanceUnit = runDistanceUnit;
    this.runDivider = runDivider;
    this.runDuration = runDuration;
    this.runInProgressCompanyLayout = runInProgressCompanyLayout;
    this.runInProgressCompanyLogo = runInProgressCompanyLogo;
    this.runLayoutButtons = runLayoutButtons;
    this.runLayoutButtonsLabels = runLayoutButtonsLabels;
    this.runLayoutRunning = runLayoutRunning;
    this.runPace = runPace;
    this.runPauseButton = runPauseButton;
    this.runPauseLabel = runPauseLabel;
    this.runPlayButton = runPlayButton;
    this.runPlayLabel = runPlayLabel;
    this.runStopButton = runStopButton;
    this.runStopLabel = runStopLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRunInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against a container
    // and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRunInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent,
    // which bind needs; any attaching is then done by hand.
    View root = inflater.inflate(R.layout.layout_run_in_progress, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRunInProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and falls through to the throw below, with
    // id still holding the first id whose lookup failed. Lookups run in this fixed order, so if
    // both run_pace and run_stop_label are absent the message names run_pace.
    missingId: {
      id = R.id.run_center_view;
      // ViewBindings.findChildViewById searches below rootView rather than matching rootView
      // itself, and returns null instead of throwing when nothing matches.
      View runCenterView = ViewBindings.findChildViewById(rootView, id);
      if (runCenterView == null) {
        break missingId;
      }

      id = R.id.run_distance;
      TextView runDistance = ViewBindings.findChildViewById(rootView, id);
      if (runDistance == null) {
        break missingId;
      }

      id = R.id.run_distance_unit;
      TextView runDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (runDistanceUnit == null) {
        break missingId;
      }

      id = R.id.run_divider;
      View runDivider = ViewBindings.findChildViewById(rootView, id);
      if (runDivider == null) {
        break missingId;
      }

      id = R.id.run_duration;
      TextView runDuration = ViewBindings.findChildViewById(rootView, id);
      if (runDuration == null) {
        break missingId;
      }

      id = R.id.run_in_progress_company_layout;
      RelativeLayout runInProgressCompanyLayout = ViewBindings.findChildViewById(rootView, id);
      if (runInProgressCompanyLayout == null) {
        break missingId;
      }

      id = R.id.run_in_progress_company_logo;
      ImageView runInProgressCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (runInProgressCompanyLogo == null) {
        break missingId;
      }

      id = R.id.run_layout_buttons;
      LinearLayout runLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (runLayoutButtons == null) {
        break missingId;
      }

      id = R.id.run_layout_buttons_labels;
      LinearLayout runLayoutButtonsLabels = ViewBindings.findChildViewById(rootView, id);
      if (runLayoutButtonsLabels == null) {
        break missingId;
      }

      // The root is this view, so it is cast rather than looked up, and no id is recorded; a root
      // that is not a RelativeLayout fails here with ClassCastException instead of the
      // missing-view message.
      RelativeLayout runLayoutRunning = (RelativeLayout) rootView;

      id = R.id.run_pace;
      TextView runPace = ViewBindings.findChildViewById(rootView, id);
      if (runPace == null) {
        break missingId;
      }

      id = R.id.run_pause_button;
      ImageView runPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (runPauseButton == null) {
        break missingId;
      }

      id = R.id.run_pause_label;
      TextView runPauseLabel = ViewBindings.findChildViewById(rootView, id);
      if (runPauseLabel == null) {
        break missingId;
      }

      id = R.id.run_play_button;
      ImageView runPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (runPlayButton == null) {
        break missingId;
      }

      id = R.id.run_play_label;
      TextView runPlayLabel = ViewBindings.findChildViewById(rootView, id);
      if (runPlayLabel == null) {
        break missingId;
      }

      id = R.id.run_stop_button;
      ImageView runStopButton = ViewBindings.findChildViewById(rootView, id);
      if (runStopButton == null) {
        break missingId;
      }

      id = R.id.run_stop_label;
      TextView runStopLabel = ViewBindings.findChildViewById(rootView, id);
      if (runStopLabel == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded, so each argument is non-null; the first
      // argument and runLayoutRunning are the same root object.
      return new LayoutRunInProgressBinding((RelativeLayout) rootView, runCenterView, runDistance,
          runDistanceUnit, runDivider, runDuration, runInProgressCompanyLayout,
          runInProgressCompanyLogo, runLayoutButtons, runLayoutButtonsLabels, runLayoutRunning,
          runPace, runPauseButton, runPauseLabel, runPlayButton, runPlayLabel, runStopButton,
          runStopLabel);
    }
    // Reports the resource entry name, such as "org.selvelor.kmforchange:id/run_pace", instead
    // of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a tree lacking run_pause_button passes the first ten lookups, breaks at the
    // eleventh, and the views already found are dropped with nothing constructed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
