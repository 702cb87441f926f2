/*
 * View binding for activity_china_agreement with a LinearLayout root. inflate creates the layout
 * and bind resolves ten child views by id: one OK button, four check boxes and five text views.
 * bind then passes them with the root to the private constructor. If any lookup fails, bind throws
 * a NullPointerException naming the resource of the first missing view, so a layout change that
 * drops or renames one of these ids shows up on first inflate.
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

public final class ActivityChinaAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView personalInformationTextView;

  @NonNull
  public final CheckBox personalizedPromotionsCheckBox;

  @NonNull
  public final CheckBox personalizedPushCheckBox;

  @NonNull
  public final TextView personalizedPushTextView;

  @NonNull
  public final CheckBox siteTransfersCheckBox;

  @NonNull
  public final TextView siteTransfersTextView;

  @NonNull
  public final TextView termsServiceTextView;

  @NonNull
  public final CheckBox thirdPartiesTransfersCheckBox;

  @NonNull
  public final TextView thirdPartiesTransfersTextView;

  /**
   * Private, so instances come only from bind, which passes each view already checked non-null.
   */
  private ActivityChinaAgreementBinding(@NonNull LinearLayout rootView, @NonNull Button okButton,
      @NonNull TextView personalInformationTextView,
      @NonNull CheckBox personalizedPromotionsCheckBox,
      @NonNull CheckBox personalizedPushCheckBox, @NonNull TextView personalizedPushTextView,
      @NonNull CheckBox siteTransfersCheckBox, @NonNull TextView siteTransfersTextView,
      @NonNull TextView termsServiceTextView,
      @NonNull CheckBox thirdPartiesTransfersCheckBox,
      @NonNull TextView thirdPartiesTransfersTextView) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.personalInformationTextView = personalInformationTextView;
    this.personalizedPromotionsCheckBox = personalizedPromotionsCheckBox;
    this.personalizedPushCheckBox = personalizedPushCheckBox;
    this.personalizedPushTextView = personalizedPushTextView;
    this.siteTransfersCheckBox = siteTransfersCheckBox;
    this.siteTransfersTextView = siteTransfersTextView;
    this.termsServiceTextView = termsServiceTextView;
    this.thirdPartiesTransfersCheckBox = thirdPartiesTransfersCheckBox;
    this.thirdPartiesTransfersTextView = thirdPartiesTransfersTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is returned as inflated; the ten child fields are descendants found under it.
    return rootView;
  }

  @NonNull
  public static ActivityChinaAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChinaAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent is used only when attachToParent asks for addView.
    View root = inflater.inflate(R.layout.activity_china_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChinaAgreementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view
    int id;
    // Ten lookups run in field order, from okButton to thirdPartiesTransfersTextView; each one
    // overwrites id before searching, so after a break id names the view that was missing.
    missingId: {
      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.personalInformationTextView;
      TextView personalInformationTextView = ViewBindings.findChildViewById(rootView, id);
      if (personalInformationTextView == null) {
        break missingId;
      }

      id = R.id.personalizedPromotionsCheckBox;
      CheckBox personalizedPromotionsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (personalizedPromotionsCheckBox == null) {
        break missingId;
      }

      id = R.id.personalizedPushCheckBox;
      CheckBox personalizedPushCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (personalizedPushCheckBox == null) {
        break missingId;
      }

      id = R.id.personalizedPushTextView;
      TextView personalizedPushTextView = ViewBindings.findChildViewById(rootView, id);
      if (personalizedPushTextView == null) {
        break missingId;
      }

      // The check box and its text view have separate ids, and each is required on its own.
      id = R.id.siteTransfersCheckBox;
      CheckBox siteTransfersCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (siteTransfersCheckBox == null) {
        break missingId;
      }

      id = R.id.siteTransfersTextView;
      TextView siteTransfersTextView = ViewBindings.findChildViewById(rootView, id);
      if (siteTransfersTextView == null) {
        break missingId;
      }

      id = R.id.termsServiceTextView;
      TextView termsServiceTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsServiceTextView == null) {
        break missingId;
      }

      id = R.id.thirdPartiesTransfersCheckBox;
      CheckBox thirdPartiesTransfersCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartiesTransfersCheckBox == null) {
        break missingId;
      }

      // Last lookup; passing it means all ten views exist.
      id = R.id.thirdPartiesTransfersTextView;
      TextView thirdPartiesTransfersTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartiesTransfersTextView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, since several neighbours share a
      // type and a swap would still compile.
      return new ActivityChinaAgreementBinding((LinearLayout) rootView, okButton,
          personalInformationTextView, personalizedPromotionsCheckBox, personalizedPushCheckBox,
          personalizedPushTextView, siteTransfersCheckBox, siteTransfersTextView,
          termsServiceTextView, thirdPartiesTransfersCheckBox, thirdPartiesTransfersTextView);
    }
    // If the layout lacks termsServiceTextView, the seven earlier lookups succeed, the break
    // leaves id at R.id.termsServiceTextView and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
