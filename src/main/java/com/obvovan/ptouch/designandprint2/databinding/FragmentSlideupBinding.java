/*
 * Collects typed references to the views of the fragment_slideup layout: a ConstraintLayout root,
 * title and message areas, done, cancel and left buttons, a child container and a click-catching
 * view. inflate builds the layout and hands it to bind, which looks up each child by ID and throws
 * on the first required one that is absent. Two included sections are optional: when present, each
 * is wrapped in its own ViewBorderBoldBinding, and when absent the matching field is null. The
 * root also serves as floatingViewContainer, so that field and getRoot return the same object.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentSlideupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout childContainer;

  @NonNull
  public final View clickCatchView;

  @NonNull
  public final Button containerCancelButton;

  @NonNull
  public final Button containerDoneButton;

  @NonNull
  public final ImageView containerLeftButton;

  @NonNull
  public final TextView containerMessage;

  @NonNull
  public final ConstraintLayout containerTitle;

  @NonNull
  public final ConstraintLayout floatingViewContainer;

  /**
   * Null when the layout has no child with R.id.include, so callers must check it before reaching
   * the nested views.
   */
  @Nullable
  public final ViewBorderBoldBinding include;

  /**
   * Null under the same rule as include, based on a child with R.id.include2.
   */
  @Nullable
  public final ViewBorderBoldBinding include2;

  @NonNull
  public final LinearLayout leftButtonContainer;

  @NonNull
  public final TextView leftButtonText;

  private FragmentSlideupBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout childContainer, @NonNull View clickCatchView,
      @NonNull Button containerCancelButton, @NonNull Button containerDoneButton,
      @NonNull ImageView containerLeftButton, @NonNull TextView containerMessage,
      @NonNull ConstraintLayout containerTitle, @NonNull ConstraintLayout floatingViewContainer,
      @Nullable ViewBorderBoldBinding include, @Nullable ViewBorderBoldBinding include2,
      @NonNull LinearLayout leftButtonContainer, @NonNull TextView leftButtonText) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.clickCatchView = clickCatchView;
    this.containerCancelButton = containerCancelButton;
    this.containerDoneButton = containerDoneButton;
    this.containerLeftButton = containerLeftButton;
    this.containerMessage = containerMessage;
    this.containerTitle = containerTitle;
    this.floatingViewContainer = floatingViewContainer;
    this.include = include;
    this.include2 = include2;
    this.leftButtonContainer = leftButtonContainer;
    this.leftButtonText = leftButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlideupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlideupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attachToParent stays false here, and the manual
    // addView below then needs a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.fragment_slideup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlideupBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out of this block leaves it holding the ID of the
    // first required view that was not found.
    missingId: {
      id = R.id.child_container;
      LinearLayout childContainer = ViewBindings.findChildViewById(rootView, id);
      if (childContainer == null) {
        break missingId;
      }

      id = R.id.click_catch_view;
      View clickCatchView = ViewBindings.findChildViewById(rootView, id);
      if (clickCatchView == null) {
        break missingId;
      }

      id = R.id.container_cancel_button;
      Button containerCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (containerCancelButton == null) {
        break missingId;
      }

      id = R.id.container_done_button;
      Button containerDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (containerDoneButton == null) {
        break missingId;
      }

      id = R.id.container_left_button;
      ImageView containerLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (containerLeftButton == null) {
        break missingId;
      }

      id = R.id.container_message;
      TextView containerMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerMessage == null) {
        break missingId;
      }

      id = R.id.container_title;
      ConstraintLayout containerTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerTitle == null) {
        break missingId;
      }

      // There is no lookup here because the container is the root itself, and findChildViewById
      // searches only the root's children. This field and rootView therefore hold the same object.
      ConstraintLayout floatingViewContainer = (ConstraintLayout) rootView;

      // This lookup is optional, so a miss does not break out of the block. The id value it leaves
      // is overwritten before the next required check, so the error message never names include or
      // include2.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      ViewBorderBoldBinding includeBinding;
      if (include != null) {
        // The included view is bound through ViewBorderBoldBinding's own bind, and its inner views
        // are then reached through this nested binding.
        includeBinding = ViewBorderBoldBinding.bind(include);
      } else {
        includeBinding = null;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      ViewBorderBoldBinding include2Binding;
      if (include2 != null) {
        include2Binding = ViewBorderBoldBinding.bind(include2);
      } else {
        include2Binding = null;
      }

      // Required checks resume here. Because the checks run in order, a missing
      // left_button_container is reported even when left_button_text is also absent.
      id = R.id.left_button_container;
      LinearLayout leftButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonContainer == null) {
        break missingId;
      }

      id = R.id.left_button_text;
      TextView leftButtonText = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonText == null) {
        break missingId;
      }

      // This cast requires a ConstraintLayout root; any other type throws ClassCastException
      // before a binding is built.
      return new FragmentSlideupBinding((ConstraintLayout) rootView, childContainer, clickCatchView,
          containerCancelButton, containerDoneButton, containerLeftButton, containerMessage,
          containerTitle, floatingViewContainer, includeBinding, include2Binding,
          leftButtonContainer, leftButtonText);
    }
    // Builds the text from the resource name of the ID the failed step left in id, for example one
    // ending in id/child_container when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
