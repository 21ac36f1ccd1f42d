/*
 * Binds layout_no_data, a FrameLayout root with a loading LinearLayout and a no-data TextView
 * beneath it. inflate creates the layout and calls bind. bind looks up both children, throws
 * naming the first missing id, and otherwise builds the binding. The root is exposed twice,
 * through getRoot and through layoutNoData, and both point at the same FrameLayout.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

public final class LayoutNoDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyViewLoading;

  @NonNull
  public final TextView emptyViewNoData;

  /**
   * Same object as rootView; bind assigns it from the cast root instead of finding it by id.
   */
  @NonNull
  public final FrameLayout layoutNoData;

  private LayoutNoDataBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyViewLoading, @NonNull TextView emptyViewNoData,
      @NonNull FrameLayout layoutNoData) {
    this.rootView = rootView;
    this.emptyViewLoading = emptyViewLoading;
    this.emptyViewNoData = emptyViewNoData;
    this.layoutNoData = layoutNoData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached. With attachToParent true, parent must be non-null, and the
    // layout is added before bind checks its children.
    View root = inflater.inflate(R.layout.layout_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.empty_view_loading;
      LinearLayout emptyViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewLoading == null) {
        break missingId;
      }

      id = R.id.empty_view_no_data;
      TextView emptyViewNoData = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewNoData == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, so it is cast and reused. A root that is
      // not a FrameLayout fails here with ClassCastException before any message can name an id.
      FrameLayout layoutNoData = (FrameLayout) rootView;

      return new LayoutNoDataBinding((FrameLayout) rootView, emptyViewLoading, emptyViewNoData,
          layoutNoData);
    }
    // If the loading view were absent, for example, the message would name empty_view_loading in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
