/*
 * Inflates or wraps the label-length layout, holding its LinearLayout root and the controls for
 * choosing automatic or manual length: a SwitchCompat, caption and value TextViews, containers,
 * and an EditTextView input. Either inflate overload passes the new root to bind. bind looks up
 * each child below the root, takes selectLabelView from the root itself, and returns the holder
 * only when every lookup succeeds. Otherwise it throws a NullPointerException naming the first id
 * not found.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.views.widgets.EditTextView;

public final class FragmentSelectLabelLengthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A SwitchCompat from AppCompat rather than the framework Switch, so a plain Switch with this id
   * would fail the cast in bind.
   */
  @NonNull
  public final SwitchCompat autoLengthSwitch;

  @NonNull
  public final TextView labelCaptionAuto;

  @NonNull
  public final TextView labelCaptionManual;

  @NonNull
  public final LinearLayout labelLengthContainer;

  /**
   * Uses the app's own EditTextView widget type, so the view with this id in the layout must be
   * that class or a subclass.
   */
  @NonNull
  public final EditTextView labelLengthInput;

  /**
   * A RelativeLayout that, like labelLengthContainer, is bound separately from the input and
   * caption views it may contain.
   */
  @NonNull
  public final RelativeLayout labelLengthManualInputContainer;

  @NonNull
  public final TextView labelLengthText;

  /**
   * The same object as the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout selectLabelView;

  @NonNull
  public final TextView setNumericText;

  private FragmentSelectLabelLengthBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat autoLengthSwitch, @NonNull TextView labelCaptionAuto,
      @NonNull TextView labelCaptionManual, @NonNull LinearLayout labelLengthContainer,
      @NonNull EditTextView labelLengthInput,
      @NonNull RelativeLayout labelLengthManualInputContainer, @NonNull TextView labelLengthText,
      @NonNull LinearLayout selectLabelView, @NonNull TextView setNumericText) {
    this.rootView = rootView;
    this.autoLengthSwitch = autoLengthSwitch;
    this.labelCaptionAuto = labelCaptionAuto;
    this.labelCaptionManual = labelCaptionManual;
    this.labelLengthContainer = labelLengthContainer;
    this.labelLengthInput = labelLengthInput;
    this.labelLengthManualInputContainer = labelLengthManualInputContainer;
    this.labelLengthText = labelLengthText;
    this.selectLabelView = selectLabelView;
    this.setNumericText = setNumericText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectLabelLengthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectLabelLengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the layout root for bind. addView then attaches it on
    // request, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_select_label_length, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectLabelLengthBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The switch is checked first, so with every child missing the error names
      // auto_length_switch.
      id = R.id.auto_length_switch;
      SwitchCompat autoLengthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoLengthSwitch == null) {
        break missingId;
      }

      id = R.id.label_caption_auto;
      TextView labelCaptionAuto = ViewBindings.findChildViewById(rootView, id);
      if (labelCaptionAuto == null) {
        break missingId;
      }

      id = R.id.label_caption_manual;
      TextView labelCaptionManual = ViewBindings.findChildViewById(rootView, id);
      if (labelCaptionManual == null) {
        break missingId;
      }

      id = R.id.label_length_container;
      LinearLayout labelLengthContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelLengthContainer == null) {
        break missingId;
      }

      id = R.id.label_length_input;
      EditTextView labelLengthInput = ViewBindings.findChildViewById(rootView, id);
      if (labelLengthInput == null) {
        break missingId;
      }

      id = R.id.label_length_manual_input_container;
      RelativeLayout labelLengthManualInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelLengthManualInputContainer == null) {
        break missingId;
      }

      id = R.id.label_length_text;
      TextView labelLengthText = ViewBindings.findChildViewById(rootView, id);
      if (labelLengthText == null) {
        break missingId;
      }

      // Taken by casting the root, because findChildViewById looks only at descendants and cannot
      // return the root. This step never breaks, and id is reassigned just below, so it never
      // appears in the error.
      LinearLayout selectLabelView = (LinearLayout) rootView;

      id = R.id.set_numeric_text;
      TextView setNumericText = ViewBindings.findChildViewById(rootView, id);
      if (setNumericText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout a second time here, and both casts fail the same way if
      // the root has another type.
      return new FragmentSelectLabelLengthBinding((LinearLayout) rootView, autoLengthSwitch,
          labelCaptionAuto, labelCaptionManual, labelLengthContainer, labelLengthInput,
          labelLengthManualInputContainer, labelLengthText, selectLabelView, setNumericText);
    }
    // id names the first failing lookup, for example set_numeric_text when every earlier child was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
