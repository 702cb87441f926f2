/*
 * Binds one page of the categorized item selector: a LinearLayout root holding a single
 * RecyclerView grid. inflate builds the tree from R.layout.fragment_categorized_item_select_page
 * and passes it to bind. bind finds the grid by id, throws a NullPointerException naming the id
 * when the grid is absent, and otherwise casts the root to LinearLayout.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentCategorizedItemSelectPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child view this binding resolves. Callers attach their own adapter and layout manager
   * to it.
   */
  @NonNull
  public final RecyclerView categorizedItemSelectGridView;

  private FragmentCategorizedItemSelectPageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView categorizedItemSelectGridView) {
    this.rootView = rootView;
    this.categorizedItemSelectGridView = categorizedItemSelectGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategorizedItemSelectPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategorizedItemSelectPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout's own root returns for bind, with the parent used only for
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_categorized_item_select_page, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategorizedItemSelectPageBinding bind(@NonNull View rootView) {
    int id;
    // A missing grid breaks out of this block to the throw, and a found grid returns from inside
    // the block.
    missingId: {
      id = R.id.categorized_item_select_grid_view;
      RecyclerView categorizedItemSelectGridView = ViewBindings.findChildViewById(rootView, id);
      if (categorizedItemSelectGridView == null) {
        break missingId;
      }

      // The layout's top view must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentCategorizedItemSelectPageBinding((LinearLayout) rootView,
          categorizedItemSelectGridView);
    }
    // id still holds R.id.categorized_item_select_grid_view here, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
