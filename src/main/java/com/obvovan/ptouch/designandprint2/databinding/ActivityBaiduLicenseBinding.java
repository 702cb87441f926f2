/*
 * View binding for activity_baidu_license with a LinearLayout root. inflate creates the layout and
 * bind resolves five child views: a bottom linear layout, a check box, two buttons and an
 * ObservableScrollView. bind throws with the resource name of the first one not found.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;
import com.obvovan.ptouch.designandprint2.oldstructure.views.widgets.ObservableScrollView;

public final class ActivityBaiduLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLinearLayout;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final Button ocrNo;

  @NonNull
  public final Button ocrYes;

  @NonNull
  public final ObservableScrollView scrollview;

  private ActivityBaiduLicenseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLinearLayout, @NonNull CheckBox checkbox, @NonNull Button ocrNo,
      @NonNull Button ocrYes, @NonNull ObservableScrollView scrollview) {
    this.rootView = rootView;
    this.bottomLinearLayout = bottomLinearLayout;
    this.checkbox = checkbox;
    this.ocrNo = ocrNo;
    this.ocrYes = ocrYes;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaiduLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaiduLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_baidu_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaiduLicenseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view
    int id;
    // Checked in the order bottom_linear_layout, checkbox, ocr_no, ocr_yes, scrollview; the first
    // null result stops the search and later views are not looked up.
    missingId: {
      id = R.id.bottom_linear_layout;
      LinearLayout bottomLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLinearLayout == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.ocr_no;
      Button ocrNo = ViewBindings.findChildViewById(rootView, id);
      if (ocrNo == null) {
        break missingId;
      }

      id = R.id.ocr_yes;
      Button ocrYes = ViewBindings.findChildViewById(rootView, id);
      if (ocrYes == null) {
        break missingId;
      }

      // The app's own ObservableScrollView is found the same way as the framework widgets, by id
      // under the root.
      id = R.id.scrollview;
      ObservableScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a LinearLayout for this
      // cast.
      return new ActivityBaiduLicenseBinding((LinearLayout) rootView, bottomLinearLayout, checkbox,
          ocrNo, ocrYes, scrollview);
    }
    // id still holds the failed lookup's id, for example R.id.ocr_yes if only that button is
    // absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
