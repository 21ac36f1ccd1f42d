/*
 * Collects the views of the activity_update_run layout into one object. These are two guidelines,
 * a barrier, three constraint groups, the text, image, input, checkbox and button views, and a
 * nested binding for the toolbar. inflate creates the view tree and passes its root to bind. bind
 * fetches each child by id in a fixed order, wraps the toolbar view through ToolbarBinding.bind,
 * and builds the instance only once every lookup has succeeded. The root also serves as
 * mainContainer, so getRoot and that field return the same ConstraintLayout.
 */
package org.selvelor.kmforchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.selvelor.kmforchange.R;

public final class ActivityUpdateRunBinding implements ViewBinding {
  /**
   * Same object as mainContainer; both come from the single cast of the root in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * Holds the object returned by ToolbarBinding.bind for the view with id toolbar, not that view
   * itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final Button updateRunCancelButton;

  @NonNull
  public final TextView updateRunCheckSettings;

  @NonNull
  public final Barrier updateRunCheckSettingsBarrier;

  @NonNull
  public final Button updateRunCheckSettingsButton;

  @NonNull
  public final Button updateRunCheckSettingsContinueButton;

  /**
   * A ConstraintLayout Group. Setting its visibility applies that visibility to every view it
   * references, so each of the three Group fields can show or hide a whole section at once.
   */
  @NonNull
  public final Group updateRunCheckSettingsGroup;

  @NonNull
  public final TextView updateRunError;

  @NonNull
  public final AppCompatImageView updateRunIcon;

  @NonNull
  public final TextView updateRunMessage;

  @NonNull
  public final CheckBox updateRunSendTraceCheckbox;

  @NonNull
  public final Button updateRunTerminateButton;

  @NonNull
  public final Group updateRunTerminateGroup;

  @NonNull
  public final AppCompatTextView updateRunTitle;

  @NonNull
  public final TextView updateRunUnit;

  @NonNull
  public final Group updateRunUpdateGroup;

  @NonNull
  public final Button updateRunValidateButton;

  @NonNull
  public final EditText updateRunValue;

