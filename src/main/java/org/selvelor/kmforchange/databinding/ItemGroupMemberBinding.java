/*
 * Binds the item_group_member layout to twelve view references: the ConstraintLayout root plus
 * eleven children, namely two ConstraintLayout containers, two ImageViews, four TextViews, a Flow
 * helper and two Guidelines. inflate builds the tree and calls bind, which searches under the root
 * in a fixed order and builds the binding only once all eleven have been found. A missing child
 * stops the search and raises a NullPointerException naming its id.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

public final class ItemGroupMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two container fields are ConstraintLayouts found by id like any leaf view, and they are
   * separate objects from rootView.
   */
  @NonNull
  public final ConstraintLayout groupMemberDistanceContainer;

  @NonNull
  public final ImageView groupMemberDistanceImageview;

  @NonNull
  public final TextView groupMemberDistanceTextview;

  @NonNull
  public final ConstraintLayout groupMemberEurosContainer;

  @NonNull
  public final ImageView groupMemberEurosImageview;

  @NonNull
  public final TextView groupMemberEurosTextview;

  /**
   * Typed as the constraintlayout Flow helper; bind requires a view of that class under
   * group_member_flexboxlayout or the assignment fails with a ClassCastException.
   */
  @NonNull
  public final Flow groupMemberFlexboxlayout;

  @NonNull
  public final TextView groupMemberName;

  @NonNull
  public final TextView groupMemberTagYourself;

  /**
   * left_guideline and right_guideline are the same ids used in item_group; lookups are confined
   * to this root, so the shared names cause no clash.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * Private constructor; its twelve arguments arrive from bind in the same order as the fields.
   */
  private ItemGroupMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout groupMemberDistanceContainer,
      @NonNull ImageView groupMemberDistanceImageview,
      @NonNull TextView groupMemberDistanceTextview,
      @NonNull ConstraintLayout groupMemberEurosContainer,
      @NonNull ImageView groupMemberEurosImageview, @NonNull TextView groupMemberEurosTextview,
      @NonNull Flow groupMemberFlexboxlayout, @NonNull TextView groupMemberName,
      @NonNull TextView groupMemberTagYourself, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.groupMemberDistanceContainer = groupMemberDistanceContainer;
    this.groupMemberDistanceImageview = groupMemberDistanceImageview;
    this.groupMemberDistanceTextview = groupMemberDistanceTextview;
    this.groupMemberEurosContainer = groupMemberEurosContainer;
    this.groupMemberEurosImageview = groupMemberEurosImageview;
    this.groupMemberEurosTextview = groupMemberEurosTextview;
    this.groupMemberFlexboxlayout = groupMemberFlexboxlayout;
    this.groupMemberName = groupMemberName;
    this.groupMemberTagYourself = groupMemberTagYourself;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root, only gives it layout params fitting parent; addView
    // attaches it when asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupMemberBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Eleven checks follow in the order the fields are declared; whichever fails first ends the
    // block, so later views are not searched.
    missingId: {
      id = R.id.group_member_distance_container;
      ConstraintLayout groupMemberDistanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberDistanceContainer == null) {
        break missingId;
      }

      id = R.id.group_member_distance_imageview;
      ImageView groupMemberDistanceImageview = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberDistanceImageview == null) {
        break missingId;
      }

      id = R.id.group_member_distance_textview;
      TextView groupMemberDistanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberDistanceTextview == null) {
        break missingId;
      }

      id = R.id.group_member_euros_container;
      ConstraintLayout groupMemberEurosContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberEurosContainer == null) {
        break missingId;
      }

      id = R.id.group_member_euros_imageview;
      ImageView groupMemberEurosImageview = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberEurosImageview == null) {
        break missingId;
      }

      id = R.id.group_member_euros_textview;
      TextView groupMemberEurosTextview = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberEurosTextview == null) {
        break missingId;
      }

      id = R.id.group_member_flexboxlayout;
      Flow groupMemberFlexboxlayout = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberFlexboxlayout == null) {
        break missingId;
      }

      id = R.id.group_member_name;
      TextView groupMemberName = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberName == null) {
        break missingId;
      }

      id = R.id.group_member_tag_yourself;
      TextView groupMemberTagYourself = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberTagYourself == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; the two nested containers are separate
      // ConstraintLayouts found by id above.
      return new ItemGroupMemberBinding((ConstraintLayout) rootView, groupMemberDistanceContainer,
          groupMemberDistanceImageview, groupMemberDistanceTextview, groupMemberEurosContainer,
          groupMemberEurosImageview, groupMemberEurosTextview, groupMemberFlexboxlayout,
          groupMemberName, groupMemberTagYourself, leftGuideline, rightGuideline);
    }
    // Example: with the distance and euros views present but group_member_flexboxlayout absent, id
    // is R.id.group_member_flexboxlayout here and the message names it; group_member_name and the
    // three lookups after it are never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
