/*
 * Holds typed references to the views of the activity_edit layout so callers reach them through
 * fields instead of repeated lookups. Both inflate overloads create the layout and hand its root
 * to bind. Callers that already have an inflated root call bind directly. bind looks up each
 * required child by ID in field order and wraps the two included sub-layouts in their own
 * bindings. It calls the private constructor only after every lookup has succeeded. The root must
 * be a RelativeLayout and no lookup may come back null, so any binding that is returned has every
 * field set.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.module.editlabel.widgets.EditLabelView;
import com.obvovan.ptouch.designandprint2.module.editlabel.widgets.TappableHorizontalScrollView;

public final class ActivityEditBinding implements ViewBinding {
  /**
   * The inflated root. It is the same object as editBaseLayout, because bind passes the root, cast
   * to RelativeLayout, into both constructor parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout addToolContainer;

  @NonNull
  public final ImageView buttonGuidance;

  @NonNull
  public final RelativeLayout editBaseLayout;

  @NonNull
  public final EditLabelView editLabelView;

  @NonNull
  public final AppCompatImageView helpButton;

  @NonNull
  public final TappableHorizontalScrollView labelHorizontalScrollView;

  @NonNull
  public final LinearLayout labelSettingView;

  @NonNull
  public final ScrollView labelVerticalScrollView;

  @NonNull
  public final ConstraintLayout labelviewRelativelayout;

  @NonNull
  public final ConstraintLayout moveToolContainer;

  /**
   * The included print_repeat_preview sub-layout is held as its own binding object, so its inner
   * views are reached through this field rather than declared here.
   */
  @NonNull
  public final ViewPrintRepeatPreviewBinding printRepeatPreview;

  @NonNull
  public final ViewQrcodeTapToEditBinding qrLinkToolButton;

  private ActivityEditBinding(@NonNull RelativeLayout rootView,
                              @NonNull ConstraintLayout addToolContainer, @NonNull ImageView buttonGuidance,
                              @NonNull RelativeLayout editBaseLayout, @NonNull EditLabelView editLabelView,
                              @NonNull AppCompatImageView helpButton,
                              @NonNull TappableHorizontalScrollView labelHorizontalScrollView,
                              @NonNull LinearLayout labelSettingView,
                              @NonNull ScrollView labelVerticalScrollView,
                              @NonNull ConstraintLayout labelviewRelativelayout,
                              @NonNull ConstraintLayout moveToolContainer,
                              @NonNull ViewPrintRepeatPreviewBinding printRepeatPreview,
                              @NonNull ViewQrcodeTapToEditBinding qrLinkToolButton) {
    this.rootView = rootView;
    this.addToolContainer = addToolContainer;
    this.buttonGuidance = buttonGuidance;
    this.editBaseLayout = editBaseLayout;
    this.editLabelView = editLabelView;
    this.helpButton = helpButton;
    this.labelHorizontalScrollView = labelHorizontalScrollView;
    this.labelSettingView = labelSettingView;
    this.labelVerticalScrollView = labelVerticalScrollView;
    this.labelviewRelativelayout = labelviewRelativelayout;
    this.moveToolContainer = moveToolContainer;
    this.printRepeatPreview = printRepeatPreview;
    this.qrLinkToolButton = qrLinkToolButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no layout params from a
    // container until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view separately means bind always
    // receives the inflated root, not the parent. If attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks past the return, leaving id set to the ID that was
    // just tried, so the code after the block can name it. For example, if help_button is absent,
    // the first lookups succeed, id ends as R.id.help_button, and the remaining lookups never run.
    missingId: {
      id = R.id.add_tool_container;
      // findChildViewById searches the children of rootView. The typed local gets whatever view
      // carries the ID, so a view of another class under this ID fails with ClassCastException at
      // the assignment, not with the missing-ID exception.
      ConstraintLayout addToolContainer = ViewBindings.findChildViewById(rootView, id);
      if (addToolContainer == null) {
        break missingId;
      }

      id = R.id.button_guidance;
      ImageView buttonGuidance = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuidance == null) {
        break missingId;
      }

      // The base layout needs no lookup because it is the root itself. The cast throws
      // ClassCastException if the layout's root is some other type.
      RelativeLayout editBaseLayout = (RelativeLayout) rootView;

      id = R.id.edit_label_view;
      EditLabelView editLabelView = ViewBindings.findChildViewById(rootView, id);
      if (editLabelView == null) {
        break missingId;
      }

      id = R.id.help_button;
      AppCompatImageView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.label_horizontal_scroll_view;
      TappableHorizontalScrollView labelHorizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (labelHorizontalScrollView == null) {
        break missingId;
      }

      id = R.id.label_setting_view;
      LinearLayout labelSettingView = ViewBindings.findChildViewById(rootView, id);
      if (labelSettingView == null) {
        break missingId;
      }

      id = R.id.label_vertical_scroll_view;
      ScrollView labelVerticalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (labelVerticalScrollView == null) {
        break missingId;
      }

      id = R.id.labelview_relativelayout;
      ConstraintLayout labelviewRelativelayout = ViewBindings.findChildViewById(rootView, id);
      if (labelviewRelativelayout == null) {
        break missingId;
      }

      id = R.id.move_tool_container;
      ConstraintLayout moveToolContainer = ViewBindings.findChildViewById(rootView, id);
      if (moveToolContainer == null) {
        break missingId;
      }

      id = R.id.print_repeat_preview;
      View printRepeatPreview = ViewBindings.findChildViewById(rootView, id);
      if (printRepeatPreview == null) {
        break missingId;
      }
      // The included view is wrapped right after it is found and before the next ID is tried. If a
      // later lookup fails, this sub-binding is simply dropped.
      ViewPrintRepeatPreviewBinding binding_printRepeatPreview = ViewPrintRepeatPreviewBinding.bind(printRepeatPreview);

      id = R.id.qr_link_tool_button;
      View qrLinkToolButton = ViewBindings.findChildViewById(rootView, id);
      if (qrLinkToolButton == null) {
        break missingId;
      }
      ViewQrcodeTapToEditBinding binding_qrLinkToolButton = ViewQrcodeTapToEditBinding.bind(qrLinkToolButton);

      return new ActivityEditBinding((RelativeLayout) rootView, addToolContainer, buttonGuidance,
          editBaseLayout, editLabelView, helpButton, labelHorizontalScrollView, labelSettingView,
          labelVerticalScrollView, labelviewRelativelayout, moveToolContainer,
          binding_printRepeatPreview, binding_qrLinkToolButton);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // The exception type is NullPointerException whichever view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
