/*
 * Collects typed references to the views of the activity_project layout, including a nested
 * ToolbarBinding for the toolbar view. inflate creates the tree from that layout and calls bind.
 * bind finds sixteen views by id one after another and stops at the first that is absent.
 * Otherwise it passes them, with the root, into the private constructor. mainContainer is not a
 * separate view but the root RelativeLayout, so it and getRoot() return the same object.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

/**
 * Only bind and the inflate overloads create instances, and every field is final and set once in
 * the constructor.
 */
public final class ActivityProjectBinding implements ViewBinding {
  /**
   * The inflated root, cast to RelativeLayout by bind and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final RelativeLayout headerView;

  /**
   * Holds the root itself rather than a child found by id, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final Button makeDonationButton;

  @NonNull
  public final TextView projectAbout;

  @NonNull
  public final TextView projectAboutTitle;

  @NonNull
  public final TextView projectAlreadyCollected;

  @NonNull
  public final TextView projectDesc;

  @NonNull
  public final TextView projectDescTitle;

  @NonNull
  public final ImageView projectLogo;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final TextView projectWebsite;

  @NonNull
  public final TextView projectWebsiteTitle;

  @NonNull
  public final Button runNowButton;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Unlike the other fields, this holds a binding rather than a view. ToolbarBinding.bind builds
   * it from the view found under the toolbar id.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Only assigns the arguments. It relies on bind to have rejected every null lookup before
   * calling it.
   */
  private ActivityProjectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull ImageView headerImage,
      @NonNull RelativeLayout headerView, @NonNull RelativeLayout mainContainer,
      @NonNull Button makeDonationButton, @NonNull TextView projectAbout,
      @NonNull TextView projectAboutTitle, @NonNull TextView projectAlreadyCollected,
      @NonNull TextView projectDesc, @NonNull TextView projectDescTitle,
      @NonNull ImageView projectLogo, @NonNull TextView projectName,
      @NonNull TextView projectWebsite, @NonNull TextView projectWebsiteTitle,
      @NonNull Button runNowButton, @NonNull ScrollView scrollView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.headerImage = headerImage;
    this.headerView = headerView;
    this.mainContainer = mainContainer;
    this.makeDonationButton = makeDonationButton;
    this.projectAbout = projectAbout;
    this.projectAboutTitle = projectAboutTitle;
    this.projectAlreadyCollected = projectAlreadyCollected;
    this.projectDesc = projectDesc;
    this.projectDescTitle = projectDescTitle;
    this.projectLogo = projectLogo;
    this.projectName = projectName;
    this.projectWebsite = projectWebsite;
    this.projectWebsiteTitle = projectWebsiteTitle;
    this.runNowButton = runNowButton;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is detached and receives no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater never attaches, and attaching happens in the next
    // step. A true attachToParent with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProjectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first and breaks out on the first null. After the block, id identifies
    // the first missing view, and later lookups do not run.
    missingId: {
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.header_view;
      RelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // This cast runs before the make_donation_button lookup. A root that is not a RelativeLayout
      // therefore throws ClassCastException here, even if views after this point are also missing.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      id = R.id.make_donation_button;
      Button makeDonationButton = ViewBindings.findChildViewById(rootView, id);
      if (makeDonationButton == null) {
        break missingId;
      }

      id = R.id.project_about;
      TextView projectAbout = ViewBindings.findChildViewById(rootView, id);
      if (projectAbout == null) {
        break missingId;
      }

      id = R.id.project_about_title;
      TextView projectAboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectAboutTitle == null) {
        break missingId;
      }

      id = R.id.project_already_collected;
      TextView projectAlreadyCollected = ViewBindings.findChildViewById(rootView, id);
      if (projectAlreadyCollected == null) {
        break missingId;
      }

      id = R.id.project_desc;
      TextView projectDesc = ViewBindings.findChildViewById(rootView, id);
      if (projectDesc == null) {
        break missingId;
      }

      id = R.id.project_desc_title;
      TextView projectDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectDescTitle == null) {
        break missingId;
      }

      id = R.id.project_logo;
      ImageView projectLogo = ViewBindings.findChildViewById(rootView, id);
      if (projectLogo == null) {
        break missingId;
      }

      id = R.id.project_name;
      TextView projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.project_website;
      TextView projectWebsite = ViewBindings.findChildViewById(rootView, id);
      if (projectWebsite == null) {
        break missingId;
      }

      id = R.id.project_website_title;
      TextView projectWebsiteTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectWebsiteTitle == null) {
        break missingId;
      }

      id = R.id.run_now_button;
      Button runNowButton = ViewBindings.findChildViewById(rootView, id);
      if (runNowButton == null) {
        break missingId;
      }

      // The id is written scrollView, unlike the snake_case ids around it. It must match the
      // layout's id exactly for this lookup to succeed.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View and checked for null here. Resolving the views inside it is left
      // to ToolbarBinding.bind, which runs only after this check passes.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast again for rootView, so rootView and mainContainer end up holding the same
      // RelativeLayout.
      return new ActivityProjectBinding((RelativeLayout) rootView, buttonsLayout, headerImage,
          headerView, mainContainer, makeDonationButton, projectAbout, projectAboutTitle,
          projectAlreadyCollected, projectDesc, projectDescTitle, projectLogo, projectName,
          projectWebsite, projectWebsiteTitle, runNowButton, scrollView, binding_toolbar);
    }
    // A missing toolbar view is reported here like any other id. Any exception from inside
    // ToolbarBinding.bind comes from that call instead and never reaches this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
