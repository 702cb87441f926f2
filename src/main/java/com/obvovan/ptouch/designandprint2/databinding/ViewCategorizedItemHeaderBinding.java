/*
 * Gives typed access to the view_categorized_item_header layout: a LinearLayout root holding a
 * title TextView, a FrameLayout field named insertErrTextView, and an ImageView named newMark.
 * inflate builds the tree and optionally attaches it before calling bind. bind finds the three
 * children in a fixed order and throws at the first one missing. Only after all three are found is
 * the root cast to LinearLayout and the binding built.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewCategorizedItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final FrameLayout insertErrTextView;

  @NonNull
  public final ImageView newMark;

  private ViewCategorizedItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerTitle, @NonNull FrameLayout insertErrTextView,
      @NonNull ImageView newMark) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.insertErrTextView = insertErrTextView;
    this.newMark = newMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCategorizedItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form gives no parent, so the root's layout_ attributes are dropped and
    // the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCategorizedItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the next step calls addView on it.
    View root = inflater.inflate(R.layout.view_categorized_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCategorizedItemHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order is header_title, insert_err_text_view, new_mark. If several are absent,
      // the error names the first of these.
      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.insert_err_text_view;
      FrameLayout insertErrTextView = ViewBindings.findChildViewById(rootView, id);
      if (insertErrTextView == null) {
        break missingId;
      }

      id = R.id.new_mark;
      ImageView newMark = ViewBindings.findChildViewById(rootView, id);
      if (newMark == null) {
        break missingId;
      }

      // The root is cast only after the three lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new ViewCategorizedItemHeaderBinding((LinearLayout) rootView, headerTitle,
          insertErrTextView, newMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
