/*
 * Gives typed access to the views of the activity_main layout. These are five groups of image,
 * container and text views whose ids start with bb_, plus bottom_bar, fab_start_run,
 * fragment_container and the root itself. inflate builds the tree from that layout and passes its
 * root to bind. bind looks up eighteen child views by id in a fixed order and fails on the first
 * one that is absent. The root is stored twice, as the private rootView behind getRoot and as the
 * public mainContent, so both refer to the same RelativeLayout.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.selvelor.kmforchange.R;

/**
 * Only bind and the inflate overloads create instances, and every field is final and non-null once
 * construction finishes.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The inflated root; bind casts it to RelativeLayout, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The account, companies, groups, news and projects entries each have an ImageView, a
   * ConstraintLayout and a TextView. Each of these fifteen is a separate lookup in bind, so a
   * layout missing any one of them fails binding.
   */
  @NonNull
  public final ImageView bbAccountButtonImageview;

  @NonNull
  public final ConstraintLayout bbAccountButtonLayout;

  @NonNull
  public final TextView bbAccountButtonTextview;

  @NonNull
  public final ImageView bbCompaniesButtonImageview;

  @NonNull
  public final ConstraintLayout bbCompaniesButtonLayout;

  @NonNull
  public final TextView bbCompaniesButtonTextview;

  @NonNull
  public final ImageView bbGroupsButtonImageview;

  @NonNull
  public final ConstraintLayout bbGroupsButtonLayout;

  @NonNull
  public final TextView bbGroupsButtonTextview;

  @NonNull
  public final ImageView bbNewsButtonImageview;

  @NonNull
  public final ConstraintLayout bbNewsButtonLayout;

  @NonNull
  public final TextView bbNewsButtonTextview;

  @NonNull
  public final ImageView bbProjectsButtonImageview;

  @NonNull
  public final ConstraintLayout bbProjectsButtonLayout;

  @NonNull
  public final TextView bbProjectsButtonTextview;

  /**
   * Found by its own id as a separate ConstraintLayout. bind does not check how the bb_ views are
   * nested under it; each is searched for under the root.
   */
  @NonNull
  public final ConstraintLayout bottomBar;

  /**
   * The view with id fab_start_run must be a FloatingActionButton or a subclass. Otherwise the
   * cast from the generic findChildViewById result throws ClassCastException inside bind.
   */
  @NonNull
  public final FloatingActionButton fabStartRun;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot()
   * return the same object.
   */
  @NonNull
  public final RelativeLayout mainContent;

  /**
   * Only stores the given views and performs no checks. Non-null arguments depend on bind having
   * left early on every null lookup.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bbAccountButtonImageview,
      @NonNull ConstraintLayout bbAccountButtonLayout, @NonNull TextView bbAccountButtonTextview,
      @NonNull ImageView bbCompaniesButtonImageview,
      @NonNull ConstraintLayout bbCompaniesButtonLayout,
      @NonNull TextView bbCompaniesButtonTextview, @NonNull ImageView bbGroupsButtonImageview,
      @NonNull ConstraintLayout bbGroupsButtonLayout, @NonNull TextView bbGroupsButtonTextview,
      @NonNull ImageView bbNewsButtonImageview, @NonNull ConstraintLayout bbNewsButtonLayout,
      @NonNull TextView bbNewsButtonTextview, @NonNull ImageView bbProjectsButtonImageview,
      @NonNull ConstraintLayout bbProjectsButtonLayout,
      @NonNull TextView bbProjectsButtonTextview, @NonNull ConstraintLayout bottomBar,
      @NonNull FloatingActionButton fabStartRun, @NonNull FrameLayout fragmentContainer,
      @NonNull RelativeLayout mainContent) {
    this.rootView = rootView;
    this.bbAccountButtonImageview = bbAccountButtonImageview;
    this.bbAccountButtonLayout = bbAccountButtonLayout;
    this.bbAccountButtonTextview = bbAccountButtonTextview;
    this.bbCompaniesButtonImageview = bbCompaniesButtonImageview;
    this.bbCompaniesButtonLayout = bbCompaniesButtonLayout;
    this.bbCompaniesButtonTextview = bbCompaniesButtonTextview;
    this.bbGroupsButtonImageview = bbGroupsButtonImageview;
    this.bbGroupsButtonLayout = bbGroupsButtonLayout;
    this.bbGroupsButtonTextview = bbGroupsButtonTextview;
    this.bbNewsButtonImageview = bbNewsButtonImageview;
    this.bbNewsButtonLayout = bbNewsButtonLayout;
    this.bbNewsButtonTextview = bbNewsButtonTextview;
    this.bbProjectsButtonImageview = bbProjectsButtonImageview;
    this.bbProjectsButtonLayout = bbProjectsButtonLayout;
    this.bbProjectsButtonTextview = bbProjectsButtonTextview;
    this.bottomBar = bottomBar;
    this.fabStartRun = fabStartRun;
    this.fragmentContainer = fragmentContainer;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root stays detached and is given no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent only supplies layout parameters. The
    // addView below does the attaching, and it needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first and breaks out on the first null. The code after this block then
    // knows which view was missing, and the remaining lookups are skipped.
    missingId: {
      id = R.id.bb_account_button_imageview;
      ImageView bbAccountButtonImageview = ViewBindings.findChildViewById(rootView, id);
      if (bbAccountButtonImageview == null) {
        break missingId;
      }

      id = R.id.bb_account_button_layout;
      ConstraintLayout bbAccountButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bbAccountButtonLayout == null) {
        break missingId;
      }

      id = R.id.bb_account_button_textview;
      TextView bbAccountButtonTextview = ViewBindings.findChildViewById(rootView, id);
      if (bbAccountButtonTextview == null) {
        break missingId;
      }

      id = R.id.bb_companies_button_imageview;
      ImageView bbCompaniesButtonImageview = ViewBindings.findChildViewById(rootView, id);
      if (bbCompaniesButtonImageview == null) {
        break missingId;
      }

      id = R.id.bb_companies_button_layout;
      ConstraintLayout bbCompaniesButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bbCompaniesButtonLayout == null) {
        break missingId;
      }

      id = R.id.bb_companies_button_textview;
      TextView bbCompaniesButtonTextview = ViewBindings.findChildViewById(rootView, id);
      if (bbCompaniesButtonTextview == null) {
        break missingId;
      }

      id = R.id.bb_groups_button_imageview;
      ImageView bbGroupsButtonImageview = ViewBindings.findChildViewById(rootView, id);
      if (bbGroupsButtonImageview == null) {
        break missingId;
      }

      id = R.id.bb_groups_button_layout;
      ConstraintLayout bbGroupsButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bbGroupsButtonLayout == null) {
        break missingId;
      }

      id = R.id.bb_groups_button_textview;
      TextView bbGroupsButtonTextview = ViewBindings.findChildViewById(rootView, id);
      if (bbGroupsButtonTextview == null) {
        break missingId;
      }

      id = R.id.bb_news_button_imageview;
      ImageView bbNewsButtonImageview = ViewBindings.findChildViewById(rootView, id);
      if (bbNewsButtonImageview == null) {
        break missingId;
      }

      id = R.id.bb_news_button_layout;
      ConstraintLayout bbNewsButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bbNewsButtonLayout == null) {
        break missingId;
      }

      id = R.id.bb_news_button_textview;
      TextView bbNewsButtonTextview = ViewBindings.findChildViewById(rootView, id);
      if (bbNewsButtonTextview == null) {
        break missingId;
      }

      id = R.id.bb_projects_button_imageview;
      ImageView bbProjectsButtonImageview = ViewBindings.findChildViewById(rootView, id);
      if (bbProjectsButtonImageview == null) {
        break missingId;
      }

      id = R.id.bb_projects_button_layout;
      ConstraintLayout bbProjectsButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bbProjectsButtonLayout == null) {
        break missingId;
      }

      id = R.id.bb_projects_button_textview;
      TextView bbProjectsButtonTextview = ViewBindings.findChildViewById(rootView, id);
      if (bbProjectsButtonTextview == null) {
        break missingId;
      }

      // The bb_ lookups run before this one, so a layout missing both a bb_ view and bottom_bar
      // reports the bb_ id.
      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // A view under this id of another class makes the assignment throw ClassCastException
      // instead of reaching the missing-id path.
      id = R.id.fab_start_run;
      FloatingActionButton fabStartRun = ViewBindings.findChildViewById(rootView, id);
      if (fabStartRun == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root is reused rather than found by id. This cast and the one in the constructor call
      // throw ClassCastException if the inflated root is not a RelativeLayout.
      RelativeLayout mainContent = (RelativeLayout) rootView;

      return new ActivityMainBinding((RelativeLayout) rootView, bbAccountButtonImageview,
          bbAccountButtonLayout, bbAccountButtonTextview, bbCompaniesButtonImageview,
          bbCompaniesButtonLayout, bbCompaniesButtonTextview, bbGroupsButtonImageview,
          bbGroupsButtonLayout, bbGroupsButtonTextview, bbNewsButtonImageview, bbNewsButtonLayout,
          bbNewsButtonTextview, bbProjectsButtonImageview, bbProjectsButtonLayout,
          bbProjectsButtonTextview, bottomBar, fabStartRun, fragmentContainer, mainContent);
    }
    // Runs only after a break, when id still holds the first failed lookup's id. getResourceName
    // turns it into the resource name used in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
