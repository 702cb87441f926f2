/*
 * Wraps view_selected_printer_toolbar, whose root is an AndroidX Toolbar holding an image button
 * and a progress bar. inflate creates the tree and forwards it to bind, which requires both
 * children, then exposes the root both through getRoot and as the toolbar field.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewSelectedPrinterToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as rootView; bind casts the root into both.
   */
  @NonNull
  public final Toolbar toolbar;

  private ViewSelectedPrinterToolbarBinding(@NonNull Toolbar rootView,
      @NonNull ImageButton imageButton, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectedPrinterToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectedPrinterToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false for the inflater, so the Toolbar root itself is returned; addView attaches
    // it only when requested.
    View root = inflater.inflate(R.layout.view_selected_printer_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectedPrinterToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The button is checked before the progress bar, so with both missing the message names
    // imageButton.
    missingId: {
      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The Toolbar cast happens after both lookups, so a missing child is reported first; a root
      // of another type throws ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      return new ViewSelectedPrinterToolbarBinding((Toolbar) rootView, imageButton, progressBar,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
