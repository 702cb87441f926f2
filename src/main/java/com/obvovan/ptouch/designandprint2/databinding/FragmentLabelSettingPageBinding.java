/*
 * Binds the fragment_label_setting_page layout, a FrameLayout root holding one GridView, to typed
 * fields. The inflate overloads inflate the layout and pass its root to bind. bind finds
 * label_setting_grid_view and returns the binding, or throws a NullPointerException naming that id
 * when it is absent.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentLabelSettingPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridView labelSettingGridView;

  private FragmentLabelSettingPageBinding(@NonNull FrameLayout rootView,
      @NonNull GridView labelSettingGridView) {
    this.rootView = rootView;
    this.labelSettingGridView = labelSettingGridView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLabelSettingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not applied from any container; the caller
    // attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLabelSettingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the FrameLayout root as the returned view, which bind then casts.
    View root = inflater.inflate(R.layout.fragment_label_setting_page, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLabelSettingPageBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block and reports its id below.
    int id;
    missingId: {
      id = R.id.label_setting_grid_view;
      GridView labelSettingGridView = ViewBindings.findChildViewById(rootView, id);
      if (labelSettingGridView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentLabelSettingPageBinding((FrameLayout) rootView, labelSettingGridView);
    }
    // The only path here is the break above, so id is always R.id.label_setting_grid_view at this
    // point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
