/*
 * Inflates or wraps the save-type choice layout, keeping its LinearLayout root and two TextViews
 * that act as the overwrite and save-as buttons. inflate hands the new root to bind, which looks
 * up both children below it and returns the holder. If either child is missing, bind throws a
 * NullPointerException that names the absent id.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentSavetypeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so any TextView subclass in the layout with this id binds here.
   */
  @NonNull
  public final TextView overwriteButton;

  @NonNull
  public final TextView saveAsButton;

  private FragmentSavetypeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView overwriteButton, @NonNull TextView saveAsButton) {
    this.rootView = rootView;
    this.overwriteButton = overwriteButton;
    this.saveAsButton = saveAsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavetypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavetypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's root. It is added to the parent
    // afterwards only when requested, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_savetype_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavetypeSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.overwrite_button;
      TextView overwriteButton = ViewBindings.findChildViewById(rootView, id);
      if (overwriteButton == null) {
        break missingId;
      }

      id = R.id.save_as_button;
      TextView saveAsButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAsButton == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout's root type
      // differs.
      return new FragmentSavetypeSelectBinding((LinearLayout) rootView, overwriteButton,
          saveAsButton);
    }
    // Reached only through a break, with id set to overwrite_button or save_as_button, whichever
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
