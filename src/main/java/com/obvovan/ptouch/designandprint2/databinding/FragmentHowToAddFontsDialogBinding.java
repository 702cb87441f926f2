/*
 * Binds the fragment_how_to_add_fonts_dialog layout's two buttons and two text views to typed
 * fields. Both inflate overloads end in bind, which looks each view up by id in a fixed order. It
 * then either builds the immutable binding or throws a NullPointerException naming the first id it
 * could not find. The caller shows the root from getRoot and reaches the buttons and texts through
 * the public fields.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

/**
 * The fields are assigned once by the private constructor, so an instance can only come from bind
 * or inflate and always holds all four views.
 */
public final class FragmentHowToAddFontsDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button buttonOpenWeb;

  @NonNull
  public final TextView tvAddFontsMsg1;

  @NonNull
  public final TextView tvAddFontsMsg2;

  private FragmentHowToAddFontsDialogBinding(@NonNull View rootView, @NonNull Button buttonOk,
      @NonNull Button buttonOpenWeb, @NonNull TextView tvAddFontsMsg1,
      @NonNull TextView tvAddFontsMsg2) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.buttonOpenWeb = buttonOpenWeb;
    this.tvAddFontsMsg1 = tvAddFontsMsg1;
    this.tvAddFontsMsg2 = tvAddFontsMsg2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowToAddFontsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters declared on the layout's root element are not resolved
    // against any container; the caller must add the returned root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowToAddFontsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout parameters from it. Passing false
    // keeps the returned view the layout root rather than the parent, which is the view bind has
    // to search.
    View root = inflater.inflate(R.layout.fragment_how_to_add_fonts_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowToAddFontsDialogBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.button_open_web;
      Button buttonOpenWeb = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenWeb == null) {
        break missingId;
      }

      id = R.id.tv_add_fonts_msg1;
      TextView tvAddFontsMsg1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFontsMsg1 == null) {
        break missingId;
      }

      id = R.id.tv_add_fonts_msg2;
      TextView tvAddFontsMsg2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAddFontsMsg2 == null) {
        break missingId;
      }

      return new FragmentHowToAddFontsDialogBinding(rootView, buttonOk, buttonOpenWeb,
          tvAddFontsMsg1, tvAddFontsMsg2);
    }
    // Reached only through a break, so id still holds the failed lookup. For example, it is
    // R.id.button_open_web when button_ok was found but the second button was not, and that
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
