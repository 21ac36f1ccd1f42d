/*
 * Wraps the group screen layout, rooted in a LinearLayout, in an object with one field per
 * required child: an avatar, three header blocks for distance, donation and members, join and
 * leave texts, a members list with its title, and the group name. Each header block is made of an
 * image, a layout, a label and a value text. bind looks up the eighteen children in alphabetical
 * order of their id names and builds the binding only if all are found. mainContainer is not a
 * child at all but the root itself.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.ui.widget.AvatarView;

/**
 * A view binding for the layout/fragment_group.xml layout file
 */
public final class FragmentGroupBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as mainContainer, since bind passes the cast root
   * for both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be an AvatarView from the app's own widget package, or a subclass of it, for bind to
   * accept the view under group_avatarview.
   */
  @NonNull
  public final AvatarView groupAvatarview;

  /**
   * Distance, donation and members each get four fields of the same types, an ImageView, a
   * LinearLayout and two TextViews, and bind looks them up one after another in that order.
   */
  @NonNull
  public final ImageView groupHeaderDistanceImageview;

  @NonNull
  public final LinearLayout groupHeaderDistanceLayout;

  @NonNull
  public final TextView groupHeaderDistanceTextview;

  @NonNull
  public final TextView groupHeaderDistanceValueTextview;

  @NonNull
  public final ImageView groupHeaderDonationImageview;

  @NonNull
  public final LinearLayout groupHeaderDonationLayout;

  @NonNull
  public final TextView groupHeaderDonationTextview;

  @NonNull
  public final TextView groupHeaderDonationValueTextview;

  @NonNull
  public final ImageView groupHeaderMembersImageview;

  @NonNull
  public final LinearLayout groupHeaderMembersLayout;

  @NonNull
  public final TextView groupHeaderMembersTextview;

  @NonNull
  public final TextView groupHeaderMembersValueTextview;

  @NonNull
  public final TextView groupJoinGroup;

  @NonNull
  public final TextView groupLeaveGroup;

  /**
   * Only the view is bound; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView groupMembersRecyclerview;

  @NonNull
  public final TextView groupMembersTitle;

  @NonNull
  public final TextView groupNameTextview;

  /**
   * Not a child lookup: bind fills it by casting the root, so it equals what getRoot returns.
   */
  @NonNull
  public final LinearLayout mainContainer;

  /**
   * Private so that bind, which checks every view first, is the only way to build a binding; the
   * parameter order must match the argument order of the call in bind.
   */
  private FragmentGroupBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView groupAvatarview, @NonNull ImageView groupHeaderDistanceImageview,
      @NonNull LinearLayout groupHeaderDistanceLayout,
      @NonNull TextView groupHeaderDistanceTextview,
      @NonNull TextView groupHeaderDistanceValueTextview,
      @NonNull ImageView groupHeaderDonationImageview,
      @NonNull LinearLayout groupHeaderDonationLayout,
      @NonNull TextView groupHeaderDonationTextview,
      @NonNull TextView groupHeaderDonationValueTextview,
      @NonNull ImageView groupHeaderMembersImageview, @NonNull LinearLayout groupHeaderMembersLayout,
      @NonNull TextView groupHeaderMembersTextview, @NonNull TextView groupHeaderMembersValueTextview,
      @NonNull TextView groupJoinGroup, @NonNull TextView groupLeaveGroup,
      @NonNull RecyclerView groupMembersRecyclerview, @NonNull TextView groupMembersTitle,
      @NonNull TextView groupNameTextview, @NonNull LinearLayout mainContainer) {
    this.rootView = rootView;
    this.groupAvatarview = groupAvatarview;
    this.groupHeaderDistanceImageview = groupHeaderDistanceImageview;
    this.groupHeaderDistanceLayout = groupHeaderDistanceLayout;
    this.groupHeaderDistanceTextview = groupHeaderDistanceTextview;
    this.groupHeaderDistanceValueTextview = groupHeaderDistanceValueTextview;
    this.groupHeaderDonationImageview = groupHeaderDonationImageview;
    this.groupHeaderDonationLayout = groupHeaderDonationLayout;
    this.groupHeaderDonationTextview = groupHeaderDonationTextview;
    this.groupHeaderDonationValueTextview = groupHeaderDonationValueTextview;
    this.groupHeaderMembersImageview = groupHeaderMembersImageview;
    this.groupHeaderMembersLayout = groupHeaderMembersLayout;
    this.groupHeaderMembersTextview = groupHeaderMembersTextview;
    this.groupHeaderMembersValueTextview = groupHeaderMembersValueTextview;
    this.groupJoinGroup = groupJoinGroup;
    this.groupLeaveGroup = groupLeaveGroup;
    this.groupMembersRecyclerview = groupMembersRecyclerview;
    this.groupMembersTitle = groupMembersTitle;
    this.groupNameTextview = groupNameTextview;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, when given, only supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_group, parent, false);
    if (attachToParent) {
      // Attachment happens only here, so attachToParent true with a null parent makes this call
      // throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives the break and names the view
    // that was not found.
    int id;
    // The label and the String local after the block share a name without clashing, because Java
    // keeps labels in their own namespace; every failed lookup jumps past the return straight to
    // the throw.
    missingId: {
      id = R.id.group_avatarview;
      // The generic lookup takes its type from this variable, so a view of another class under
      // this id throws ClassCastException rather than being reported as missing.
      AvatarView groupAvatarview = ViewBindings.findChildViewById(rootView, id);
      if (groupAvatarview == null) {
        break missingId;
      }

      // Start of the distance block; the donation and members blocks below repeat the same four
      // lookups in the same order.
      id = R.id.group_header_distance_imageview;
      ImageView groupHeaderDistanceImageview = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderDistanceImageview == null) {
        break missingId;
      }

      id = R.id.group_header_distance_layout;
      LinearLayout groupHeaderDistanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderDistanceLayout == null) {
        break missingId;
      }

      id = R.id.group_header_distance_textview;
      TextView groupHeaderDistanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderDistanceTextview == null) {
        break missingId;
      }

      id = R.id.group_header_distance_value_textview;
      TextView groupHeaderDistanceValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderDistanceValueTextview == null) {
        break missingId;
      }

      id = R.id.group_header_donation_imageview;
      ImageView groupHeaderDonationImageview = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderDonationImageview == null) {
        break missingId;
      }

      id = R.id.group_header_donation_layout;
      LinearLayout groupHeaderDonationLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderDonationLayout == null) {
        break missingId;
      }

      id = R.id.group_header_donation_textview;
      TextView groupHeaderDonationTextview = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderDonationTextview == null) {
        break missingId;
      }

      id = R.id.group_header_donation_value_textview;
      TextView groupHeaderDonationValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderDonationValueTextview == null) {
        break missingId;
      }

      id = R.id.group_header_members_imageview;
      ImageView groupHeaderMembersImageview = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderMembersImageview == null) {
        break missingId;
      }

      id = R.id.group_header_members_layout;
      LinearLayout groupHeaderMembersLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderMembersLayout == null) {
        break missingId;
      }

      id = R.id.group_header_members_textview;
      TextView groupHeaderMembersTextview = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderMembersTextview == null) {
        break missingId;
      }

      id = R.id.group_header_members_value_textview;
      TextView groupHeaderMembersValueTextview = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderMembersValueTextview == null) {
        break missingId;
      }

      // The checks run strictly in sequence, so a failure here means the avatar and all twelve
      // header lookups before it, thirteen in all, have already succeeded.
      id = R.id.group_join_group;
      TextView groupJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupJoinGroup == null) {
        break missingId;
      }

      id = R.id.group_leave_group;
      TextView groupLeaveGroup = ViewBindings.findChildViewById(rootView, id);
      if (groupLeaveGroup == null) {
        break missingId;
      }

      // Found by id like the others; bind sets no adapter or layout manager on it.
      id = R.id.group_members_recyclerview;
      RecyclerView groupMembersRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersRecyclerview == null) {
        break missingId;
      }

      id = R.id.group_members_title;
      TextView groupMembersTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersTitle == null) {
        break missingId;
      }

      id = R.id.group_name_textview;
      TextView groupNameTextview = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextview == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast, so a root that is not a LinearLayout throws
      // ClassCastException only after all eighteen child lookups have passed.
      LinearLayout mainContainer = (LinearLayout) rootView;

      // The root is cast a second time for rootView, giving the same object as mainContainer.
      return new FragmentGroupBinding((LinearLayout) rootView, groupAvatarview,
          groupHeaderDistanceImageview, groupHeaderDistanceLayout, groupHeaderDistanceTextview,
          groupHeaderDistanceValueTextview, groupHeaderDonationImageview,
          groupHeaderDonationLayout, groupHeaderDonationTextview, groupHeaderDonationValueTextview,
          groupHeaderMembersImageview, groupHeaderMembersLayout, groupHeaderMembersTextview,
          groupHeaderMembersValueTextview, groupJoinGroup, groupLeaveGroup, groupMembersRecyclerview,
          groupMembersTitle, groupNameTextview, mainContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, e.g. "Missing required view with ID:
    // org.selvelor.kmforchange:id/group_join_group".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
