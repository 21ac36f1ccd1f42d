/*
 * Typed holder for the edit-profile layout: a RelativeLayout root holding four MaterialEditText
 * fields (email, first name, last name and password) plus a password ImageView. inflate builds the
 * tree unattached. bind resolves the children by id and returns the binding, or throws with the
 * name of the first absent id.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.selvelor.kmforchange.R;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself, not a child found by id; it is the same instance as rootView.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final MaterialEditText profileEmailEdittext;

  @NonNull
  public final MaterialEditText profileFirstnameEdittext;

  @NonNull
  public final MaterialEditText profileLastnameEdittext;

  @NonNull
  public final MaterialEditText profilePasswordEdittext;

  @NonNull
  public final ImageView profilePasswordImageview;

  private ActivityEditProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout mainContainer, @NonNull MaterialEditText profileEmailEdittext,
      @NonNull MaterialEditText profileFirstnameEdittext,
      @NonNull MaterialEditText profileLastnameEdittext,
      @NonNull MaterialEditText profilePasswordEdittext,
      @NonNull ImageView profilePasswordImageview) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.profileEmailEdittext = profileEmailEdittext;
    this.profileFirstnameEdittext = profileFirstnameEdittext;
    this.profileLastnameEdittext = profileLastnameEdittext;
    this.profilePasswordEdittext = profilePasswordEdittext;
    this.profilePasswordImageview = profilePasswordImageview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind sees the layout root; attaching afterwards requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException first. id is not yet assigned here, which compiles because no break
      // comes before the first assignment.
      RelativeLayout mainContainer = (RelativeLayout) rootView;

      // Lookup order decides which id is reported: if both the email and password fields are
      // missing, the message names profile_email_edittext.
      id = R.id.profile_email_edittext;
      MaterialEditText profileEmailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailEdittext == null) {
        break missingId;
      }

      id = R.id.profile_firstname_edittext;
      MaterialEditText profileFirstnameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (profileFirstnameEdittext == null) {
        break missingId;
      }

      id = R.id.profile_lastname_edittext;
      MaterialEditText profileLastnameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (profileLastnameEdittext == null) {
        break missingId;
      }

      id = R.id.profile_password_edittext;
      MaterialEditText profilePasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (profilePasswordEdittext == null) {
        break missingId;
      }

      id = R.id.profile_password_imageview;
      ImageView profilePasswordImageview = ViewBindings.findChildViewById(rootView, id);
      if (profilePasswordImageview == null) {
        break missingId;
      }

      // mainContainer and the rootView argument are the same cast object.
      return new ActivityEditProfileBinding((RelativeLayout) rootView, mainContainer,
          profileEmailEdittext, profileFirstnameEdittext, profileLastnameEdittext,
          profilePasswordEdittext, profilePasswordImageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
