/*
 * Binds item_strava_card, a CardView holding a title, a content text, the cardCallToConnect text
 * and a logo image. inflate builds the layout and delegates to bind. bind checks the four children
 * in order and either constructs the binding with them and the cast root, or throws an exception
 * naming the first one missing.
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

import org.selvelor.kmforchange.R;

public final class ItemStravaCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardCallToConnect;

  @NonNull
  public final TextView cardContentTextview;

  @NonNull
  public final TextView cardTitleTextview;

  @NonNull
  public final ImageView stravaLogo;

  private ItemStravaCardBinding(@NonNull CardView rootView, @NonNull TextView cardCallToConnect,
      @NonNull TextView cardContentTextview, @NonNull TextView cardTitleTextview,
      @NonNull ImageView stravaLogo) {
    this.rootView = rootView;
    this.cardCallToConnect = cardCallToConnect;
    this.cardContentTextview = cardContentTextview;
    this.cardTitleTextview = cardTitleTextview;
    this.stravaLogo = stravaLogo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStravaCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStravaCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the card rather than parent because attachToRoot is false. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_strava_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStravaCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported below.
    int id;
    // Lookups follow field order, so when several children are missing, card_call_to_connect is
    // reported before the others.
    missingId: {
      id = R.id.card_call_to_connect;
      TextView cardCallToConnect = ViewBindings.findChildViewById(rootView, id);
      if (cardCallToConnect == null) {
        break missingId;
      }

      // The same id names a view in item_run_card too; this is not a clash, because each lookup
      // searches only beneath this binding's own root.
      id = R.id.card_content_textview;
      TextView cardContentTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardContentTextview == null) {
        break missingId;
      }

      id = R.id.card_title_textview;
      TextView cardTitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleTextview == null) {
        break missingId;
      }

      id = R.id.strava_logo;
      ImageView stravaLogo = ViewBindings.findChildViewById(rootView, id);
      if (stravaLogo == null) {
        break missingId;
      }

      // Runs only when all four lookups succeed; the cast throws ClassCastException for a
      // non-CardView root.
      return new ItemStravaCardBinding((CardView) rootView, cardCallToConnect, cardContentTextview,
          cardTitleTextview, stravaLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
