/*
 * Wraps the settings screen's layout in typed view references. Either inflate method builds the
 * view tree from R.layout.fragment_app_setting and passes it to bind. bind looks up each of the
 * twenty-three required child views by id and hands them, with the ScrollView root, to the private
 * constructor. Every field is final and set once, so a binding stays tied to the single tree it
 * was built from. The lookups run in a fixed order, and the first absent id stops binding with a
 * NullPointerException naming that id, so a caller gets either a complete binding or none.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentAppSettingBinding implements ViewBinding {
  /**
   * Top view of the inflated tree. It is kept private and reached only through getRoot, which
   * returns it already typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appSettingCubeTag;

  @NonNull
  public final TextView appSettingCubeTagTitle;

  @NonNull
  public final TextView appSettingEndLicense;

  @NonNull
  public final TextView appSettingFirmwareUpdate;

  @NonNull
  public final TextView appSettingLicense;

  /**
   * The LinearLayout fields carry their container type, unlike the TextView fields, so callers can
   * use layout members on them without a cast.
   */
  @NonNull
  public final LinearLayout appSettingRegionSetting;

  @NonNull
  public final LinearLayout appSettingSelectPrinter;

  @NonNull
  public final TextView appSettingSelectedAreaName;

  @NonNull
  public final TextView appSettingSelectedPrinterName;

  @NonNull
  public final TextView appSettingSelectedUnitName;

  @NonNull
  public final TextView appSettingSupportSite;

  @NonNull
  public final LinearLayout appSettingUnitSetting;

  @NonNull
  public final TextView appSettingUsageInfo;

  @NonNull
  public final TextView appSettingUseGuideSite;

  @NonNull
  public final TextView appSettingUseLastFontTag;

  @NonNull
  public final TextView appSettingVersion;

  @NonNull
  public final LinearLayout cubeTagQuitDropboxButton;

  /**
   * Typed as SwitchCompat so callers can read or set its checked state and attach a change
   * listener without casting.
   */
  @NonNull
  public final SwitchCompat defaultFontSwitch;

  @NonNull
  public final LinearLayout printerSwitchButton;

  @NonNull
  public final TextView printerSwitchContent;

  @NonNull
  public final TextView printerSwitchTitleId;

  /**
   * The only FrameLayout in this binding; bind checks its type through the generic lookup, not by
   * a runtime test.
   */
  @NonNull
  public final FrameLayout useLastFontButton;

  @NonNull
  public final TextView useLastFontTitle;

  private FragmentAppSettingBinding(@NonNull ScrollView rootView,
      @NonNull TextView appSettingCubeTag, @NonNull TextView appSettingCubeTagTitle,
      @NonNull TextView appSettingEndLicense, @NonNull TextView appSettingFirmwareUpdate,
      @NonNull TextView appSettingLicense, @NonNull LinearLayout appSettingRegionSetting,
      @NonNull LinearLayout appSettingSelectPrinter, @NonNull TextView appSettingSelectedAreaName,
      @NonNull TextView appSettingSelectedPrinterName, @NonNull TextView appSettingSelectedUnitName,
      @NonNull TextView appSettingSupportSite, @NonNull LinearLayout appSettingUnitSetting,
      @NonNull TextView appSettingUsageInfo, @NonNull TextView appSettingUseGuideSite,
      @NonNull TextView appSettingUseLastFontTag, @NonNull TextView appSettingVersion,
      @NonNull LinearLayout cubeTagQuitDropboxButton, @NonNull SwitchCompat defaultFontSwitch,
      @NonNull LinearLayout printerSwitchButton, @NonNull TextView printerSwitchContent,
      @NonNull TextView printerSwitchTitleId, @NonNull FrameLayout useLastFontButton,
      @NonNull TextView useLastFontTitle) {
    this.rootView = rootView;
    this.appSettingCubeTag = appSettingCubeTag;
    this.appSettingCubeTagTitle = appSettingCubeTagTitle;
    this.appSettingEndLicense = appSettingEndLicense;
    this.appSettingFirmwareUpdate = appSettingFirmwareUpdate;
    this.appSettingLicense = appSettingLicense;
    this.appSettingRegionSetting = appSettingRegionSetting;
    this.appSettingSelectPrinter = appSettingSelectPrinter;
    this.appSettingSelectedAreaName = appSettingSelectedAreaName;
    this.appSettingSelectedPrinterName = appSettingSelectedPrinterName;
    this.appSettingSelectedUnitName = appSettingSelectedUnitName;
    this.appSettingSupportSite = appSettingSupportSite;
    this.appSettingUnitSetting = appSettingUnitSetting;
    this.appSettingUsageInfo = appSettingUsageInfo;
    this.appSettingUseGuideSite = appSettingUseGuideSite;
    this.appSettingUseLastFontTag = appSettingUseLastFontTag;
    this.appSettingVersion = appSettingVersion;
    this.cubeTagQuitDropboxButton = cubeTagQuitDropboxButton;
    this.defaultFontSwitch = defaultFontSwitch;
    this.printerSwitchButton = printerSwitchButton;
    this.printerSwitchContent = printerSwitchContent;
    this.printerSwitchTitleId = printerSwitchTitleId;
    this.useLastFontButton = useLastFontButton;
    this.useLastFontTitle = useLastFontTitle;
  }

  /**
   * Returns the same object that was passed to bind, with the return type narrowed from View to
   * ScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the root gets no LayoutParams from a container and
   * is not attached to anything.
   */
  @NonNull
  public static FragmentAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams and the call
    // returns the inflated layout's own top view. Passing true would make inflate return the
    // parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_app_setting, parent, false);
    // A true attachToParent needs a non-null parent, because the add is done here by hand; with a
    // null parent, addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the required views in declaration order and builds the binding. A missing view ends
   * the method with an exception instead of a partly filled binding.
   */
  @NonNull
  public static FragmentAppSettingBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup that ran last, so when a lookup fails, the code after the
    // labeled block knows which id to report.
    int id;
    // Each failed lookup breaks out of this block to the throw below. The return inside the block
    // is reached only when all twenty-three lookups succeed.
    missingId: {
      id = R.id.app_setting_cube_tag;
      // findChildViewById returns the view with this id under rootView, or null when there is
      // none. The declared local type fixes the expected class of the view.
      TextView appSettingCubeTag = ViewBindings.findChildViewById(rootView, id);
      if (appSettingCubeTag == null) {
        break missingId;
      }

      id = R.id.app_setting_cube_tag_title;
      TextView appSettingCubeTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (appSettingCubeTagTitle == null) {
        break missingId;
      }

      id = R.id.app_setting_end_license;
      TextView appSettingEndLicense = ViewBindings.findChildViewById(rootView, id);
      if (appSettingEndLicense == null) {
        break missingId;
      }

      id = R.id.app_setting_firmware_update;
      TextView appSettingFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (appSettingFirmwareUpdate == null) {
        break missingId;
      }

      id = R.id.app_setting_license;
      TextView appSettingLicense = ViewBindings.findChildViewById(rootView, id);
      if (appSettingLicense == null) {
        break missingId;
      }

      id = R.id.app_setting_region_setting;
      LinearLayout appSettingRegionSetting = ViewBindings.findChildViewById(rootView, id);
      if (appSettingRegionSetting == null) {
        break missingId;
      }

      id = R.id.app_setting_select_printer;
      LinearLayout appSettingSelectPrinter = ViewBindings.findChildViewById(rootView, id);
      if (appSettingSelectPrinter == null) {
        break missingId;
      }

      id = R.id.app_setting_selected_area_name;
      TextView appSettingSelectedAreaName = ViewBindings.findChildViewById(rootView, id);
      if (appSettingSelectedAreaName == null) {
        break missingId;
      }

      id = R.id.app_setting_selected_printer_name;
      TextView appSettingSelectedPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (appSettingSelectedPrinterName == null) {
        break missingId;
      }

      id = R.id.app_setting_selected_unit_name;
      TextView appSettingSelectedUnitName = ViewBindings.findChildViewById(rootView, id);
      if (appSettingSelectedUnitName == null) {
        break missingId;
      }

      id = R.id.app_setting_support_site;
      TextView appSettingSupportSite = ViewBindings.findChildViewById(rootView, id);
      if (appSettingSupportSite == null) {
        break missingId;
      }

      id = R.id.app_setting_unit_setting;
      LinearLayout appSettingUnitSetting = ViewBindings.findChildViewById(rootView, id);
      if (appSettingUnitSetting == null) {
        break missingId;
      }

      id = R.id.app_setting_usage_info;
      TextView appSettingUsageInfo = ViewBindings.findChildViewById(rootView, id);
      if (appSettingUsageInfo == null) {
        break missingId;
      }

      id = R.id.app_setting_use_guide_site;
      TextView appSettingUseGuideSite = ViewBindings.findChildViewById(rootView, id);
      if (appSettingUseGuideSite == null) {
        break missingId;
      }

      id = R.id.app_setting_use_last_font_tag;
      TextView appSettingUseLastFontTag = ViewBindings.findChildViewById(rootView, id);
      if (appSettingUseLastFontTag == null) {
        break missingId;
      }

      id = R.id.app_setting_version;
      TextView appSettingVersion = ViewBindings.findChildViewById(rootView, id);
      if (appSettingVersion == null) {
        break missingId;
      }

      id = R.id.cube_tag_quit_dropbox_button;
      LinearLayout cubeTagQuitDropboxButton = ViewBindings.findChildViewById(rootView, id);
      if (cubeTagQuitDropboxButton == null) {
        break missingId;
      }

      id = R.id.default_font_switch;
      SwitchCompat defaultFontSwitch = ViewBindings.findChildViewById(rootView, id);
      if (defaultFontSwitch == null) {
        break missingId;
      }

      id = R.id.printer_switch_button;
      LinearLayout printerSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (printerSwitchButton == null) {
        break missingId;
      }

      id = R.id.printer_switch_content;
      TextView printerSwitchContent = ViewBindings.findChildViewById(rootView, id);
      if (printerSwitchContent == null) {
        break missingId;
      }

      id = R.id.printer_switch_title_id;
      TextView printerSwitchTitleId = ViewBindings.findChildViewById(rootView, id);
      if (printerSwitchTitleId == null) {
        break missingId;
      }

      id = R.id.use_last_font_button;
      FrameLayout useLastFontButton = ViewBindings.findChildViewById(rootView, id);
      if (useLastFontButton == null) {
        break missingId;
      }

      id = R.id.use_last_font_title;
      TextView useLastFontTitle = ViewBindings.findChildViewById(rootView, id);
      if (useLastFontTitle == null) {
        break missingId;
      }

      // The cast requires that the layout's top view is a ScrollView. Any other root type fails
      // here with ClassCastException, even when every child was found.
      return new FragmentAppSettingBinding((ScrollView) rootView, appSettingCubeTag,
          appSettingCubeTagTitle, appSettingEndLicense, appSettingFirmwareUpdate, appSettingLicense,
          appSettingRegionSetting, appSettingSelectPrinter, appSettingSelectedAreaName,
          appSettingSelectedPrinterName, appSettingSelectedUnitName, appSettingSupportSite,
          appSettingUnitSetting, appSettingUsageInfo, appSettingUseGuideSite,
          appSettingUseLastFontTag, appSettingVersion, cubeTagQuitDropboxButton, defaultFontSwitch,
          printerSwitchButton, printerSwitchContent, printerSwitchTitleId, useLastFontButton,
          useLastFontTitle);
    }
    // Worked case: if app_setting_license is absent, the first four lookups succeed, id is left at
    // R.id.app_setting_license, and getResourceName turns it into its
    // package:id/app_setting_license text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that carries the resource name, not the
    // bare integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
