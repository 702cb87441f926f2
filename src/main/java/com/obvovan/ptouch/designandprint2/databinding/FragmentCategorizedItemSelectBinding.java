/*
 * Binds the categorized item selection layout, whose ConstraintLayout root holds scroll buttons, a
 * category label, a ViewPager with a CirclePageIndicator, a category area and an included
 * empty-contents view. inflate builds the tree from R.layout.fragment_categorized_item_select and
 * passes it to bind. bind resolves each required view by id in declaration order, and the first
 * one missing raises a NullPointerException naming its id. gridBaseLayout is not looked up; it is
 * the root itself. The included view is wrapped in its own ViewDownloadContentsEmptyBinding, so
 * this binding holds a nested binding for that subtree.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.views.widgets.CirclePageIndicator;

public final class FragmentCategorizedItemSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonCategorizedItemSelectScrollLeft;

  @NonNull
  public final ImageView buttonCategorizedItemSelectScrollRight;

  @NonNull
  public final TextView categorizedItemSelectCategoryName;

  /**
   * The page indicator is a custom widget from this app; bind only checks that a view with this id
   * exists and types it as CirclePageIndicator through the generic lookup.
   */
  @NonNull
  public final CirclePageIndicator categorizedItemSelectPageIndicator;

  @NonNull
  public final ViewPager categorizedItemSelectPager;

  @NonNull
  public final RelativeLayout categoryLayout;

  /**
   * Refers to the same object as rootView. It is set from the root in bind, not found by id.
   */
  @NonNull
  public final ConstraintLayout gridBaseLayout;

  @NonNull
  public final ImageView selectCategoryButton;

  /**
   * A nested binding rather than a raw view. Callers reach the included layout's children through
   * this object's own fields.
   */
  @NonNull
  public final ViewDownloadContentsEmptyBinding viewDownloadContentsEmpty;

  /**
   * Only bind calls this, after every lookup has succeeded and the nested binding has been built.
   */
  private FragmentCategorizedItemSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonCategorizedItemSelectScrollLeft,
      @NonNull ImageView buttonCategorizedItemSelectScrollRight,
      @NonNull TextView categorizedItemSelectCategoryName,
      @NonNull CirclePageIndicator categorizedItemSelectPageIndicator,
      @NonNull ViewPager categorizedItemSelectPager, @NonNull RelativeLayout categoryLayout,
      @NonNull ConstraintLayout gridBaseLayout, @NonNull ImageView selectCategoryButton,
      @NonNull ViewDownloadContentsEmptyBinding viewDownloadContentsEmpty) {
    this.rootView = rootView;
    this.buttonCategorizedItemSelectScrollLeft = buttonCategorizedItemSelectScrollLeft;
    this.buttonCategorizedItemSelectScrollRight = buttonCategorizedItemSelectScrollRight;
    this.categorizedItemSelectCategoryName = categorizedItemSelectCategoryName;
    this.categorizedItemSelectPageIndicator = categorizedItemSelectPageIndicator;
    this.categorizedItemSelectPager = categorizedItemSelectPager;
    this.categoryLayout = categoryLayout;
    this.gridBaseLayout = gridBaseLayout;
    this.selectCategoryButton = selectCategoryButton;
    this.viewDownloadContentsEmpty = viewDownloadContentsEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategorizedItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategorizedItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated layout's top view, not the parent, comes back and
    // goes to bind.
    View root = inflater.inflate(R.layout.fragment_categorized_item_select, parent, false);
    // A true attachToParent needs a non-null parent, because the view is added by hand after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategorizedItemSelectBinding bind(@NonNull View rootView) {
    // Tracks the id of the latest lookup, so a failure reported after the block names the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.button_categorized_item_select_scroll_left;
      // Each lookup returns null when no view with this id exists under rootView, and a null
      // breaks out to the throw below.
      ImageView buttonCategorizedItemSelectScrollLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonCategorizedItemSelectScrollLeft == null) {
        break missingId;
      }

      id = R.id.button_categorized_item_select_scroll_right;
      ImageView buttonCategorizedItemSelectScrollRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonCategorizedItemSelectScrollRight == null) {
        break missingId;
      }

      id = R.id.categorized_item_select_category_name;
      TextView categorizedItemSelectCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (categorizedItemSelectCategoryName == null) {
        break missingId;
      }

      id = R.id.categorized_item_select_page_indicator;
      CirclePageIndicator categorizedItemSelectPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (categorizedItemSelectPageIndicator == null) {
        break missingId;
      }

      id = R.id.categorized_item_select_pager;
      ViewPager categorizedItemSelectPager = ViewBindings.findChildViewById(rootView, id);
      if (categorizedItemSelectPager == null) {
        break missingId;
      }

      id = R.id.category_layout;
      RelativeLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      // gridBaseLayout takes the root itself, so no id is set and no null check happens here. The
      // root must be a ConstraintLayout, or this cast throws ClassCastException.
      ConstraintLayout gridBaseLayout = (ConstraintLayout) rootView;

      id = R.id.select_category_button;
      ImageView selectCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (selectCategoryButton == null) {
        break missingId;
      }

      id = R.id.view_download_contents_empty;
      // The included view is first found as a plain View, because its type is decided by the
      // included layout; only its presence is checked here.
      View viewDownloadContentsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewDownloadContentsEmpty == null) {
        break missingId;
      }
      // The found subtree is handed to the nested binding's bind, which performs that layout's own
      // lookups against it.
      ViewDownloadContentsEmptyBinding binding__viewDownloadContentsEmpty = ViewDownloadContentsEmptyBinding.bind(viewDownloadContentsEmpty);

      // Passes the nested binding, not the raw included view, so the viewDownloadContentsEmpty
      // field holds a ViewDownloadContentsEmptyBinding.
      return new FragmentCategorizedItemSelectBinding((ConstraintLayout) rootView,
          buttonCategorizedItemSelectScrollLeft, buttonCategorizedItemSelectScrollRight,
          categorizedItemSelectCategoryName, categorizedItemSelectPageIndicator,
          categorizedItemSelectPager, categoryLayout, gridBaseLayout, selectCategoryButton,
          binding__viewDownloadContentsEmpty);
    }
    // Worked case: if category_layout is absent, the five earlier lookups succeed, id is left at
    // R.id.category_layout, and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