  /**
   * Takes rootView and mainContainer as separate parameters, although bind passes the same
   * ConstraintLayout for both.
   */
  private ActivityUpdateRunBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline leftGuideline, @NonNull ConstraintLayout mainContainer,
      @NonNull Guideline rightGuideline, @NonNull ToolbarBinding toolbar,
      @NonNull Button updateRunCancelButton, @NonNull TextView updateRunCheckSettings,
      @NonNull Barrier updateRunCheckSettingsBarrier, @NonNull Button updateRunCheckSettingsButton,
      @NonNull Button updateRunCheckSettingsContinueButton,
      @NonNull Group updateRunCheckSettingsGroup, @NonNull TextView updateRunError,
      @NonNull AppCompatImageView updateRunIcon, @NonNull TextView updateRunMessage,
      @NonNull CheckBox updateRunSendTraceCheckbox, @NonNull Button updateRunTerminateButton,
      @NonNull Group updateRunTerminateGroup, @NonNull AppCompatTextView updateRunTitle,
      @NonNull TextView updateRunUnit, @NonNull Group updateRunUpdateGroup,
      @NonNull Button updateRunValidateButton, @NonNull EditText updateRunValue) {
    this.rootView = rootView;
    this.leftGuideline = leftGuideline;
    this.mainContainer = mainContainer;
    this.rightGuideline = rightGuideline;
    this.toolbar = toolbar;
    this.updateRunCancelButton = updateRunCancelButton;
    this.updateRunCheckSettings = updateRunCheckSettings;
    this.updateRunCheckSettingsBarrier = updateRunCheckSettingsBarrier;
    this.updateRunCheckSettingsButton = updateRunCheckSettingsButton;
    this.updateRunCheckSettingsContinueButton = updateRunCheckSettingsContinueButton;
    this.updateRunCheckSettingsGroup = updateRunCheckSettingsGroup;
    this.updateRunError = updateRunError;
    this.updateRunIcon = updateRunIcon;
    this.updateRunMessage = updateRunMessage;
    this.updateRunSendTraceCheckbox = updateRunSendTraceCheckbox;
    this.updateRunTerminateButton = updateRunTerminateButton;
    this.updateRunTerminateGroup = updateRunTerminateGroup;
    this.updateRunTitle = updateRunTitle;
    this.updateRunUnit = updateRunUnit;
    this.updateRunUpdateGroup = updateRunUpdateGroup;
    this.updateRunValidateButton = updateRunValidateButton;
    this.updateRunValue = updateRunValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateRunBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateRunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this layout's root for bind. The optional
    // attachment happens separately below.
    View root = inflater.inflate(R.layout.activity_update_run, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateRunBinding bind(@NonNull View rootView) {
    int id;
    // Twenty lookups follow, and the first miss breaks to the throw, with id naming the view that
    // failed. For example, if both update_run_error and update_run_value are absent,
    // update_run_error is searched first, so the exception names it and update_run_value is never
    // looked up.
    missingId: {
      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      // mainContainer has no lookup because findChildViewById never matches the root, and this
      // field is the root itself. A root that is not a ConstraintLayout throws a
      // ClassCastException here, before any later lookup runs.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because it is handed to ToolbarBinding.bind rather than stored as
      // is.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception thrown by ToolbarBinding.bind propagates from here, before the remaining
      // lookups below run.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.update_run_cancel_button;
      Button updateRunCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (updateRunCancelButton == null) {
        break missingId;
      }

      id = R.id.update_run_check_settings;
      TextView updateRunCheckSettings = ViewBindings.findChildViewById(rootView, id);
      if (updateRunCheckSettings == null) {
        break missingId;
      }

      id = R.id.update_run_check_settings_barrier;
      Barrier updateRunCheckSettingsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (updateRunCheckSettingsBarrier == null) {
        break missingId;
      }

      id = R.id.update_run_check_settings_button;
      Button updateRunCheckSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (updateRunCheckSettingsButton == null) {
        break missingId;
      }

      id = R.id.update_run_check_settings_continue_button;
      Button updateRunCheckSettingsContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (updateRunCheckSettingsContinueButton == null) {
        break missingId;
      }

      id = R.id.update_run_check_settings_group;
      Group updateRunCheckSettingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (updateRunCheckSettingsGroup == null) {
        break missingId;
      }

      id = R.id.update_run_error;
      TextView updateRunError = ViewBindings.findChildViewById(rootView, id);
      if (updateRunError == null) {
        break missingId;
      }

      id = R.id.update_run_icon;
      // findChildViewById is generic, so the view at this id must be an AppCompatImageView or a
      // subclass, or the assignment throws a ClassCastException. The same holds for every typed
      // lookup in this method, so a widget type changed in the layout must be matched here.
      AppCompatImageView updateRunIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateRunIcon == null) {
        break missingId;
      }

      id = R.id.update_run_message;
      TextView updateRunMessage = ViewBindings.findChildViewById(rootView, id);
      if (updateRunMessage == null) {
        break missingId;
      }

      id = R.id.update_run_send_trace_checkbox;
      CheckBox updateRunSendTraceCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (updateRunSendTraceCheckbox == null) {
        break missingId;
      }

      id = R.id.update_run_terminate_button;
      Button updateRunTerminateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateRunTerminateButton == null) {
        break missingId;
      }

      id = R.id.update_run_terminate_group;
      Group updateRunTerminateGroup = ViewBindings.findChildViewById(rootView, id);
      if (updateRunTerminateGroup == null) {
        break missingId;
      }

      id = R.id.update_run_title;
      AppCompatTextView updateRunTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateRunTitle == null) {
        break missingId;
      }

      id = R.id.update_run_unit;
      TextView updateRunUnit = ViewBindings.findChildViewById(rootView, id);
      if (updateRunUnit == null) {
        break missingId;
      }

      id = R.id.update_run_update_group;
      Group updateRunUpdateGroup = ViewBindings.findChildViewById(rootView, id);
      if (updateRunUpdateGroup == null) {
        break missingId;
      }

      id = R.id.update_run_validate_button;
      Button updateRunValidateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateRunValidateButton == null) {
        break missingId;
      }

      id = R.id.update_run_value;
      EditText updateRunValue = ViewBindings.findChildViewById(rootView, id);
      if (updateRunValue == null) {
        break missingId;
      }

      // mainContainer is passed twice: once as the root and once for the mainContainer field.
      return new ActivityUpdateRunBinding(mainContainer, leftGuideline, mainContainer,
          rightGuideline, binding_toolbar, updateRunCancelButton, updateRunCheckSettings,
          updateRunCheckSettingsBarrier, updateRunCheckSettingsButton,
          updateRunCheckSettingsContinueButton, updateRunCheckSettingsGroup, updateRunError,
          updateRunIcon, updateRunMessage, updateRunSendTraceCheckbox, updateRunTerminateButton,
          updateRunTerminateGroup, updateRunTitle, updateRunUnit, updateRunUpdateGroup,
          updateRunValidateButton, updateRunValue);
    }
    // getResourceName converts the failing int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
