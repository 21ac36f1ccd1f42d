/*
 * Typed holder for the views of the about screen layout. inflate builds the view tree from
 * R.layout.activity_about and hands the root to bind. bind looks up each required child by id in a
 * fixed order and stores it in a final field. If any child is absent, bind throws with that id's
 * resource name. mainContainer and getRoot both refer to the root RelativeLayout itself.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value that getRoot returns; bind passes this same object
   * as mainContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutBetaTeam;

  @NonNull
  public final TextView aboutCgu;

  @NonNull
  public final TextView aboutConfigurePowerSaver;

  @NonNull
  public final TextView aboutEngagement;

  @NonNull
  public final TextView aboutFaq;

  @NonNull
  public final TextView aboutFeedback;

  @NonNull
  public final TextView aboutHelpTitle;

  @NonNull
  public final TextView aboutLegalNotice;

  @NonNull
  public final TextView aboutPrivacyPolicy;

  /**
   * The three social icons are ImageViews; every other bound child is a TextView.
   */
  @NonNull
  public final ImageView aboutSocialFacebook;

  @NonNull
  public final ImageView aboutSocialInstagram;

  @NonNull
  public final ImageView aboutSocialTwitter;

  @NonNull
  public final TextView aboutTutorial;

  @NonNull
  public final TextView aboutVersion;

  /**
   * Not looked up by id: bind casts the root view to fill it, so it is always the same instance as
   * rootView.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every view argument is non-null.
   */
  private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull TextView aboutBetaTeam,
      @NonNull TextView aboutCgu, @NonNull TextView aboutConfigurePowerSaver,
      @NonNull TextView aboutEngagement, @NonNull TextView aboutFaq,
      @NonNull TextView aboutFeedback, @NonNull TextView aboutHelpTitle,
      @NonNull TextView aboutLegalNotice, @NonNull TextView aboutPrivacyPolicy,
      @NonNull ImageView aboutSocialFacebook, @NonNull ImageView aboutSocialInstagram,
      @NonNull ImageView aboutSocialTwitter, @NonNull TextView aboutTutorial,
      @NonNull TextView aboutVersion, @NonNull RelativeLayout mainContainer) {
    this.rootView = rootView;
    this.aboutBetaTeam = aboutBetaTeam;
    this.aboutCgu = aboutCgu;
    this.aboutConfigurePowerSaver = aboutConfigurePowerSaver;
    this.aboutEngagement = aboutEngagement;
    this.aboutFaq = aboutFaq;
    this.aboutFeedback = aboutFeedback;
    this.aboutHelpTitle = aboutHelpTitle;
    this.aboutLegalNotice = aboutLegalNotice;
    this.aboutPrivacyPolicy = aboutPrivacyPolicy;
    this.aboutSocialFacebook = aboutSocialFacebook;
    this.aboutSocialInstagram = aboutSocialInstagram;
    this.aboutSocialTwitter = aboutSocialTwitter;
    this.aboutTutorial = aboutTutorial;
    this.aboutVersion = aboutVersion;
    this.mainContainer = mainContainer;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get the layout root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is inflated without layout params from a container and is not
   * attached.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand below. This way bind receives
    // the layout root rather than the parent, which LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // parent is marked Nullable, but passing null with attachToParent true throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated view. The root must be a RelativeLayout, or the casts below throw
   * ClassCastException once all lookups have succeeded.
   */
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before its null test, so a break carries the id of exactly the view that
    // failed. For example, if about_faq is absent, id holds R.id.about_faq, and the four views
    // before it were found.
    missingId: {
      id = R.id.about_beta_team;
      TextView aboutBetaTeam = ViewBindings.findChildViewById(rootView, id);
      if (aboutBetaTeam == null) {
        break missingId;
      }

      id = R.id.about_cgu;
      TextView aboutCgu = ViewBindings.findChildViewById(rootView, id);
      if (aboutCgu == null) {
        break missingId;
      }

      id = R.id.about_configure_power_saver;
      TextView aboutConfigurePowerSaver = ViewBindings.findChildViewById(rootView, id);
      if (aboutConfigurePowerSaver == null) {
        break missingId;
      }

      id = R.id.about_engagement;
      TextView aboutEngagement = ViewBindings.findChildViewById(rootView, id);
      if (aboutEngagement == null) {
        break missingId;
      }

      id = R.id.about_faq;
      TextView aboutFaq = ViewBindings.findChildViewById(rootView, id);
      if (aboutFaq == null) {
        break missingId;
      }

      id = R.id.about_feedback;
      TextView aboutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (aboutFeedback == null) {
        break missingId;
      }

      id = R.id.about_help_title;
      TextView aboutHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutHelpTitle == null) {
        break missingId;
      }

      id = R.id.about_legal_notice;
      TextView aboutLegalNotice = ViewBindings.findChildViewById(rootView, id);
      if (aboutLegalNotice == null) {
        break missingId;
      }

      id = R.id.about_privacy_policy;
      TextView aboutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (aboutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.about_social_facebook;
      ImageView aboutSocialFacebook = ViewBindings.findChildViewById(rootView, id);
      if (aboutSocialFacebook == null) {
        break missingId;
      }

      id = R.id.about_social_instagram;
      ImageView aboutSocialInstagram = ViewBindings.findChildViewById(rootView, id);
      if (aboutSocialInstagram == null) {
        break missingId;
      }

      id = R.id.about_social_twitter;
      ImageView aboutSocialTwitter = ViewBindings.findChildViewById(rootView, id);
      if (aboutSocialTwitter == null) {
        break missingId;
      }

      id = R.id.about_tutorial;
      TextView aboutTutorial = ViewBindings.findChildViewById(rootView, id);
      if (aboutTutorial == null) {
        break missingId;
      }

      id = R.id.about_version;
      TextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      // The root itself fills mainContainer, so this step cannot fail.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      return new ActivityAboutBinding((RelativeLayout) rootView, aboutBetaTeam, aboutCgu,
          aboutConfigurePowerSaver, aboutEngagement, aboutFaq, aboutFeedback, aboutHelpTitle,
          aboutLegalNotice, aboutPrivacyPolicy, aboutSocialFacebook, aboutSocialInstagram,
          aboutSocialTwitter, aboutTutorial, aboutVersion, mainContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
