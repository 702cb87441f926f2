/*
 * Binds the view_object_control layout, a LinearLayout root holding three ClickableImageView
 * buttons (delete, shift left, shift right), to typed fields. inflate inflates the layout,
 * attaches it only on request, and passes the root to bind. bind resolves the buttons by id in
 * that order, then builds the binding through the private constructor.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.views.widgets.ClickableImageView;

public final class ViewObjectControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClickableImageView buttonObjectControlDelete;

  @NonNull
  public final ClickableImageView buttonObjectControlShiftLeft;

  @NonNull
  public final ClickableImageView buttonObjectControlShiftRight;

  private ViewObjectControlBinding(@NonNull LinearLayout rootView,
      @NonNull ClickableImageView buttonObjectControlDelete,
      @NonNull ClickableImageView buttonObjectControlShiftLeft,
      @NonNull ClickableImageView buttonObjectControlShiftRight) {
    this.rootView = rootView;
    this.buttonObjectControlDelete = buttonObjectControlDelete;
    this.buttonObjectControlShiftLeft = buttonObjectControlShiftLeft;
    this.buttonObjectControlShiftRight = buttonObjectControlShiftRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewObjectControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewObjectControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent is used only for layout parameters. The explicit addView attaches
    // the view and needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_object_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewObjectControlBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    // The three lookups share one id variable. Whichever lookup returns null first leaves its id
    // there, so with all three buttons missing, delete is reported.
    missingId: {
      id = R.id.button_object_control_delete;
      // The generic lookup casts the result on assignment. A view with this id that is not a
      // ClickableImageView throws ClassCastException rather than the missing-view exception.
      ClickableImageView buttonObjectControlDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonObjectControlDelete == null) {
        break missingId;
      }

      id = R.id.button_object_control_shift_left;
      ClickableImageView buttonObjectControlShiftLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonObjectControlShiftLeft == null) {
        break missingId;
      }

      id = R.id.button_object_control_shift_right;
      ClickableImageView buttonObjectControlShiftRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonObjectControlShiftRight == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three buttons are found. A root of another
      // type throws ClassCastException.
      return new ViewObjectControlBinding((LinearLayout) rootView, buttonObjectControlDelete,
          buttonObjectControlShiftLeft, buttonObjectControlShiftRight);
    }
    // Resolves the id that failed to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
