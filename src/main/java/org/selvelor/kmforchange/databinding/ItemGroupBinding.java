/*
 * Binds the item_group layout, a ConstraintLayout root with an AvatarView, two TextViews and two
 * Guidelines. inflate inflates that layout and passes the root to bind, which finds all five
 * children by id and returns them in one binding, or throws a NullPointerException naming the
 * first missing id. Guidelines are looked up and required like any other view, so a layout without
 * them cannot be bound.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.ui.widget.AvatarView;

public final class ItemGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind only checks that a view exists under group_avatarview and assigns it as an AvatarView; it
   * sets no content on it.
   */
  @NonNull
  public final AvatarView groupAvatarview;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView groupTagMember;

  /**
   * Guideline fields are required exactly like visible views; a layout lacking left_guideline or
   * right_guideline fails in bind.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  private ItemGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView groupAvatarview, @NonNull TextView groupName,
      @NonNull TextView groupTagMember, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline) {
    this.rootView = rootView;
    this.groupAvatarview = groupAvatarview;
    this.groupName = groupName;
    this.groupTagMember = groupTagMember;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params at this step; attaching happens through addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Five lookups run in declaration order; a break from any one skips the rest and the return.
    missingId: {
      id = R.id.group_avatarview;
      AvatarView groupAvatarview = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarview == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.group_tag_member;
      TextView groupTagMember = ViewBindings.findChildViewById(rootView, id);
      if (groupTagMember == null) {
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

      // Casts the root to ConstraintLayout, the type getRoot returns.
      return new ItemGroupBinding((ConstraintLayout) rootView, groupAvatarview, groupName,
          groupTagMember, leftGuideline, rightGuideline);
    }
    // Example: if group_avatarview, group_name and group_tag_member are found but left_guideline
    // is not, id is R.id.left_guideline here and right_guideline is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
