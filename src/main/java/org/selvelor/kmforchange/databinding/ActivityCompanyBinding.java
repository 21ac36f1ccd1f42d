/*
 * Typed holder for the views of the company screen layout, built the same way as the other
 * bindings here. inflate creates the tree from R.layout.activity_company without attaching it.
 * bind then resolves each child by id and either returns a filled instance or throws, naming the
 * first missing id.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

public final class ActivityCompanyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView companyBanner;

  /**
   * Found by its own id, unlike mainContainer, which is the root itself.
   */
  @NonNull
  public final RelativeLayout companyBannerContainer;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final Button companyRunWithMyCompanyButton;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private; bind is the only caller, and it calls this only after every lookup has returned a
   * non-null view.
   */
  private ActivityCompanyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView companyBanner, @NonNull RelativeLayout companyBannerContainer,
      @NonNull TextView companyName, @NonNull Button companyRunWithMyCompanyButton,
      @NonNull FrameLayout fragmentContainer, @NonNull RelativeLayout mainContainer,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.companyBanner = companyBanner;
    this.companyBannerContainer = companyBannerContainer;
    this.companyName = companyName;
    this.companyRunWithMyCompanyButton = companyRunWithMyCompanyButton;
    this.fragmentContainer = fragmentContainer;
    this.mainContainer = mainContainer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root. Attaching is done by addView,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a RelativeLayout throws ClassCastException at the mainContainer cast, but
   * only if the five lookups before it all succeed; otherwise the missing-view exception comes
   * first.
   */
  @NonNull
  public static ActivityCompanyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.company_banner;
      ImageView companyBanner = ViewBindings.findChildViewById(rootView, id);
      if (companyBanner == null) {
        break missingId;
      }

      id = R.id.company_banner_container;
      RelativeLayout companyBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyBannerContainer == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.company_run_with_my_company_button;
      Button companyRunWithMyCompanyButton = ViewBindings.findChildViewById(rootView, id);
      if (companyRunWithMyCompanyButton == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This cast cannot fail as a lookup, so id still holds R.id.fragment_container here until
      // the next assignment replaces it.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      // Checked after the root cast; if only scrollView is missing, the message names scrollView,
      // and the five earlier views were found.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ActivityCompanyBinding((RelativeLayout) rootView, companyBanner,
          companyBannerContainer, companyName, companyRunWithMyCompanyButton, fragmentContainer,
          mainContainer, scrollView);
    }
    // Only reached through a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
