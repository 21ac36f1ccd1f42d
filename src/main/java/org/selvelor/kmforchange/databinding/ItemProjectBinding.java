/*
 * Binds the project item layout, a CardView holding three images, a circular logo and a name text.
 * Either inflate overload creates the layout and passes it to bind. bind checks each ID-based
 * child in order and builds the instance through the private constructor. getRoot returns the
 * card, which is also exposed as itemProject.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import org.selvelor.kmforchange.R;

public final class ItemProjectBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView backgroundImageview;

  @NonNull
  public final ImageView companyImageview;

  @NonNull
  public final ImageView favoriteImageview;

  /**
   * Same object as rootView, because bind fills it from the root by a cast and does no lookup.
   */
  @NonNull
  public final CardView itemProject;

  /**
   * The view with this ID must be a CircleImageView, not a plain ImageView, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView logoImageview;

  @NonNull
  public final TextView nameTextview;

  private ItemProjectBinding(@NonNull CardView rootView, @NonNull ImageView backgroundImageview,
      @NonNull ImageView companyImageview, @NonNull ImageView favoriteImageview,
      @NonNull CardView itemProject, @NonNull CircleImageView logoImageview,
      @NonNull TextView nameTextview) {
    this.rootView = rootView;
    this.backgroundImageview = backgroundImageview;
    this.companyImageview = companyImageview;
    this.favoriteImageview = favoriteImageview;
    this.itemProject = itemProject;
    this.logoImageview = logoImageview;
    this.nameTextview = nameTextview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the card gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the card. When attachToParent is true it is
    // added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProjectBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // id tracks the lookup in progress, so a break reports exactly the first absent view. Later
    // IDs stay unchecked.
    missingId: {
      id = R.id.background_imageview;
      ImageView backgroundImageview = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageview == null) {
        break missingId;
      }

      id = R.id.company_imageview;
      ImageView companyImageview = ViewBindings.findChildViewById(rootView, id);
      if (companyImageview == null) {
        break missingId;
      }

      id = R.id.favorite_imageview;
      ImageView favoriteImageview = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImageview == null) {
        break missingId;
      }

      // Sits between lookups but does no lookup itself. If the root is not a CardView, this cast
      // throws ClassCastException before the logo and name are ever checked.
      CardView itemProject = (CardView) rootView;

      id = R.id.logo_imageview;
      CircleImageView logoImageview = ViewBindings.findChildViewById(rootView, id);
      if (logoImageview == null) {
        break missingId;
      }

      id = R.id.name_textview;
      TextView nameTextview = ViewBindings.findChildViewById(rootView, id);
      if (nameTextview == null) {
        break missingId;
      }

      return new ItemProjectBinding((CardView) rootView, backgroundImageview, companyImageview,
          favoriteImageview, itemProject, logoImageview, nameTextview);
    }
    // For example, if the logo is absent, the message ends in id/logo_imageview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
