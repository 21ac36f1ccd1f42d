/*
 * Binds the company link card layout to typed fields for its three text views, with a CardView as
 * the root. The inflate overloads create the layout and pass it to bind. bind must find every
 * child before the private constructor runs, and getRoot then returns the card.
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

public final class ItemLinkCompanyCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardContentTextview;

  @NonNull
  public final TextView cardLinkTextview;

  @NonNull
  public final TextView cardTitleTextview;

  private ItemLinkCompanyCardBinding(@NonNull CardView rootView,
      @NonNull TextView cardContentTextview, @NonNull TextView cardLinkTextview,
      @NonNull TextView cardTitleTextview) {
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
  public static ItemLinkCompanyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container LayoutParams are built for the card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkCompanyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the method returns the card itself rather than the
    // parent. Setting attachToParent with a null parent fails at that addView.
    View root = inflater.inflate(R.layout.item_link_company_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkCompanyCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // After a break, id still holds the ID that failed, because it is assigned just before each
    // lookup.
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

      // The cast requires the bound view to be a CardView. Any other root type throws
      // ClassCastException here, even when all children were found.
      return new ItemLinkCompanyCardBinding((CardView) rootView, cardContentTextview,
          cardLinkTextview, cardTitleTextview);
    }
    // The message carries the full resource name of the absent ID, for example one ending in
    // id/card_link_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
