/*
 * Holds typed references to the repeat-length input section of the print-confirm dialog: a
 * ScrollView root holding an image, a RelativeLayout container, the app's EditTextView and two
 * labels. bind finds the five children by id in order and either builds the object or throws a
 * NullPointerException naming the first absent one. inflate produces the tree from this section's
 * own layout and then binds it, while the print-confirm binding calls bind directly on the
 * sub-tree it finds.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.views.widgets.EditTextView;

public final class FragmentPrintConfirmDialogRepeatLengthInputBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView lengthInputBackImg;

  @NonNull
  public final RelativeLayout repeatLengthInputContainer;

  /**
   * Typed as the app's EditTextView, so the view under this id must be that class or a subclass;
   * the generic lookup result is cast on assignment, and a view of another class throws
   * ClassCastException there.
   */
  @NonNull
  public final EditTextView repeatLengthInputEditText;

  @NonNull
  public final TextView repeatLengthManual;

  @NonNull
  public final TextView repeatLengthUnitTxt;

  private FragmentPrintConfirmDialogRepeatLengthInputBinding(@NonNull ScrollView rootView,
      @NonNull ImageView lengthInputBackImg,
      @NonNull RelativeLayout repeatLengthInputContainer,
      @NonNull EditTextView repeatLengthInputEditText, @NonNull TextView repeatLengthManual,
      @NonNull TextView repeatLengthUnitTxt) {
    this.rootView = rootView;
    this.lengthInputBackImg = lengthInputBackImg;
    this.repeatLengthInputContainer = repeatLengthInputContainer;
    this.repeatLengthInputEditText = repeatLengthInputEditText;
    this.repeatLengthManual = repeatLengthManual;
    this.repeatLengthUnitTxt = repeatLengthUnitTxt;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrintConfirmDialogRepeatLengthInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the layout's own root comes back; attachToParent true requires a
   * non-null parent for the addView call.
   */
  @NonNull
  public static FragmentPrintConfirmDialogRepeatLengthInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_print_confirm_dialog_repeat_length_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrintConfirmDialogRepeatLengthInputBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the error path after the block can name it.
    int id;
    // A break from any check leaves the block early and goes to the throw below; the remaining ids
    // are not looked up.
    missingId: {
      id = R.id.length_input_back_img;
      ImageView lengthInputBackImg = ViewBindings.findChildViewById(rootView, id);
      if (lengthInputBackImg == null) {
        break missingId;
      }

      id = R.id.repeat_length_input_container;
      RelativeLayout repeatLengthInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (repeatLengthInputContainer == null) {
        break missingId;
      }

      id = R.id.repeat_length_input_edit_text;
      EditTextView repeatLengthInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (repeatLengthInputEditText == null) {
        break missingId;
      }

      id = R.id.repeat_length_manual;
      TextView repeatLengthManual = ViewBindings.findChildViewById(rootView, id);
      if (repeatLengthManual == null) {
        break missingId;
      }

      id = R.id.repeat_length_unit_txt;
      TextView repeatLengthUnitTxt = ViewBindings.findChildViewById(rootView, id);
      if (repeatLengthUnitTxt == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed, both when inflated here and when
      // passed in by the print-confirm binding.
      return new FragmentPrintConfirmDialogRepeatLengthInputBinding((ScrollView) rootView,
          lengthInputBackImg, repeatLengthInputContainer, repeatLengthInputEditText,
          repeatLengthManual, repeatLengthUnitTxt);
    }
    // For example, if repeat_length_unit_txt is absent, id still holds R.id.repeat_length_unit_txt
    // and the message ends with ":id/repeat_length_unit_txt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
