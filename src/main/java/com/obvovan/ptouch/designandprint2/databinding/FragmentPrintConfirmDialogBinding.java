/*
 * Holds typed references to the print-confirm dialog layout, whose root is a ScrollView, and fills
 * them in one of two ways. inflate builds the view tree from the layout resource and passes it on,
 * while bind walks a tree that already exists. bind looks up each required view by id in a fixed
 * order and wraps the two nested sections in their own binding objects. It then passes everything
 * to the private constructor, so a caller only receives an object whose fields are all set. If an
 * id is absent, the work stops at the first one and a NullPointerException names it.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentPrintConfirmDialogBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; every public field below refers to a
   * descendant found beneath it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Nested binding for the cut-option section, built by that class's own bind on the view found
   * under cut_option_layout rather than referring to a single widget.
   */
  @NonNull
  public final FragmentPrintConfirmDialogCutOptionBinding cutOptionLayout;

  @NonNull
  public final ViewBorderRegularBinding dividerLine;

  @NonNull
  public final TextView lengthUnitTxt;

  @NonNull
  public final ImageButton minusButton;

  @NonNull
  public final TextInputEditText numberEditText;

  @NonNull
  public final TextInputLayout numberLayout;

  @NonNull
  public final ImageButton plusButton;

  @NonNull
  public final LinearLayout printConfirmLayout;

  /**
   * Nested binding for the repeat-length input section; like cutOptionLayout, it wraps a whole
   * sub-tree and exposes that sub-tree's children through its own fields.
   */
  @NonNull
  public final FragmentPrintConfirmDialogRepeatLengthInputBinding repeatLengthInputLayout;

  @NonNull
  public final LinearLayout repeatLengthLayout;

  @NonNull
  public final TextView repeatLengthTitle;

  @NonNull
  public final TextView repeatLengthTxt;

  @NonNull
  public final AppCompatImageView repeatPreview;

  @NonNull
  public final LinearLayout repeatPreviewLayout;

  @NonNull
  public final TextView resolutionDescription;

  @NonNull
  public final LinearLayout resolutionLayout;

  @NonNull
  public final SwitchCompat resolutionSwitch;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null before calling here.
   */
  private FragmentPrintConfirmDialogBinding(@NonNull ScrollView rootView,
      @NonNull FragmentPrintConfirmDialogCutOptionBinding cutOptionLayout,
      @NonNull ViewBorderRegularBinding dividerLine, @NonNull TextView lengthUnitTxt,
      @NonNull ImageButton minusButton, @NonNull TextInputEditText numberEditText,
      @NonNull TextInputLayout numberLayout, @NonNull ImageButton plusButton,
      @NonNull LinearLayout printConfirmLayout,
      @NonNull FragmentPrintConfirmDialogRepeatLengthInputBinding repeatLengthInputLayout,
      @NonNull LinearLayout repeatLengthLayout, @NonNull TextView repeatLengthTitle,
      @NonNull TextView repeatLengthTxt, @NonNull AppCompatImageView repeatPreview,
      @NonNull LinearLayout repeatPreviewLayout, @NonNull TextView resolutionDescription,
      @NonNull LinearLayout resolutionLayout, @NonNull SwitchCompat resolutionSwitch) {
    this.rootView = rootView;
    this.cutOptionLayout = cutOptionLayout;
    this.dividerLine = dividerLine;
    this.lengthUnitTxt = lengthUnitTxt;
    this.minusButton = minusButton;
    this.numberEditText = numberEditText;
    this.numberLayout = numberLayout;
    this.plusButton = plusButton;
    this.printConfirmLayout = printConfirmLayout;
    this.repeatLengthInputLayout = repeatLengthInputLayout;
    this.repeatLengthLayout = repeatLengthLayout;
    this.repeatLengthTitle = repeatLengthTitle;
    this.repeatLengthTxt = repeatLengthTxt;
    this.repeatPreview = repeatPreview;
    this.repeatPreviewLayout = repeatPreviewLayout;
    this.resolutionDescription = resolutionDescription;
    this.resolutionLayout = resolutionLayout;
    this.resolutionSwitch = resolutionSwitch;
  }

  /**
   * Narrows the interface's View return type to ScrollView, so callers can use scrolling methods
   * on the root without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent; the returned root is detached and gets no layout
   * params from a container.
   */
  @NonNull
  public static FragmentPrintConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrintConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout's own root rather
    // than the parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_print_confirm_dialog, parent, false);
    // Attaching is done here by hand instead, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrintConfirmDialogBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, when a check fails, it still holds the id that was not
    // found, for the message built after the block.
    int id;
    // Labelled block: any break skips the constructor call and lands on the throw, so the first
    // absent view ends the whole bind and later ids are never looked up. The label and the String
    // local below share a name, which Java allows because labels have their own namespace.
    missingId: {
      id = R.id.cut_option_layout;
      View cutOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (cutOptionLayout == null) {
        break missingId;
      }
      // Binding the nested section at this point means a view missing inside it throws from that
      // class's bind before any of the remaining outer ids are checked.
      FragmentPrintConfirmDialogCutOptionBinding binding_cutOptionLayout = FragmentPrintConfirmDialogCutOptionBinding.bind(cutOptionLayout);

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }
      ViewBorderRegularBinding binding_dividerLine = ViewBorderRegularBinding.bind(dividerLine);

      id = R.id.length_unit_txt;
      TextView lengthUnitTxt = ViewBindings.findChildViewById(rootView, id);
      if (lengthUnitTxt == null) {
        break missingId;
      }

      id = R.id.minus_button;
      ImageButton minusButton = ViewBindings.findChildViewById(rootView, id);
      if (minusButton == null) {
        break missingId;
      }

      id = R.id.number_edit_text;
      TextInputEditText numberEditText = ViewBindings.findChildViewById(rootView, id);
      if (numberEditText == null) {
        break missingId;
      }

      id = R.id.number_layout;
      TextInputLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = R.id.plus_button;
      ImageButton plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.print_confirm_layout;
      LinearLayout printConfirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (printConfirmLayout == null) {
        break missingId;
      }

      id = R.id.repeat_length_input_layout;
      View repeatLengthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatLengthInputLayout == null) {
        break missingId;
      }
      // As with the cut-option section, the nested bind checks this sub-tree's own children before
      // the outer lookups continue with repeat_length_layout.
      FragmentPrintConfirmDialogRepeatLengthInputBinding binding_repeatLengthInputLayout = FragmentPrintConfirmDialogRepeatLengthInputBinding.bind(repeatLengthInputLayout);

      id = R.id.repeat_length_layout;
      LinearLayout repeatLengthLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatLengthLayout == null) {
        break missingId;
      }

      id = R.id.repeat_length_title;
      TextView repeatLengthTitle = ViewBindings.findChildViewById(rootView, id);
      if (repeatLengthTitle == null) {
        break missingId;
      }

      id = R.id.repeat_length_txt;
      TextView repeatLengthTxt = ViewBindings.findChildViewById(rootView, id);
      if (repeatLengthTxt == null) {
        break missingId;
      }

      id = R.id.repeat_preview;
      AppCompatImageView repeatPreview = ViewBindings.findChildViewById(rootView, id);
      if (repeatPreview == null) {
        break missingId;
      }

      id = R.id.repeat_preview_layout;
      LinearLayout repeatPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatPreviewLayout == null) {
        break missingId;
      }

      id = R.id.resolution_description;
      TextView resolutionDescription = ViewBindings.findChildViewById(rootView, id);
      if (resolutionDescription == null) {
        break missingId;
      }

      id = R.id.resolution_layout;
      LinearLayout resolutionLayout = ViewBindings.findChildViewById(rootView, id);
      if (resolutionLayout == null) {
        break missingId;
      }

      id = R.id.resolution_switch;
      SwitchCompat resolutionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (resolutionSwitch == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; a root of any other type throws
      // ClassCastException even after every child was found.
      return new FragmentPrintConfirmDialogBinding((ScrollView) rootView, binding_cutOptionLayout,
          binding_dividerLine, lengthUnitTxt, minusButton, numberEditText, numberLayout, plusButton,
          printConfirmLayout, binding_repeatLengthInputLayout, repeatLengthLayout, repeatLengthTitle,
          repeatLengthTxt, repeatPreview, repeatPreviewLayout, resolutionDescription,
          resolutionLayout, resolutionSwitch);
    }
    // getResourceName turns the numeric id into its "package:type/entry" name. For example, if
    // number_edit_text is absent, id still equals R.id.number_edit_text at this point and the
    // message ends with ":id/number_edit_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
