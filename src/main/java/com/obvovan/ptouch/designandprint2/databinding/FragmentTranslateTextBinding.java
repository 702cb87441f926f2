/*
 * Wraps the fragment_translate_text layout: a ConstraintLayout root holding one required
 * RecyclerView. inflate creates the layout and calls bind. bind finds the RecyclerView among the
 * root's children and returns both views together, or it throws a NullPointerException whose
 * message names the missing ID.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentTranslateTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView translateRecyclerView;

  private FragmentTranslateTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView translateRecyclerView) {
    this.rootView = rootView;
    this.translateRecyclerView = translateRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTranslateTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTranslateTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens through addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_translate_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTranslateTextBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before the lookup so that the message after the block can resolve the name of
    // the view that was not found.
    missingId: {
      id = R.id.translate_recycler_view;
      RecyclerView translateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (translateRecyclerView == null) {
        break missingId;
      }

      // This cast requires a ConstraintLayout root and throws ClassCastException for any other
      // root type.
      return new FragmentTranslateTextBinding((ConstraintLayout) rootView, translateRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
