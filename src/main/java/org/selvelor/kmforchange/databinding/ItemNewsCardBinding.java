/*
 * Gives typed access to the eight child views of the news card layout, whose root is a CardView.
 * Control runs one way: an inflate overload creates the layout, and bind finds each child by ID in
 * a fixed order. Only when all eight are present does the private constructor store them. The
 * stored references are final, so a binding stays tied to one view tree.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

public final class ItemNewsCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardContentTextview;

  @NonNull
  public final TextView cardDateTextview;

  /**
   * Held as a plain View, so the layout may use any widget type for this ID.
   */
  @NonNull
  public final View cardFooterDivider;

  @NonNull
  public final ImageView cardImageview;

  /**
   * Declared as TextView, so the view with this ID must be a TextView or a subclass. The generic
   * lookup result is cast on assignment in bind and throws ClassCastException otherwise.
   */
  @NonNull
  public final TextView cardLikeButton;

  /**
   * Bound separately from the like button it holds, so both the container and the inner text are
   * reachable.
   */
  @NonNull
  public final FrameLayout cardLikeButtonContainer;

  @NonNull
  public final TextView cardLinkTextview;

  @NonNull
  public final TextView cardTitleTextview;

  private ItemNewsCardBinding(@NonNull CardView rootView, @NonNull TextView cardContentTextview,
      @NonNull TextView cardDateTextview, @NonNull View cardFooterDivider,
      @NonNull ImageView cardImageview, @NonNull TextView cardLikeButton,
      @NonNull FrameLayout cardLikeButtonContainer, @NonNull TextView cardLinkTextview,
      @NonNull TextView cardTitleTextview) {
    this.rootView = rootView;
    this.cardContentTextview = cardContentTextview;
    this.cardDateTextview = cardDateTextview;
    this.cardFooterDivider = cardFooterDivider;
    this.cardImageview = cardImageview;
    this.cardLikeButton = cardLikeButton;
    this.cardLikeButtonContainer = cardLikeButtonContainer;
    this.cardLinkTextview = cardLinkTextview;
    this.cardTitleTextview = cardTitleTextview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so only the card itself is created.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated card is what gets bound. A true
    // attachToParent adds it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_news_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out to report its ID.
    int id;
    // The block exits either by returning a full binding or by a break. After a break, id names
    // the first missing view, and any views after it stay unchecked.
    missingId: {
      id = R.id.card_content_textview;
      TextView cardContentTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardContentTextview == null) {
        break missingId;
      }

      id = R.id.card_date_textview;
      TextView cardDateTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardDateTextview == null) {
        break missingId;
      }

      id = R.id.card_footer_divider;
      View cardFooterDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardFooterDivider == null) {
        break missingId;
      }

      id = R.id.card_imageview;
      ImageView cardImageview = ViewBindings.findChildViewById(rootView, id);
      if (cardImageview == null) {
        break missingId;
      }

      id = R.id.card_like_button;
      TextView cardLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (cardLikeButton == null) {
        break missingId;
      }

      id = R.id.card_like_button_container;
      FrameLayout cardLikeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardLikeButtonContainer == null) {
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

      // The root must be a CardView, or this cast throws ClassCastException after all eight
      // lookups have succeeded.
      return new ItemNewsCardBinding((CardView) rootView, cardContentTextview, cardDateTextview,
          cardFooterDivider, cardImageview, cardLikeButton, cardLikeButtonContainer,
          cardLinkTextview, cardTitleTextview);
    }
    // For example, if the divider is absent, the message ends in id/card_footer_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
