/*
 * Inflates or wraps the saved-files list layout and keeps its ConstraintLayout root, an
 * empty-state TextView and a RecyclerView. Callers use either inflate overload, which both hand
 * the new root to bind, or call bind directly on a view they already have. bind finds both
 * children below the root and builds the holder only if both exist; otherwise it throws a
 * NullPointerException naming the first id that was not found.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentSavedFilesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView savedFilesEmptyText;

  @NonNull
  public final RecyclerView savedFilesRecyclerView;

  private FragmentSavedFilesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView savedFilesEmptyText, @NonNull RecyclerView savedFilesRecyclerView) {
    this.rootView = rootView;
    this.savedFilesEmptyText = savedFilesEmptyText;
    this.savedFilesRecyclerView = savedFilesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedFilesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedFilesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's root rather than the parent, and the
    // parent still supplies layout params. The explicit addView then does the attaching, and it
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_saved_files_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedFilesListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.saved_files_empty_text;
      TextView savedFilesEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (savedFilesEmptyText == null) {
        break missingId;
      }

      id = R.id.saved_files_recycler_view;
      // The result is assigned to a RecyclerView, so a view with this id of another class throws
      // ClassCastException here instead of returning null.
      RecyclerView savedFilesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (savedFilesRecyclerView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws.
      return new FragmentSavedFilesListBinding((ConstraintLayout) rootView, savedFilesEmptyText,
          savedFilesRecyclerView);
    }
    // getResourceName gives the full package:type/entry form, so a missing list view is reported
    // by its complete resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
