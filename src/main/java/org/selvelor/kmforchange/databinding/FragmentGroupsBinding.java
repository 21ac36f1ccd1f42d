/*
 * Binds the groups list layout, made of a LinearLayout root and one required RecyclerView found by
 * id, with the root also exposed as mainContainer. inflate builds the tree and defers to bind.
 * bind throws an exception naming the id if the list is absent.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

/**
 * A view binding for the layout/fragment_groups.xml layout file
 */
public final class FragmentGroupsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind sets no adapter or layout manager on this list.
   */
  @NonNull
  public final RecyclerView groupsRecyclerview;

  /**
   * Same object as the root that getRoot returns; bind fills it by casting, not by lookup.
   */
  @NonNull
  public final LinearLayout mainContainer;

  private FragmentGroupsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView groupsRecyclerview, @NonNull LinearLayout mainContainer) {
    this.rootView = rootView;
    this.groupsRecyclerview = groupsRecyclerview;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.groups_recyclerview;
      RecyclerView groupsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (groupsRecyclerview == null) {
        break missingId;
      }

      // The root is cast only after the list is found, so a missing list is reported before a
      // wrong root type could throw ClassCastException.
      LinearLayout mainContainer = (LinearLayout) rootView;

      return new FragmentGroupsBinding((LinearLayout) rootView, groupsRecyclerview, mainContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
