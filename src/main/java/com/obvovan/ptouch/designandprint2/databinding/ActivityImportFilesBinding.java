/*
 * Collects the views of the activity_import_files layout into final fields. That layout is a
 * ConstraintLayout root with a header container and text, a RecyclerView, an image, a button
 * container and two buttons. The inflate overloads create the layout and delegate to bind. bind
 * resolves the seven children in field order and throws on the first absent one, so any binding it
 * returns has every field set.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ActivityImportFilesBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout. bind fills it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayout importFilesButtonContainer;

  @NonNull
  public final LinearLayout importFilesHeaderContainer;

  @NonNull
  public final TextView importFilesHeaderText;

  @NonNull
  public final RecyclerView importFilesRecyclerView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button selectAllButton;

  private ActivityImportFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView,
      @NonNull LinearLayout importFilesButtonContainer,
      @NonNull LinearLayout importFilesHeaderContainer,
      @NonNull TextView importFilesHeaderText,
      @NonNull RecyclerView importFilesRecyclerView, @NonNull Button saveButton,
      @NonNull Button selectAllButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.importFilesButtonContainer = importFilesButtonContainer;
    this.importFilesHeaderContainer = importFilesHeaderContainer;
    this.importFilesHeaderText = importFilesHeaderText;
    this.importFilesRecyclerView = importFilesRecyclerView;
    this.saveButton = saveButton;
    this.selectAllButton = selectAllButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportFilesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment. The caller places the returned root in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate, but the view is not attached there. Attachment is done only
    // by addView below, and only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_import_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportFilesBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still holds the
    // ID that failed. For example, if save_button is missing, the five lookups before it succeed,
    // select_all_button is never looked up, and the message names save_button.
    missingId: {
      id = R.id.imageView;
      // findChildViewById searches the children of rootView. Its result is cast to the declared
      // local type, so a view of another class under this ID throws ClassCastException here.
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.import_files_button_container;
      LinearLayout importFilesButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (importFilesButtonContainer == null) {
        break missingId;
      }

      id = R.id.import_files_header_container;
      LinearLayout importFilesHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (importFilesHeaderContainer == null) {
        break missingId;
      }

      id = R.id.import_files_header_text;
      TextView importFilesHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (importFilesHeaderText == null) {
        break missingId;
      }

      id = R.id.import_files_recycler_view;
      RecyclerView importFilesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (importFilesRecyclerView == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.select_all_button;
      Button selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all seven lookups succeed. A root of
      // another type throws ClassCastException at this point.
      return new ActivityImportFilesBinding((ConstraintLayout) rootView, imageView,
          importFilesButtonContainer, importFilesHeaderContainer, importFilesHeaderText,
          importFilesRecyclerView, saveButton, selectAllButton);
    }
    // getResourceName expands the failing numeric ID into its package:type/entry name for the
    // message. The exception type is always NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
