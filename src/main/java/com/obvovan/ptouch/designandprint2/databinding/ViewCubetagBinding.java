/*
 * Binds the view_cubetag layout: a LinearLayout root, exposed both by getRoot and by
 * cubetagViewRoot, that contains a ListView. inflate builds the tree, optionally attaches it, and
 * calls bind. bind finds the list by id and throws a NullPointerException naming cubetag_item_list
 * if it is absent.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewCubetagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView cubetagItemList;

  @NonNull
  public final LinearLayout cubetagViewRoot;

  private ViewCubetagBinding(@NonNull LinearLayout rootView, @NonNull ListView cubetagItemList,
      @NonNull LinearLayout cubetagViewRoot) {
    this.rootView = rootView;
    this.cubetagItemList = cubetagItemList;
    this.cubetagViewRoot = cubetagViewRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCubetagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root are dropped and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCubetagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.view_cubetag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCubetagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // This is the only child looked up, so any missing-view error from this method names
      // cubetag_item_list.
      id = R.id.cubetag_item_list;
      ListView cubetagItemList = ViewBindings.findChildViewById(rootView, id);
      if (cubetagItemList == null) {
        break missingId;
      }

      // The root doubles as cubetagViewRoot. A root that is not a LinearLayout throws
      // ClassCastException here, after the list has been found.
      LinearLayout cubetagViewRoot = (LinearLayout) rootView;

      return new ViewCubetagBinding((LinearLayout) rootView, cubetagItemList, cubetagViewRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
