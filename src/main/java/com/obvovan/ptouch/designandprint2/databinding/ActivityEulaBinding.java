/*
 * Binds the views of the activity_eula layout, whose root is a LinearLayout, into one object with
 * typed fields. inflate builds the layout and passes the root to bind. bind checks ten children by
 * ID in field order and only then calls the private constructor. Either every field is set, or
 * bind throws an exception that names the first ID it did not find.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.views.widgets.ObservableScrollView;

public final class ActivityEulaBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout countrySelectLayout;

  @NonNull
  public final TextView countryTextView;

  @NonNull
  public final TextView eula;

  @NonNull
  public final TextView eulaPrivacyPolicyText;

  @NonNull
  public final TextView eulaPrivacyPolicyTitle;

  @NonNull
  public final SwitchCompat eulaSwitch;

  @NonNull
  public final SwitchCompat pushNotificationSwitch;

  @NonNull
  public final TextView regionSettingMessage;

  @NonNull
  public final ObservableScrollView scrollview;

  @NonNull
  public final Button yes;

  private ActivityEulaBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout countrySelectLayout, @NonNull TextView countryTextView,
      @NonNull TextView eula, @NonNull TextView eulaPrivacyPolicyText,
      @NonNull TextView eulaPrivacyPolicyTitle, @NonNull SwitchCompat eulaSwitch,
      @NonNull SwitchCompat pushNotificationSwitch, @NonNull TextView regionSettingMessage,
      @NonNull ObservableScrollView scrollview, @NonNull Button yes) {
    this.rootView = rootView;
    this.countrySelectLayout = countrySelectLayout;
    this.countryTextView = countryTextView;
    this.eula = eula;
    this.eulaPrivacyPolicyText = eulaPrivacyPolicyText;
    this.eulaPrivacyPolicyTitle = eulaPrivacyPolicyTitle;
    this.eulaSwitch = eulaSwitch;
    this.pushNotificationSwitch = pushNotificationSwitch;
    this.regionSettingMessage = regionSettingMessage;
    this.scrollview = scrollview;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEulaBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent. The caller must add the returned root to a view
    // hierarchy itself before it can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed to inflate, but the view is not attached there. Attachment
    // happens only through the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_eula, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEulaBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup fails, control leaves this block with id holding that ID. For example, if
    // eula_switch is missing, id is R.id.eula_switch, the four lookups after it are skipped, and
    // the message names eula_switch.
    missingId: {
      id = R.id.country_select_layout;
      LinearLayout countrySelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectLayout == null) {
        break missingId;
      }

      id = R.id.country_text_view;
      TextView countryTextView = ViewBindings.findChildViewById(rootView, id);
      if (countryTextView == null) {
        break missingId;
      }

      id = R.id.eula;
      TextView eula = ViewBindings.findChildViewById(rootView, id);
      if (eula == null) {
        break missingId;
      }

      id = R.id.eula_privacy_policy_text;
      TextView eulaPrivacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (eulaPrivacyPolicyText == null) {
        break missingId;
      }

      id = R.id.eula_privacy_policy_title;
      TextView eulaPrivacyPolicyTitle = ViewBindings.findChildViewById(rootView, id);
      if (eulaPrivacyPolicyTitle == null) {
        break missingId;
      }

      id = R.id.eula_switch;
      SwitchCompat eulaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (eulaSwitch == null) {
        break missingId;
      }

      id = R.id.push_notification_switch;
      SwitchCompat pushNotificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.region_setting_message;
      TextView regionSettingMessage = ViewBindings.findChildViewById(rootView, id);
      if (regionSettingMessage == null) {
        break missingId;
      }

      // The scroll view is typed as the app's ObservableScrollView. A view of a different class
      // with this ID fails at the assignment with ClassCastException rather than reaching the
      // missing-ID message.
      id = R.id.scrollview;
      ObservableScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten lookups succeed, so a layout that
      // lacks a child reports the missing ID even if its root type is also wrong.
      return new ActivityEulaBinding((LinearLayout) rootView, countrySelectLayout, countryTextView,
          eula, eulaPrivacyPolicyText, eulaPrivacyPolicyTitle, eulaSwitch, pushNotificationSwitch,
          regionSettingMessage, scrollview, yes);
    }
    // Builds the message from the full resource name of the last ID tried, which is the one that
    // came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
