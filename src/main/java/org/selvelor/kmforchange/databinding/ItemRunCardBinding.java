/*
 * Holds typed references to every view in the item_run_card layout, so callers can fill in a run
 * card without repeated lookups. A caller gets an instance from inflate, which builds the layout
 * and passes its root to bind, or from bind directly on a CardView that is already inflated. bind
 * resolves each of the twenty-four required children by id in a fixed order. It then either passes
 * them, with the root, to the private constructor or throws an exception naming the first one
 * absent. Once built, the binding only stores references and never changes the views.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.ui.widget.AvatarView;

/**
 * Every public field is final and set once in the constructor. A binding therefore keeps pointing
 * at the views it was built with, and a different inflated card needs its own bind call.
 */
public final class ItemRunCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AvatarView cardAvatarview;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final TextView cardContentTextview;

  @NonNull
  public final TextView cardDateTextview;

  /**
   * Distance, duration, euros, hearts and pace each come as a ConstraintLayout container, an icon
   * ImageView and a value TextView. The five groups are bound the same way and differ only in
   * their ids.
   */
  @NonNull
  public final ConstraintLayout cardDistanceContainer;

  @NonNull
  public final ImageView cardDistanceImageview;

  @NonNull
  public final TextView cardDistanceTextview;

  @NonNull
  public final ConstraintLayout cardDurationContainer;

  @NonNull
  public final ImageView cardDurationImageview;

  @NonNull
  public final TextView cardDurationTextview;

  @NonNull
  public final ConstraintLayout cardEurosContainer;

  @NonNull
  public final ImageView cardEurosImageview;

  @NonNull
  public final TextView cardEurosTextview;

  /**
   * This is a ConstraintLayout Flow helper. It positions the views it references by id inside its
   * parent ConstraintLayout rather than holding them as children.
   */
  @NonNull
  public final Flow cardFlexboxlayout;

  @NonNull
  public final View cardFooterDivider;

  @NonNull
  public final ConstraintLayout cardHeartsContainer;

  @NonNull
  public final ImageView cardHeartsImageview;

  @NonNull
  public final TextView cardHeartsTextview;

  @NonNull
  public final ConstraintLayout cardPaceContainer;

  @NonNull
  public final ImageView cardPaceImageview;

  @NonNull
  public final TextView cardPaceTextview;

  @NonNull
  public final FrameLayout cardShareButton;

  @NonNull
  public final ImageView cardStravaImageview;

  @NonNull
  public final TextView cardTitleTextview;

  /**
   * Private, so the only way to get a binding is through bind, which has already rejected null
   * lookups; the constructor itself checks nothing.
   */
  private ItemRunCardBinding(@NonNull CardView rootView, @NonNull AvatarView cardAvatarview,
      @NonNull ConstraintLayout cardContainer, @NonNull TextView cardContentTextview,
      @NonNull TextView cardDateTextview, @NonNull ConstraintLayout cardDistanceContainer,
      @NonNull ImageView cardDistanceImageview, @NonNull TextView cardDistanceTextview,
      @NonNull ConstraintLayout cardDurationContainer, @NonNull ImageView cardDurationImageview,
      @NonNull TextView cardDurationTextview, @NonNull ConstraintLayout cardEurosContainer,
      @NonNull ImageView cardEurosImageview, @NonNull TextView cardEurosTextview,
      @NonNull Flow cardFlexboxlayout, @NonNull View cardFooterDivider,
      @NonNull ConstraintLayout cardHeartsContainer, @NonNull ImageView cardHeartsImageview,
      @NonNull TextView cardHeartsTextview, @NonNull ConstraintLayout cardPaceContainer,
      @NonNull ImageView cardPaceImageview, @NonNull TextView cardPaceTextview,
      @NonNull FrameLayout cardShareButton, @NonNull ImageView cardStravaImageview,
      @NonNull TextView cardTitleTextview) {
    this.rootView = rootView;
    this.cardAvatarview = cardAvatarview;
    this.cardContainer = cardContainer;
    this.cardContentTextview = cardContentTextview;
    this.cardDateTextview = cardDateTextview;
    this.cardDistanceContainer = cardDistanceContainer;
    this.cardDistanceImageview = cardDistanceImageview;
    this.cardDistanceTextview = cardDistanceTextview;
    this.cardDurationContainer = cardDurationContainer;
    this.cardDurationImageview = cardDurationImageview;
    this.cardDurationTextview = cardDurationTextview;
    this.cardEurosContainer = cardEurosContainer;
    this.cardEurosImageview = cardEurosImageview;
    this.cardEurosTextview = cardEurosTextview;
    this.cardFlexboxlayout = cardFlexboxlayout;
    this.cardFooterDivider = cardFooterDivider;
    this.cardHeartsContainer = cardHeartsContainer;
    this.cardHeartsImageview = cardHeartsImageview;
    this.cardHeartsTextview = cardHeartsTextview;
    this.cardPaceContainer = cardPaceContainer;
    this.cardPaceImageview = cardPaceImageview;
    this.cardPaceTextview = cardPaceTextview;
    this.cardShareButton = cardShareButton;
    this.cardStravaImageview = cardStravaImageview;
    this.cardTitleTextview = cardTitleTextview;
  }

  /**
   * Returns the same CardView instance on every call; placing it in a parent or list is up to the
   * caller.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRunCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container, so the
    // three-argument form is preferable when a parent exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRunCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the card itself instead of the
    // parent, while a non-null parent still lets the root's layout attributes produce matching
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_run_card, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    // The card is added before bind runs, so if a child is missing the card is already in parent
    // when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView inflated from item_run_card, or a view with the same child ids;
   * any other root type fails the final cast with ClassCastException.
   */
  @NonNull
  public static ItemRunCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported below.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path; only the return
    // inside it leaves the method normally.
    missingId: {
      // Lookups run in field-name order, so when several views are absent the earliest in this
      // sequence is reported, for example card_avatarview before card_title_textview.
      id = R.id.card_avatarview;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when no view has the id.
      AvatarView cardAvatarview = ViewBindings.findChildViewById(rootView, id);
      if (cardAvatarview == null) {
        break missingId;
      }

      id = R.id.card_container;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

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

      id = R.id.card_distance_container;
      ConstraintLayout cardDistanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardDistanceContainer == null) {
        break missingId;
      }

      id = R.id.card_distance_imageview;
      ImageView cardDistanceImageview = ViewBindings.findChildViewById(rootView, id);
      if (cardDistanceImageview == null) {
        break missingId;
      }

      id = R.id.card_distance_textview;
      TextView cardDistanceTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardDistanceTextview == null) {
        break missingId;
      }

      id = R.id.card_duration_container;
      ConstraintLayout cardDurationContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardDurationContainer == null) {
        break missingId;
      }

      id = R.id.card_duration_imageview;
      ImageView cardDurationImageview = ViewBindings.findChildViewById(rootView, id);
      if (cardDurationImageview == null) {
        break missingId;
      }

      id = R.id.card_duration_textview;
      TextView cardDurationTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardDurationTextview == null) {
        break missingId;
      }

      id = R.id.card_euros_container;
      ConstraintLayout cardEurosContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardEurosContainer == null) {
        break missingId;
      }

      id = R.id.card_euros_imageview;
      ImageView cardEurosImageview = ViewBindings.findChildViewById(rootView, id);
      if (cardEurosImageview == null) {
        break missingId;
      }

      id = R.id.card_euros_textview;
      TextView cardEurosTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardEurosTextview == null) {
        break missingId;
      }

      id = R.id.card_flexboxlayout;
      Flow cardFlexboxlayout = ViewBindings.findChildViewById(rootView, id);
      if (cardFlexboxlayout == null) {
        break missingId;
      }

      id = R.id.card_footer_divider;
      View cardFooterDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardFooterDivider == null) {
        break missingId;
      }

      id = R.id.card_hearts_container;
      ConstraintLayout cardHeartsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardHeartsContainer == null) {
        break missingId;
      }

      id = R.id.card_hearts_imageview;
      ImageView cardHeartsImageview = ViewBindings.findChildViewById(rootView, id);
      if (cardHeartsImageview == null) {
        break missingId;
      }

      id = R.id.card_hearts_textview;
      TextView cardHeartsTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardHeartsTextview == null) {
        break missingId;
      }

      id = R.id.card_pace_container;
      ConstraintLayout cardPaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardPaceContainer == null) {
        break missingId;
      }

      id = R.id.card_pace_imageview;
      ImageView cardPaceImageview = ViewBindings.findChildViewById(rootView, id);
      if (cardPaceImageview == null) {
        break missingId;
      }

      id = R.id.card_pace_textview;
      TextView cardPaceTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardPaceTextview == null) {
        break missingId;
      }

      id = R.id.card_share_button;
      FrameLayout cardShareButton = ViewBindings.findChildViewById(rootView, id);
      if (cardShareButton == null) {
        break missingId;
      }

      id = R.id.card_strava_imageview;
      ImageView cardStravaImageview = ViewBindings.findChildViewById(rootView, id);
      if (cardStravaImageview == null) {
        break missingId;
      }

      id = R.id.card_title_textview;
      TextView cardTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleTextview == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups return non-null views; the cast here is what
      // enforces that the root is a CardView.
      return new ItemRunCardBinding((CardView) rootView, cardAvatarview, cardContainer,
          cardContentTextview, cardDateTextview, cardDistanceContainer, cardDistanceImageview,
          cardDistanceTextview, cardDurationContainer, cardDurationImageview, cardDurationTextview,
          cardEurosContainer, cardEurosImageview, cardEurosTextview, cardFlexboxlayout,
          cardFooterDivider, cardHeartsContainer, cardHeartsImageview, cardHeartsTextview,
          cardPaceContainer, cardPaceImageview, cardPaceTextview, cardShareButton,
          cardStravaImageview, cardTitleTextview);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, so a missing title
    // gives "Missing required view with ID: org.selvelor.kmforchange:id/card_title_textview".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
