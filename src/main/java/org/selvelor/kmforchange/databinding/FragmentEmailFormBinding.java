/*
 * Binds the email form layout to an object holding its RelativeLayout root, a MaterialEditText, a
 * TextView label and a Button. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up each child by id and builds the binding only when all three are found, so every
 * public field of a returned binding is non-null.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rengwuxian.materialedittext.MaterialEditText;

import org.selvelor.kmforchange.R;

/**
 * A view binding for the layout/fragment_email_form.xml layout file
 */
public final class FragmentEmailFormBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it as a RelativeLayout rather than a plain
   * View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialEditText emailFormEmailEdittext;

  @NonNull
  public final TextView emailFormLabel;

  @NonNull
  public final Button emailFormSendButton;

  private FragmentEmailFormBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialEditText emailFormEmailEdittext, @NonNull TextView emailFormLabel,
      @NonNull Button emailFormSendButton) {
    this.rootView = rootView;
    this.emailFormEmailEdittext = emailFormEmailEdittext;
    this.emailFormLabel = emailFormLabel;
    this.emailFormSendButton = emailFormSendButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailFormBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-generated layout params and attaches it nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and attachToParent
    // true with a null parent throws at parent.addView.
    View root = inflater.inflate(R.layout.fragment_email_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.email_form_email_edittext;
      // The generic lookup takes its type from this variable, so a view under this id that is not
      // a MaterialEditText throws ClassCastException instead of being reported as missing.
      MaterialEditText emailFormEmailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (emailFormEmailEdittext == null) {
        break missingId;
      }

      id = R.id.email_form_label;
      TextView emailFormLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailFormLabel == null) {
        break missingId;
      }

      id = R.id.email_form_send_button;
      Button emailFormSendButton = ViewBindings.findChildViewById(rootView, id);
      if (emailFormSendButton == null) {
        break missingId;
      }

      return new FragmentEmailFormBinding((RelativeLayout) rootView, emailFormEmailEdittext,
          emailFormLabel, emailFormSendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is named, e.g. "Missing required view with ID:
    // org.selvelor.kmforchange:id/email_form_label".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
