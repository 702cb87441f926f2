/*
 * Wraps view_saved_label_bottom, exposing delete, print and share buttons together with the
 * ConstraintLayout root, which is also published as myLabelBottomLayout. inflate creates the tree
 * and forwards it to bind. bind checks the three buttons in a fixed order and throws with the
 * first missing one's resource name; otherwise it builds a binding whose fields keep those view
 * references.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewSavedLabelBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root returned by getRoot, since bind casts the root into both.
   */
  @NonNull
  public final ConstraintLayout myLabelBottomLayout;

  @NonNull
  public final ImageButton savedLabelDeleteButton;

  @NonNull
  public final Button savedLabelPrintButton;

  @NonNull
  public final ImageButton savedLabelShareButton;

  private ViewSavedLabelBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout myLabelBottomLayout,
      @NonNull ImageButton savedLabelDeleteButton, @NonNull Button savedLabelPrintButton,
      @NonNull ImageButton savedLabelShareButton) {
    this.rootView = rootView;
    this.myLabelBottomLayout = myLabelBottomLayout;
    this.savedLabelDeleteButton = savedLabelDeleteButton;
    this.savedLabelPrintButton = savedLabelPrintButton;
    this.savedLabelShareButton = savedLabelShareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSavedLabelBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSavedLabelBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the ConstraintLayout root is returned and addView attaches
    // it only when requested.
    View root = inflater.inflate(R.layout.view_saved_label_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSavedLabelBottomBinding bind(@NonNull View rootView) {
    int id;
    // Checks run delete, print, share; with print and share both absent, the break happens at
    // print and the message names saved_label_print_button.
    missingId: {
      // Unlike the button lookups, this root cast comes first, so a root that is not a
      // ConstraintLayout throws ClassCastException before any missing button is reported.
      ConstraintLayout myLabelBottomLayout = (ConstraintLayout) rootView;

      id = R.id.saved_label_delete_button;
      ImageButton savedLabelDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (savedLabelDeleteButton == null) {
        break missingId;
      }

      id = R.id.saved_label_print_button;
      Button savedLabelPrintButton = ViewBindings.findChildViewById(rootView, id);
      if (savedLabelPrintButton == null) {
        break missingId;
      }

      id = R.id.saved_label_share_button;
      ImageButton savedLabelShareButton = ViewBindings.findChildViewById(rootView, id);
      if (savedLabelShareButton == null) {
        break missingId;
      }

      return new ViewSavedLabelBottomBinding((ConstraintLayout) rootView, myLabelBottomLayout,
          savedLabelDeleteButton, savedLabelPrintButton, savedLabelShareButton);
    }
    // getResourceName maps the id held when the break happened to its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
