/*
 * Gives typed access to the activity_initial_guidance layout. That layout is a FrameLayout root
 * with a background layout, two ViewPagers, a page indicator and four included bottom sections.
 * inflate creates the layout and calls bind. bind looks up each child in field order and wraps
 * each included view in its own sub-binding as soon as it is found. It constructs the object only
 * when all eight lookups succeed. A missing ID ends bind with an exception that names it.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.views.widgets.CirclePageIndicator;

public final class ActivityInitialGuidanceBinding implements ViewBinding {
  /**
   * The root, exposed through getRoot typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout backgroundLayout;

  @NonNull
  public final ViewPager connectedTipsViewpager;

  @NonNull
  public final ViewPager esTipsViewpager;

  /**
   * The four bottom sections are held as their own binding objects, so their inner views are
   * reached through these fields rather than declared in this class.
   */
  @NonNull
  public final ViewInitialGuidanceBottomConnectionBinding layoutInitialGuidanceBottomConnection;

  @NonNull
  public final ViewInitialGuidanceBottomGetStartedBinding layoutInitialGuidanceBottomGetStarted;

  @NonNull
  public final ViewInitialGuidanceBottomVariousLabelBinding layoutInitialGuidanceBottomVariousLabel;

  @NonNull
  public final ViewInitialGuidanceBottomWelcomeBinding layoutInitialGuidanceBottomWelcome;

  @NonNull
  public final CirclePageIndicator tipsIndicator;

  private ActivityInitialGuidanceBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout backgroundLayout, @NonNull ViewPager connectedTipsViewpager,
      @NonNull ViewPager esTipsViewpager,
      @NonNull ViewInitialGuidanceBottomConnectionBinding layoutInitialGuidanceBottomConnection,
      @NonNull ViewInitialGuidanceBottomGetStartedBinding layoutInitialGuidanceBottomGetStarted,
      @NonNull ViewInitialGuidanceBottomVariousLabelBinding layoutInitialGuidanceBottomVariousLabel,
      @NonNull ViewInitialGuidanceBottomWelcomeBinding layoutInitialGuidanceBottomWelcome,
      @NonNull CirclePageIndicator tipsIndicator) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.connectedTipsViewpager = connectedTipsViewpager;
    this.esTipsViewpager = esTipsViewpager;
    this.layoutInitialGuidanceBottomConnection = layoutInitialGuidanceBottomConnection;
    this.layoutInitialGuidanceBottomGetStarted = layoutInitialGuidanceBottomGetStarted;
    this.layoutInitialGuidanceBottomVariousLabel = layoutInitialGuidanceBottomVariousLabel;
    this.layoutInitialGuidanceBottomWelcome = layoutInitialGuidanceBottomWelcome;
    this.tipsIndicator = tipsIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitialGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitialGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate, but the view is not attached there. The root is added only
    // by the addView below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_initial_guidance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitialGuidanceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block past the return, with id still set to the ID
    // just tried. For example, if es_tips_viewpager is absent, the two lookups before it succeed
    // and the included sections and indicator are never looked up.
    missingId: {
      id = R.id.background_layout;
      LinearLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.connected_tips_viewpager;
      ViewPager connectedTipsViewpager = ViewBindings.findChildViewById(rootView, id);
      if (connectedTipsViewpager == null) {
        break missingId;
      }

      id = R.id.es_tips_viewpager;
      ViewPager esTipsViewpager = ViewBindings.findChildViewById(rootView, id);
      if (esTipsViewpager == null) {
        break missingId;
      }

      id = R.id.layout_initial_guidance_bottom_connection;
      View layoutInitialGuidanceBottomConnection = ViewBindings.findChildViewById(rootView, id);
      if (layoutInitialGuidanceBottomConnection == null) {
        break missingId;
      }
      // The sub-binding is built right after its lookup and before the next ID is tried. If a
      // later lookup fails, the sub-bindings built so far are dropped along with everything else.
      ViewInitialGuidanceBottomConnectionBinding binding_layoutInitialGuidanceBottomConnection = ViewInitialGuidanceBottomConnectionBinding.bind(layoutInitialGuidanceBottomConnection);

      id = R.id.layout_initial_guidance_bottom_get_started;
      View layoutInitialGuidanceBottomGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (layoutInitialGuidanceBottomGetStarted == null) {
        break missingId;
      }
      ViewInitialGuidanceBottomGetStartedBinding binding_layoutInitialGuidanceBottomGetStarted = ViewInitialGuidanceBottomGetStartedBinding.bind(layoutInitialGuidanceBottomGetStarted);

      id = R.id.layout_initial_guidance_bottom_various_label;
      View layoutInitialGuidanceBottomVariousLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutInitialGuidanceBottomVariousLabel == null) {
        break missingId;
      }
      ViewInitialGuidanceBottomVariousLabelBinding binding_layoutInitialGuidanceBottomVariousLabel = ViewInitialGuidanceBottomVariousLabelBinding.bind(layoutInitialGuidanceBottomVariousLabel);

      id = R.id.layout_initial_guidance_bottom_welcome;
      View layoutInitialGuidanceBottomWelcome = ViewBindings.findChildViewById(rootView, id);
      if (layoutInitialGuidanceBottomWelcome == null) {
        break missingId;
      }
      ViewInitialGuidanceBottomWelcomeBinding binding_layoutInitialGuidanceBottomWelcome = ViewInitialGuidanceBottomWelcomeBinding.bind(layoutInitialGuidanceBottomWelcome);

      id = R.id.tips_indicator;
      // The indicator is typed as the app's CirclePageIndicator. A view of another class carrying
      // this ID fails with ClassCastException at this assignment instead of reaching the
      // missing-ID message.
      CirclePageIndicator tipsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tipsIndicator == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup has succeeded, so a missing child
      // is reported before a wrong root type would be.
      return new ActivityInitialGuidanceBinding((FrameLayout) rootView, backgroundLayout,
          connectedTipsViewpager, esTipsViewpager, binding_layoutInitialGuidanceBottomConnection,
          binding_layoutInitialGuidanceBottomGetStarted, binding_layoutInitialGuidanceBottomVariousLabel,
          binding_layoutInitialGuidanceBottomWelcome, tipsIndicator);
    }
    // The message uses the full resource name of the ID that failed, which is the value id held
    // when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
