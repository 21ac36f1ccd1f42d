/*
 * Binds item_tutorial, whose root is a LinearLayout holding a TextView and an ImageView. inflate
 * builds the layout and passes the root to bind. bind finds both children by id and throws, naming
 * the first absent id, if either is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

public final class ItemTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tutorialContent;

  @NonNull
  public final ImageView tutorialImageview;

  private ItemTutorialBinding(@NonNull LinearLayout rootView, @NonNull TextView tutorialContent,
      @NonNull ImageView tutorialImageview) {
    this.rootView = rootView;
    this.tutorialContent = tutorialContent;
    this.tutorialImageview = tutorialImageview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the LinearLayout itself is returned. If attachToParent is true,
    // parent must be non-null before addView is called.
    View root = inflater.inflate(R.layout.item_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTutorialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported below.
    int id;
    missingId: {
      // tutorial_content is checked first, so if both children are absent the message names
      // tutorial_content.
      id = R.id.tutorial_content;
      TextView tutorialContent = ViewBindings.findChildViewById(rootView, id);
      if (tutorialContent == null) {
        break missingId;
      }

      id = R.id.tutorial_imageview;
      ImageView tutorialImageview = ViewBindings.findChildViewById(rootView, id);
      if (tutorialImageview == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; any other root type fails the cast here with
      // ClassCastException.
      return new ItemTutorialBinding((LinearLayout) rootView, tutorialContent, tutorialImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
