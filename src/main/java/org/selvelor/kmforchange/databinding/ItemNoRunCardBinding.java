/*
 * Binds the no-run card layout, a CardView with three text views, to typed fields. The inflate
 * overloads create the layout and pass it to bind. bind requires every child before the private
 * constructor stores them, and getRoot returns the card.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

public final class ItemNoRunCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardContentTextview;

  @NonNull
  public final TextView cardLinkTextview;

  @NonNull
  public final TextView cardTitleTextview;

  private ItemNoRunCardBinding(@NonNull CardView rootView, @NonNull TextView cardContentTextview,
      @NonNull TextView cardLinkTextview, @NonNull TextView cardTitleTextview) {
    this.rootView = rootView;
    this.cardContentTextview = cardContentTextview;
    this.cardLinkTextview = cardLinkTextview;
    this.cardTitleTextview = cardTitleTextview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoRunCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the card gets no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoRunCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card itself. Any attaching happens through
    // addView afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_no_run_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoRunCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the child that was not found.
    missingId: {
      id = R.id.card_content_textview;
      TextView cardContentTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardContentTextview == null) {
        break missingId;
      }

      id = R.id.card_link_textview;
      TextView cardLinkTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardLinkTextview == null) {
        break missingId;
      }

      id = R.id.card_title_textview;
      TextView cardTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleTextview == null) {
        break missingId;
      }

      // Requires the root to be a CardView. Any other type throws ClassCastException even after
      // every lookup succeeded.
      return new ItemNoRunCardBinding((CardView) rootView, cardContentTextview, cardLinkTextview,
          cardTitleTextview);
    }
    // getResourceName yields the full name of the absent ID, for example one ending in
    // id/card_title_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
