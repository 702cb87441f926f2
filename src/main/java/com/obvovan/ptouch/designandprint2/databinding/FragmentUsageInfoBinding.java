/*
 * Wraps the fragment_usage_info layout, whose LinearLayout root holds ten required views: four
 * check boxes, four buttons, one inner LinearLayout and one text view. inflate builds the layout
 * and passes it to bind. bind looks up each view by ID in a fixed order and throws on the first
 * missing one, naming its resource. A returned binding therefore holds a non-null reference in
 * every public field, and getRoot gives the root view itself.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentUsageInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox appNotificationsCheck;

  @NonNull
  public final Button baiDuPrivacyPolicyButton;

  @NonNull
  public final LinearLayout baiduPrivacyPolicyLayout;

  @NonNull
  public final Button privacyPolicyButton;

  @NonNull
  public final CheckBox sendBaiDuCheck;

  @NonNull
  public final CheckBox sendInfoToBrotehrCheck;

  @NonNull
  public final CheckBox sendInfoToFirebaseCheck;

  @NonNull
  public final TextView titleGratitudeForUser;

  @NonNull
  public final Button transferInfoButton;

  @NonNull
  public final Button transferThirdPartiesButton;

  private FragmentUsageInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox appNotificationsCheck, @NonNull Button baiDuPrivacyPolicyButton,
      @NonNull LinearLayout baiduPrivacyPolicyLayout, @NonNull Button privacyPolicyButton,
      @NonNull CheckBox sendBaiDuCheck, @NonNull CheckBox sendInfoToBrotehrCheck,
      @NonNull CheckBox sendInfoToFirebaseCheck, @NonNull TextView titleGratitudeForUser,
      @NonNull Button transferInfoButton, @NonNull Button transferThirdPartiesButton) {
    this.rootView = rootView;
    this.appNotificationsCheck = appNotificationsCheck;
    this.baiDuPrivacyPolicyButton = baiDuPrivacyPolicyButton;
    this.baiduPrivacyPolicyLayout = baiduPrivacyPolicyLayout;
    this.privacyPolicyButton = privacyPolicyButton;
    this.sendBaiDuCheck = sendBaiDuCheck;
    this.sendInfoToBrotehrCheck = sendInfoToBrotehrCheck;
    this.sendInfoToFirebaseCheck = sendInfoToFirebaseCheck;
    this.titleGratitudeForUser = titleGratitudeForUser;
    this.transferInfoButton = transferInfoButton;
    this.transferThirdPartiesButton = transferThirdPartiesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUsageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUsageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while attachToParent stays false here; addView then
    // attaches by hand and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_usage_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUsageInfoBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the current lookup, so after any break it names the first view that was
    // not found. For example, if the first three views are present but privacy_policy_button is
    // absent, the message names privacy_policy_button.
    missingId: {
      id = R.id.app_notifications_check;
      CheckBox appNotificationsCheck = ViewBindings.findChildViewById(rootView, id);
      if (appNotificationsCheck == null) {
        break missingId;
      }

      // Resource IDs are matched exactly and are case-sensitive. This ID is spelled baiDu while
      // the layout ID below is spelled baidu, so the layout must use each spelling as written
      // here.
      id = R.id.baiDu_privacy_policy_button;
      Button baiDuPrivacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (baiDuPrivacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.baidu_privacy_policy_layout;
      LinearLayout baiduPrivacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (baiduPrivacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.privacy_policy_button;
      Button privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      // Uses the same mixed-case baiDu spelling as the button ID above, which must match the
      // layout exactly.
      id = R.id.send_baiDu_check;
      CheckBox sendBaiDuCheck = ViewBindings.findChildViewById(rootView, id);
      if (sendBaiDuCheck == null) {
        break missingId;
      }

      // The ID spelling here must match the layout resource letter for letter, or this check
      // breaks out and reports the ID.
      id = R.id.send_info_to_brotehr_check;
      CheckBox sendInfoToBrotehrCheck = ViewBindings.findChildViewById(rootView, id);
      if (sendInfoToBrotehrCheck == null) {
        break missingId;
      }

      id = R.id.send_info_to_firebase_check;
      CheckBox sendInfoToFirebaseCheck = ViewBindings.findChildViewById(rootView, id);
      if (sendInfoToFirebaseCheck == null) {
        break missingId;
      }

      id = R.id.title_gratitude_for_user;
      TextView titleGratitudeForUser = ViewBindings.findChildViewById(rootView, id);
      if (titleGratitudeForUser == null) {
        break missingId;
      }

      id = R.id.transfer_info_button;
      Button transferInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (transferInfoButton == null) {
        break missingId;
      }

      id = R.id.transfer_third_parties_button;
      Button transferThirdPartiesButton = ViewBindings.findChildViewById(rootView, id);
      if (transferThirdPartiesButton == null) {
        break missingId;
      }

      // This cast requires a LinearLayout root and throws ClassCastException if the layout's root
      // type differs.
      return new FragmentUsageInfoBinding((LinearLayout) rootView, appNotificationsCheck,
          baiDuPrivacyPolicyButton, baiduPrivacyPolicyLayout, privacyPolicyButton, sendBaiDuCheck,
          sendInfoToBrotehrCheck, sendInfoToFirebaseCheck, titleGratitudeForUser,
          transferInfoButton, transferThirdPartiesButton);
    }
    // The name comes from whichever ID the failing step left in id, in the package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
