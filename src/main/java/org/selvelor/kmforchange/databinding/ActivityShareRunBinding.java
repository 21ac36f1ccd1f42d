/*
 * Binds the activity_share_run layout, whose root must be a ConstraintLayout, to eight child views
 * plus one included layout wrapped in a ToolbarBinding. inflate expands the layout and hands the
 * root to bind. bind resolves each id in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first id that was not found. mainContainer and rootView end up
 * as the same object.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.ui.widget.ShareView;

public final class ActivityShareRunBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView chooseImageButton;

  /**
   * Not looked up by id: bind assigns the root itself here.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final AppCompatTextView originalImageButton;

  @NonNull
  public final AppCompatImageView rotateImageLeft;

  @NonNull
  public final AppCompatImageView rotateImageRight;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final SwitchCompat shareMessageSwitch;

  /**
   * Custom ShareView; the id must resolve to that class, or the assignment in bind fails its cast.
   */
  @NonNull
  public final ShareView shareView;

  /**
   * Holds the ToolbarBinding built from the view with id t, not the view itself.
   */
  @NonNull
  public final ToolbarBinding t;

  @NonNull
  public final AppCompatTextView takePictureButton;

  private ActivityShareRunBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView chooseImageButton, @NonNull ConstraintLayout mainContainer,
      @NonNull AppCompatTextView originalImageButton, @NonNull AppCompatImageView rotateImageLeft,
      @NonNull AppCompatImageView rotateImageRight, @NonNull Button shareButton,
      @NonNull SwitchCompat shareMessageSwitch, @NonNull ShareView shareView,
      @NonNull ToolbarBinding t, @NonNull AppCompatTextView takePictureButton) {
    this.rootView = rootView;
    this.chooseImageButton = chooseImageButton;
    this.mainContainer = mainContainer;
    this.originalImageButton = originalImageButton;
    this.rotateImageLeft = rotateImageLeft;
    this.rotateImageRight = rotateImageRight;
    this.shareButton = shareButton;
    this.shareMessageSwitch = shareMessageSwitch;
    this.shareView = shareView;
    this.t = t;
    this.takePictureButton = takePictureButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareRunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareRunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, while the parent, when given, supplies
    // LayoutParams. Attachment, if asked for, is done by addView below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_share_run, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareRunBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.choose_image_button;
      AppCompatTextView chooseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseImageButton == null) {
        break missingId;
      }

      // Cast after the first lookup, so when choose_image_button is missing, that id is reported
      // even if the root has the wrong type. Otherwise a non-ConstraintLayout root fails here with
      // ClassCastException.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.original_image_button;
      AppCompatTextView originalImageButton = ViewBindings.findChildViewById(rootView, id);
      if (originalImageButton == null) {
        break missingId;
      }

      id = R.id.rotate_image_left;
      AppCompatImageView rotateImageLeft = ViewBindings.findChildViewById(rootView, id);
      if (rotateImageLeft == null) {
        break missingId;
      }

      id = R.id.rotate_image_right;
      AppCompatImageView rotateImageRight = ViewBindings.findChildViewById(rootView, id);
      if (rotateImageRight == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_message_switch;
      SwitchCompat shareMessageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (shareMessageSwitch == null) {
        break missingId;
      }

      id = R.id.share_view;
      ShareView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.t;
      // Only the presence of the included view is checked here. It is then handed to
      // ToolbarBinding.bind, and the field keeps the resulting binding, not the View.
      View t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }
      ToolbarBinding binding_t = ToolbarBinding.bind(t);

      id = R.id.take_picture_button;
      AppCompatTextView takePictureButton = ViewBindings.findChildViewById(rootView, id);
      if (takePictureButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds; the root is cast again for the rootView argument,
      // giving the same reference already held by mainContainer.
      return new ActivityShareRunBinding((ConstraintLayout) rootView, chooseImageButton,
          mainContainer, originalImageButton, rotateImageLeft, rotateImageRight, shareButton,
          shareMessageSwitch, shareView, binding_t, takePictureButton);
    }
    // Reached only via break. With share_view absent, for example, the message ends in
    // id/share_view, because id still holds the last value assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
