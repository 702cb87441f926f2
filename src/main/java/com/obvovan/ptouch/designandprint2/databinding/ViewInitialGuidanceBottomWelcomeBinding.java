/*
 * Binds R.layout.view_initial_guidance_bottom_welcome: inflate creates the view tree, and bind
 * locates two LinearLayouts, a Button and an ImageView under the root FrameLayout, returning an
 * immutable binding only when all four are found. Lookups run in a fixed order and stop at the
 * first miss, whose id is reported in the thrown exception. Callers reach the views through the
 * public fields, and the root is shared by getRoot and viewInitialGuidanceBottomWelcome.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

/**
 * Every field is set once by the private constructor, called only from bind, so none can be null
 * after construction.
 */
public final class ViewInitialGuidanceBottomWelcomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView ivInitialGuidanceBottomTwo1;

  @NonNull
  public final LinearLayout nextLayout;

  @NonNull
  public final FrameLayout viewInitialGuidanceBottomWelcome;

  private ViewInitialGuidanceBottomWelcomeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout backLayout, @NonNull Button closeButton,
      @NonNull ImageView ivInitialGuidanceBottomTwo1, @NonNull LinearLayout nextLayout,
      @NonNull FrameLayout viewInitialGuidanceBottomWelcome) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.closeButton = closeButton;
    this.ivInitialGuidanceBottomTwo1 = ivInitialGuidanceBottomTwo1;
    this.nextLayout = nextLayout;
    this.viewInitialGuidanceBottomWelcome = viewInitialGuidanceBottomWelcome;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInitialGuidanceBottomWelcomeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInitialGuidanceBottomWelcomeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards makes bind receive the FrameLayout root instead
    // of the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_initial_guidance_bottom_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInitialGuidanceBottomWelcomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break skips the return and leaves id at the failed lookup; reaching the return means
    // all four views were found. If both closeButton and nextLayout are absent, only closeButton
    // is reported, since it is looked up first.
    missingId: {
      id = R.id.backLayout;
      // The generic result is cast on assignment, so a view of another class under this id throws
      // ClassCastException instead of reaching the missing-id path.
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_initial_guidance_bottom_two1;
      ImageView ivInitialGuidanceBottomTwo1 = ViewBindings.findChildViewById(rootView, id);
      if (ivInitialGuidanceBottomTwo1 == null) {
        break missingId;
      }

      id = R.id.nextLayout;
      LinearLayout nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      FrameLayout viewInitialGuidanceBottomWelcome = (FrameLayout) rootView;

      return new ViewInitialGuidanceBottomWelcomeBinding((FrameLayout) rootView, backLayout,
          closeButton, ivInitialGuidanceBottomTwo1, nextLayout, viewInitialGuidanceBottomWelcome);
    }
    // For example, if only nextLayout is absent, this names
    // "com.obvovan.ptouch.designandprint2:id/nextLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
