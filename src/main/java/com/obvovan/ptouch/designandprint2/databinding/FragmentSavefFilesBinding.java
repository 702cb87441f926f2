/*
 * Inflates or wraps the saved-files tab layout and exposes its ViewPager, its TabLayout and its
 * ConstraintLayout root. The root is exposed twice, as getRoot and as tabhost. bind looks up the
 * two children below the root, takes tabhost from the root itself, and returns the holder. If
 * either child is missing, it throws a NullPointerException that names that child's id.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obvovan.ptouch.designandprint2.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSavefFilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager savedFilesViewPager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout tabhost;

  private FragmentSavefFilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager savedFilesViewPager, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout tabhost) {
    this.rootView = rootView;
    this.savedFilesViewPager = savedFilesViewPager;
    this.tabLayout = tabLayout;
    this.tabhost = tabhost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavefFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavefFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from returning the parent, and the manual addView does the
    // attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_savef_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavefFilesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.saved_files_view_pager;
      // The view pager is looked up first, so if both children are missing, the error names
      // saved_files_view_pager.
      ViewPager savedFilesViewPager = ViewBindings.findChildViewById(rootView, id);
      if (savedFilesViewPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, because findChildViewById searches
      // only the root's descendants and would never match the root's own id. It therefore cannot
      // trigger the missing-view error.
      ConstraintLayout tabhost = (ConstraintLayout) rootView;

      return new FragmentSavefFilesBinding((ConstraintLayout) rootView, savedFilesViewPager,
          tabLayout, tabhost);
    }
    // id is the last lookup attempted, either saved_files_view_pager or tab_layout, never the
    // root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
