/*
 * Wraps the view tree inflated from R.layout.view_download_contents_empty and exposes its two
 * required TextView children as final fields. Callers either inflate the layout through one of the
 * inflate overloads, which both end in bind, or call bind on a tree they already hold. bind
 * resolves each child by ID and builds the instance through the private constructor, so any
 * instance holds non-null references.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewDownloadContentsEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView offlineMessageTitleView;

  @NonNull
  public final TextView offlineMessageView;

  private ViewDownloadContentsEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView offlineMessageTitleView, @NonNull TextView offlineMessageView) {
    this.rootView = rootView;
    this.offlineMessageTitleView = offlineMessageTitleView;
    this.offlineMessageView = offlineMessageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDownloadContentsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDownloadContentsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, yet a non-null parent still supplies layout
    // parameters. Attaching is done by hand on the next lines, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_download_contents_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDownloadContentsEmptyBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.offline_message_title_view;
      TextView offlineMessageTitleView = ViewBindings.findChildViewById(rootView, id);
      if (offlineMessageTitleView == null) {
        break missingId;
      }

      id = R.id.offline_message_view;
      TextView offlineMessageView = ViewBindings.findChildViewById(rootView, id);
      if (offlineMessageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a
      // ConstraintLayout.
      return new ViewDownloadContentsEmptyBinding((ConstraintLayout) rootView,
          offlineMessageTitleView, offlineMessageView);
    }
    // This is reached only by a break. getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
