/*
 * Binds a run summary layout with a ConstraintLayout root holding a header image, distance and
 * euros panels, a runs count and two guide views. Each panel is a nested ConstraintLayout with an
 * icon and a text, and the runs count has a label, a value and a background. The inflate overloads
 * build the tree from the layout resource and pass its root to bind. bind looks up all twelve
 * children by id in a fixed order and returns a binding whose fields never change, or stops at the
 * first missing one and throws naming it.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

/**
 * Built only inside bind via the private constructor, so each public field is non-null for the
 * binding's lifetime.
 */
public final class ViewRunSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline positions constrained siblings and draws nothing; it is still required here like
   * every other child.
   */
  @NonNull
  public final Guideline guidelineCenterHorizontal;

  /**
   * Held as a plain View, unlike guidelineCenterHorizontal, so only View methods are available
   * without a cast.
   */
  @NonNull
  public final View guidelineTopCircle;

  @NonNull
  public final ImageView runSummaryDistanceImageview;

  @NonNull
  public final ConstraintLayout runSummaryDistanceLayout;

  @NonNull
  public final TextView runSummaryDistanceTextview;

  @NonNull
  public final ImageView runSummaryEurosImageview;

  @NonNull
  public final ConstraintLayout runSummaryEurosLayout;

  @NonNull
  public final TextView runSummaryEurosTextview;

  /**
   * Typed as AppCompatImageView, more specific than the ImageView used for the distance and euros
   * icons, so the matching layout entry must be that class or a subclass or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView runSummaryHeaderImageview;

  @NonNull
  public final View runSummaryRunsBackground;

  @NonNull
  public final TextView runSummaryRunsLabelTextview;

  @NonNull
  public final TextView runSummaryRunsValueTextview;

  /**
   * Stores views that bind has already found; it does not check them.
   */
  private ViewRunSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCenterHorizontal, @NonNull View guidelineTopCircle,
      @NonNull ImageView runSummaryDistanceImageview,
      @NonNull ConstraintLayout runSummaryDistanceLayout,
      @NonNull TextView runSummaryDistanceTextview, @NonNull ImageView runSummaryEurosImageview,
      @NonNull ConstraintLayout runSummaryEurosLayout, @NonNull TextView runSummaryEurosTextview,
      @NonNull AppCompatImageView runSummaryHeaderImageview, @NonNull View runSummaryRunsBackground,
      @NonNull TextView runSummaryRunsLabelTextview, @NonNull TextView runSummaryRunsValueTextview) {
    this.rootView = rootView;
    this.guidelineCenterHorizontal = guidelineCenterHorizontal;
    this.guidelineTopCircle = guidelineTopCircle;
    this.runSummaryDistanceImageview = runSummaryDistanceImageview;
    this.runSummaryDistanceLayout = runSummaryDistanceLayout;
    this.runSummaryDistanceTextview = runSummaryDistanceTextview;
    this.runSummaryEurosImageview = runSummaryEurosImageview;
    this.runSummaryEurosLayout = runSummaryEurosLayout;
    this.runSummaryEurosTextview = runSummaryEurosTextview;
    this.runSummaryHeaderImageview = runSummaryHeaderImageview;
    this.runSummaryRunsBackground = runSummaryRunsBackground;
    this.runSummaryRunsLabelTextview = runSummaryRunsLabelTextview;
    this.runSummaryRunsValueTextview = runSummaryRunsValueTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRunSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, for callers that place the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRunSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater returns this layout's root, not parent; when attachToParent
    // is true the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_run_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRunSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this block with id naming the failed lookup, so order matters: a tree
    // lacking both run_summary_euros_layout and run_summary_runs_background is reported as missing
    // run_summary_euros_layout, the earlier of the two.
    missingId: {
      id = R.id.guideline_center_horizontal;
      // The generic lookup result is cast to the declared type on assignment, so a match of the
      // wrong class throws ClassCastException here rather than taking the null branch.
      Guideline guidelineCenterHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenterHorizontal == null) {
        break missingId;
      }

      id = R.id.guideline_top_circle;
      View guidelineTopCircle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTopCircle == null) {
        break missingId;
      }

      id = R.id.run_summary_distance_imageview;
      ImageView runSummaryDistanceImageview = ViewBindings.findChildViewById(rootView, id);
      if (runSummaryDistanceImageview == null) {
        break missingId;
      }

      id = R.id.run_summary_distance_layout;
      ConstraintLayout runSummaryDistanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (runSummaryDistanceLayout == null) {
        break missingId;
      }

      id = R.id.run_summary_distance_textview;
      TextView runSummaryDistanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (runSummaryDistanceTextview == null) {
        break missingId;
      }

      id = R.id.run_summary_euros_imageview;
      ImageView runSummaryEurosImageview = ViewBindings.findChildViewById(rootView, id);
      if (runSummaryEurosImageview == null) {
        break missingId;
      }

      id = R.id.run_summary_euros_layout;
      ConstraintLayout runSummaryEurosLayout = ViewBindings.findChildViewById(rootView, id);
      if (runSummaryEurosLayout == null) {
        break missingId;
      }

      id = R.id.run_summary_euros_textview;
      TextView runSummaryEurosTextview = ViewBindings.findChildViewById(rootView, id);
      if (runSummaryEurosTextview == null) {
        break missingId;
      }

      id = R.id.run_summary_header_imageview;
      AppCompatImageView runSummaryHeaderImageview = ViewBindings.findChildViewById(rootView, id);
      if (runSummaryHeaderImageview == null) {
        break missingId;
      }

      id = R.id.run_summary_runs_background;
      View runSummaryRunsBackground = ViewBindings.findChildViewById(rootView, id);
      if (runSummaryRunsBackground == null) {
        break missingId;
      }

      id = R.id.run_summary_runs_label_textview;
      TextView runSummaryRunsLabelTextview = ViewBindings.findChildViewById(rootView, id);
      if (runSummaryRunsLabelTextview == null) {
        break missingId;
      }

      id = R.id.run_summary_runs_value_textview;
      TextView runSummaryRunsValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (runSummaryRunsValueTextview == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ViewRunSummaryBinding((ConstraintLayout) rootView, guidelineCenterHorizontal,
          guidelineTopCircle, runSummaryDistanceImageview, runSummaryDistanceLayout,
          runSummaryDistanceTextview, runSummaryEurosImageview, runSummaryEurosLayout,
          runSummaryEurosTextview, runSummaryHeaderImageview, runSummaryRunsBackground,
          runSummaryRunsLabelTextview, runSummaryRunsValueTextview);
    }
    // getResourceName yields the full name, such as
    // "org.selvelor.kmforchange:id/run_summary_euros_textview", so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a tree missing only run_summary_runs_label_textview passes ten lookups, breaks
    // at the eleventh, and the ten views found are discarded with nothing constructed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
