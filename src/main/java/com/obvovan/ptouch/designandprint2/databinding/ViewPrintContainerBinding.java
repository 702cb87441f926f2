/*
 * Wraps the view_print_container layout so callers reach its edit, print-setting and save buttons
 * through typed fields instead of repeated lookups. Either inflate overload creates the tree and
 * hands it to bind, or a caller passes an existing tree straight to bind. bind is the single place
 * that checks every required child and builds the instance, whose fields keep the same view
 * references for its whole life.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewPrintContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btEditPrint;

  @NonNull
  public final Button buttonPrintSetting;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final LinearLayout editPreviewAndPrint;

  private ViewPrintContainerBinding(@NonNull LinearLayout rootView, @NonNull Button btEditPrint,
      @NonNull Button buttonPrintSetting, @NonNull Button buttonSave,
      @NonNull LinearLayout editPreviewAndPrint) {
    this.rootView = rootView;
    this.btEditPrint = btEditPrint;
    this.buttonPrintSetting = buttonPrintSetting;
    this.buttonSave = buttonSave;
    this.editPreviewAndPrint = editPreviewAndPrint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrintContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrintContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the view returned is the layout's own root
    // rather than the parent; attaching, when asked, is done by the explicit addView below.
    View root = inflater.inflate(R.layout.view_print_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree built from this layout; each of the three buttons must be present, or it
   * throws NullPointerException.
   */
  @NonNull
  public static ViewPrintContainerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup break out to the shared error path with id still
    // holding the identifier that failed; for example, if button_save is absent, id is
    // R.id.button_save and the message names that resource.
    missingId: {
      id = R.id.bt_edit_print;
      Button btEditPrint = ViewBindings.findChildViewById(rootView, id);
      if (btEditPrint == null) {
        break missingId;
      }

      id = R.id.button_print_setting;
      Button buttonPrintSetting = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrintSetting == null) {
        break missingId;
      }

      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      // The root is cast, not looked up, so editPreviewAndPrint and the value returned by getRoot
      // are the same LinearLayout; a root of another type throws ClassCastException.
      LinearLayout editPreviewAndPrint = (LinearLayout) rootView;

      return new ViewPrintContainerBinding((LinearLayout) rootView, btEditPrint, buttonPrintSetting,
          buttonSave, editPreviewAndPrint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
