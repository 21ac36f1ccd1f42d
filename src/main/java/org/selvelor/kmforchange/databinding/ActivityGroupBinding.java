/*
 * Typed holder for the group screen layout, whose only bound view is its LinearLayout root.
 * inflate builds the tree unattached, and bind wraps the root without any id lookups.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.selvelor.kmforchange.R;

public final class ActivityGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainContainer;

  private ActivityGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainContainer) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missingId block; the only check is an explicit null test
    // on the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mainContainer is the cast root, so it and rootView are the same object; a root of any other
    // type throws ClassCastException.
    LinearLayout mainContainer = (LinearLayout) rootView;

    return new ActivityGroupBinding((LinearLayout) rootView, mainContainer);
  }
}
