/*
 * Binds the item_run_summary_card layout. inflate builds the layout and passes its root to bind.
 * bind looks up the footer divider, the RunSummaryView and the share button by id, then hands them
 * with the CardView root to the private constructor. A missing child stops binding with an
 * exception that names its resource id.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.ui.widget.RunSummaryView;

public final class ItemRunSummaryCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View cardFooterDivider;

  @NonNull
  public final RunSummaryView cardRunSummaryRunsummaryview;

  @NonNull
  public final FrameLayout cardShareButton;

  private ItemRunSummaryCardBinding(@NonNull CardView rootView, @NonNull View cardFooterDivider,
      @NonNull RunSummaryView cardRunSummaryRunsummaryview, @NonNull FrameLayout cardShareButton) {
    this.rootView = rootView;
    this.cardFooterDivider = cardFooterDivider;
    this.cardRunSummaryRunsummaryview = cardRunSummaryRunsummaryview;
    this.cardShareButton = cardShareButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRunSummaryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRunSummaryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the card. Any attachment to parent
    // happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_run_summary_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRunSummaryCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported below.
    int id;
    // The three lookups run in a fixed order. The first one that returns null leaves the block
    // with id still holding its value, and that id names the error.
    missingId: {
      id = R.id.card_footer_divider;
      View cardFooterDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardFooterDivider == null) {
        break missingId;
      }

      id = R.id.card_run_summary_runsummaryview;
      RunSummaryView cardRunSummaryRunsummaryview = ViewBindings.findChildViewById(rootView, id);
      if (cardRunSummaryRunsummaryview == null) {
        break missingId;
      }

      id = R.id.card_share_button;
      FrameLayout cardShareButton = ViewBindings.findChildViewById(rootView, id);
      if (cardShareButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound view is not a CardView.
      return new ItemRunSummaryCardBinding((CardView) rootView, cardFooterDivider,
          cardRunSummaryRunsummaryview, cardShareButton);
    }
    // For example, without the share button the message ends in the resource name of
    // card_share_button, written as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
