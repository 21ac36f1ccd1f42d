/*
 * Binds the fragment_signup_form layout to typed fields. inflate builds the view tree from that
 * layout and hands its root to bind, which looks up nine child views by id and stores them, with
 * the ScrollView root, in one immutable object. Callers may also skip inflate and pass an already
 * inflated root straight to bind. All nine views are required: the first one not found stops the
 * lookup and raises a NullPointerException naming its resource id, so no half-filled binding is
 * ever returned.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.selvelor.kmforchange.R;

public final class FragmentSignupFormBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, which returns it typed as ScrollView instead
   * of plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is final and set once in the constructor from a successful lookup in
   * bind, so none of them is null after construction.
   */
  @NonNull
  public final CheckBox signupCguCheckbox;

  @NonNull
  public final TextView signupCguCheckboxLabel;

  @NonNull
  public final MaterialEditText signupCodeEdittext;

  @NonNull
  public final Button signupCreateButton;

  @NonNull
  public final MaterialEditText signupEmailEdittext;

  @NonNull
  public final MaterialEditText signupFirstnameEdittext;

  @NonNull
  public final MaterialEditText signupLastnameEdittext;

  @NonNull
  public final MaterialEditText signupPasswordEdittext;

  @NonNull
  public final ImageView signupPasswordImageview;

  /**
   * Private, so bind is the only path that builds an instance, which is what guarantees every
   * argument was found.
   */
  private FragmentSignupFormBinding(@NonNull ScrollView rootView, @NonNull CheckBox signupCguCheckbox,
      @NonNull TextView signupCguCheckboxLabel, @NonNull MaterialEditText signupCodeEdittext,
      @NonNull Button signupCreateButton, @NonNull MaterialEditText signupEmailEdittext,
      @NonNull MaterialEditText signupFirstnameEdittext,
      @NonNull MaterialEditText signupLastnameEdittext,
      @NonNull MaterialEditText signupPasswordEdittext, @NonNull ImageView signupPasswordImageview) {
    this.rootView = rootView;
    this.signupCguCheckbox = signupCguCheckbox;
    this.signupCguCheckboxLabel = signupCguCheckboxLabel;
    this.signupCodeEdittext = signupCodeEdittext;
    this.signupCreateButton = signupCreateButton;
    this.signupEmailEdittext = signupEmailEdittext;
    this.signupFirstnameEdittext = signupFirstnameEdittext;
    this.signupLastnameEdittext = signupLastnameEdittext;
    this.signupPasswordEdittext = signupPasswordEdittext;
    this.signupPasswordImageview = signupPasswordImageview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent: the root gets no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static FragmentSignupFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, and the root is added by addView below;
    // handing parent to the inflater still lets it build layout params that fit that parent. With
    // attachToParent true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_signup_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupFormBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return, so control falls
    // through to the exception code after it only when some view is missing.
    missingId: {
      id = R.id.signup_cgu_checkbox;
      CheckBox signupCguCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (signupCguCheckbox == null) {
        break missingId;
      }

      id = R.id.signup_cgu_checkbox_label;
      TextView signupCguCheckboxLabel = ViewBindings.findChildViewById(rootView, id);
      if (signupCguCheckboxLabel == null) {
        break missingId;
      }

      id = R.id.signup_code_edittext;
      MaterialEditText signupCodeEdittext = ViewBindings.findChildViewById(rootView, id);
      if (signupCodeEdittext == null) {
        break missingId;
      }

      id = R.id.signup_create_button;
      Button signupCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (signupCreateButton == null) {
        break missingId;
      }

      id = R.id.signup_email_edittext;
      MaterialEditText signupEmailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (signupEmailEdittext == null) {
        break missingId;
      }

      id = R.id.signup_firstname_edittext;
      MaterialEditText signupFirstnameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (signupFirstnameEdittext == null) {
        break missingId;
      }

      id = R.id.signup_lastname_edittext;
      MaterialEditText signupLastnameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (signupLastnameEdittext == null) {
        break missingId;
      }

      id = R.id.signup_password_edittext;
      MaterialEditText signupPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (signupPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.signup_password_imageview;
      ImageView signupPasswordImageview = ViewBindings.findChildViewById(rootView, id);
      if (signupPasswordImageview == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root type fails here
      // with a ClassCastException rather than the missing-view exception.
      return new FragmentSignupFormBinding((ScrollView) rootView, signupCguCheckbox,
          signupCguCheckboxLabel, signupCodeEdittext, signupCreateButton, signupEmailEdittext,
          signupFirstnameEdittext, signupLastnameEdittext, signupPasswordEdittext,
          signupPasswordImageview);
    }
    // Only reached by a break, with id still holding the first id not found. For example, if the
    // checkbox is found but signup_cgu_checkbox_label is not, the message names
    // signup_cgu_checkbox_label and the seven later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
