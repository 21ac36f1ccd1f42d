/*
 * Binds the item_company layout: a CardView root holding a background ImageView, a CircleImageView
 * and a name TextView. inflate inflates the layout and defers to bind, which looks the three views
 * up in order and stores them in final public fields, or throws a NullPointerException naming the
 * first id it could not find.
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

public final class ItemCompanyBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The generic lookup result is cast to each declared variable type, so a view of the wrong class
   * under logo_background_view or logo_imageview would surface in bind as a ClassCastException.
   */
  @NonNull
  public final ImageView logoBackgroundView;

  @NonNull
  public final CircleImageView logoImageview;

  @NonNull
  public final TextView nameTextview;

  /**
   * Private; instances come only from bind.
   */
  private ItemCompanyBinding(@NonNull CardView rootView, @NonNull ImageView logoBackgroundView,
      @NonNull CircleImageView logoImageview, @NonNull TextView nameTextview) {
    this.rootView = rootView;
    this.logoBackgroundView = logoBackgroundView;
    this.logoImageview = logoImageview;
    this.nameTextview = nameTextview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompanyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run as logo_background_view, logo_imageview, name_textview; the first one that
    // returns null ends the block.
    missingId: {
      id = R.id.logo_background_view;
      ImageView logoBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (logoBackgroundView == null) {
        break missingId;
      }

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

      // Requires the item_company root to be a CardView.
      return new ItemCompanyBinding((CardView) rootView, logoBackgroundView, logoImageview,
          nameTextview);
    }
    // Turns the failing int id into its resource name for the message; a missing name view, for
    // example, gives a message ending in the name_textview entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
