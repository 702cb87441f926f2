/*
 * Holds typed references to the cut-option section of the print-confirm dialog: a LinearLayout
 * root holding an image, a feed description text, and five LinearLayout and SwitchCompat pairs
 * named for auto cut, cut mark, feed, half cut and special tape. The print-confirm binding calls
 * bind on this section's view, and inflate can also build the section alone from its own layout
 * resource. bind checks all twelve child ids in a fixed order. It either returns an object with
 * every field set or throws a NullPointerException naming the first id it could not find.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentPrintConfirmDialogCutOptionBinding implements ViewBinding {
  /**
   * Root of this section; when the print-confirm binding builds this object, it is the view found
   * under cut_option_layout in that layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout autoCutLayout;

  @NonNull
  public final SwitchCompat autoCutSwitch;

  @NonNull
  public final LinearLayout cutMarkLayout;

  @NonNull
  public final SwitchCompat cutMarkSwitch;

  @NonNull
  public final ImageView cutOptionImage;

  @NonNull
  public final TextView feedSettingDescription1;

  @NonNull
  public final LinearLayout feedSettingLayout;

  @NonNull
  public final SwitchCompat feedSwitch;

  @NonNull
  public final LinearLayout halfCutLayout;

  @NonNull
  public final SwitchCompat halfCutSwitch;

  @NonNull
  public final LinearLayout specialTapeLayout;

  @NonNull
  public final SwitchCompat specialTapeSwitch;

  /**
   * Only bind calls this, after confirming that each argument is non-null, so the public fields
   * can be read without null checks.
   */
  private FragmentPrintConfirmDialogCutOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout autoCutLayout, @NonNull SwitchCompat autoCutSwitch,
      @NonNull LinearLayout cutMarkLayout, @NonNull SwitchCompat cutMarkSwitch,
      @NonNull ImageView cutOptionImage, @NonNull TextView feedSettingDescription1,
      @NonNull LinearLayout feedSettingLayout, @NonNull SwitchCompat feedSwitch,
      @NonNull LinearLayout halfCutLayout, @NonNull SwitchCompat halfCutSwitch,
      @NonNull LinearLayout specialTapeLayout, @NonNull SwitchCompat specialTapeSwitch) {
    this.rootView = rootView;
    this.autoCutLayout = autoCutLayout;
    this.autoCutSwitch = autoCutSwitch;
    this.cutMarkLayout = cutMarkLayout;
    this.cutMarkSwitch = cutMarkSwitch;
    this.cutOptionImage = cutOptionImage;
    this.feedSettingDescription1 = feedSettingDescription1;
    this.feedSettingLayout = feedSettingLayout;
    this.feedSwitch = feedSwitch;
    this.halfCutLayout = halfCutLayout;
    this.halfCutSwitch = halfCutSwitch;
    this.specialTapeLayout = specialTapeLayout;
    this.specialTapeSwitch = specialTapeSwitch;
  }

  /**
   * Returns the root typed as LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrintConfirmDialogCutOptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach so that it returns this layout's root instead of the
   * parent. The root is added by hand when attachToParent is true, which then needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentPrintConfirmDialogCutOptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_print_confirm_dialog_cut_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrintConfirmDialogCutOptionBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so that the failing id is still available after a break.
    int id;
    // Breaking out skips the constructor and falls through to the throw, so only the first missing
    // id is ever reported and the remaining lookups are not made.
    missingId: {
      id = R.id.auto_cut_layout;
      LinearLayout autoCutLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoCutLayout == null) {
        break missingId;
      }

      id = R.id.auto_cut_switch;
      SwitchCompat autoCutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoCutSwitch == null) {
        break missingId;
      }

      id = R.id.cut_mark_layout;
      LinearLayout cutMarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (cutMarkLayout == null) {
        break missingId;
      }

      id = R.id.cut_mark_switch;
      SwitchCompat cutMarkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cutMarkSwitch == null) {
        break missingId;
      }

      id = R.id.cut_option_image;
      ImageView cutOptionImage = ViewBindings.findChildViewById(rootView, id);
      if (cutOptionImage == null) {
        break missingId;
      }

      // Lookups use the ids exactly as the layout names them; this one and feedSwitch are camel
      // case while the others use underscores, and the fields follow each form.
      id = R.id.feedSettingDescription1;
      TextView feedSettingDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (feedSettingDescription1 == null) {
        break missingId;
      }

      id = R.id.feed_setting_layout;
      LinearLayout feedSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedSettingLayout == null) {
        break missingId;
      }

      id = R.id.feedSwitch;
      SwitchCompat feedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (feedSwitch == null) {
        break missingId;
      }

      id = R.id.half_cut_layout;
      LinearLayout halfCutLayout = ViewBindings.findChildViewById(rootView, id);
      if (halfCutLayout == null) {
        break missingId;
      }

      id = R.id.half_cut_switch;
      SwitchCompat halfCutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (halfCutSwitch == null) {
        break missingId;
      }

      id = R.id.special_tape_layout;
      LinearLayout specialTapeLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialTapeLayout == null) {
        break missingId;
      }

      id = R.id.special_tape_switch;
      SwitchCompat specialTapeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (specialTapeSwitch == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of another type fails with
      // ClassCastException after all lookups have succeeded.
      return new FragmentPrintConfirmDialogCutOptionBinding((LinearLayout) rootView, autoCutLayout,
          autoCutSwitch, cutMarkLayout, cutMarkSwitch, cutOptionImage, feedSettingDescription1,
          feedSettingLayout, feedSwitch, halfCutLayout, halfCutSwitch, specialTapeLayout,
          specialTapeSwitch);
    }
    // For example, if special_tape_switch is absent, the message is "Missing required view with
    // ID: " followed by the resource name ending ":id/special_tape_switch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
