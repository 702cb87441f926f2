/*
 * Inflates or wraps the printer-search layout, holding its LinearLayout root, a guidance Button, a
 * ListView and a ProgressBar. Either inflate overload passes the new root to bind. bind resolves
 * the three children in order below the root and throws a NullPointerException naming the first
 * one not found. One of the three ids comes from the platform's resources rather than the app's.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentSearchingPrinterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button connectGuidanceButton;

  /**
   * Found through the framework's list id, not an app id.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final ProgressBar progressbarSearching;

  private FragmentSearchingPrinterBinding(@NonNull LinearLayout rootView,
      @NonNull Button connectGuidanceButton, @NonNull ListView list,
      @NonNull ProgressBar progressbarSearching) {
    this.rootView = rootView;
    this.connectGuidanceButton = connectGuidanceButton;
    this.list = list;
    this.progressbarSearching = progressbarSearching;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchingPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchingPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root, which bind needs. The explicit addView
    // attaches it when requested and fails on a null parent.
    View root = inflater.inflate(R.layout.fragment_searching_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchingPrinterBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.connect_guidance_button;
      Button connectGuidanceButton = ViewBindings.findChildViewById(rootView, id);
      if (connectGuidanceButton == null) {
        break missingId;
      }

      // android.R.id.list is the platform's id, so if it is missing, getResourceName reports it
      // under the android package rather than the app's.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progressbar_searching;
      ProgressBar progressbarSearching = ViewBindings.findChildViewById(rootView, id);
      if (progressbarSearching == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root is another
      // type.
      return new FragmentSearchingPrinterBinding((LinearLayout) rootView, connectGuidanceButton,
          list, progressbarSearching);
    }
    // id holds whichever of the three lookups failed first. With the button present and the list
    // missing, for example, the message names the list id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
