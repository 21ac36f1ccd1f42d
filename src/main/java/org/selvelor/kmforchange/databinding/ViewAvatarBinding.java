/*
 * Binds an avatar layout: a RelativeLayout root holding a circular image and a text view, both
 * required. inflate builds the tree and passes its root to bind. bind finds both children by id in
 * order and returns a binding, or throws naming whichever is missing first.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import org.selvelor.kmforchange.R;

public final class ViewAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView avatarCircleimageview;

  @NonNull
  public final TextView avatarTextview;

  private ViewAvatarBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView avatarCircleimageview, @NonNull TextView avatarTextview) {
    this.rootView = rootView;
    this.avatarCircleimageview = avatarCircleimageview;
    this.avatarTextview = avatarTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, which bind needs; attachToParent
    // then adds it by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAvatarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avatar_circleimageview;
      // Checked first, so when both children are absent the message names avatar_circleimageview.
      CircleImageView avatarCircleimageview = ViewBindings.findChildViewById(rootView, id);
      if (avatarCircleimageview == null) {
        break missingId;
      }

      id = R.id.avatar_textview;
      TextView avatarTextview = ViewBindings.findChildViewById(rootView, id);
      if (avatarTextview == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a root that is not a RelativeLayout
      // throws ClassCastException rather than the missing-view error.
      return new ViewAvatarBinding((RelativeLayout) rootView, avatarCircleimageview, avatarTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
