/*
 * View binding for activity_aura_select_printer with a ScrollView root. inflate creates the layout
 * and passes it to bind, which looks up a button and two linear layouts by id and builds the
 * binding only when all three are found.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ActivityAuraSelectPrinterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnTryApp;

  @NonNull
  public final LinearLayout layoutAura;

  @NonNull
  public final LinearLayout layoutCube;

  private ActivityAuraSelectPrinterBinding(@NonNull ScrollView rootView, @NonNull Button btnTryApp,
      @NonNull LinearLayout layoutAura, @NonNull LinearLayout layoutCube) {
    this.rootView = rootView;
    this.btnTryApp = btnTryApp;
    this.layoutAura = layoutAura;
    this.layoutCube = layoutCube;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuraSelectPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuraSelectPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by addView only when attachToParent is true; the inflater itself does
    // not attach it.
    View root = inflater.inflate(R.layout.activity_aura_select_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuraSelectPrinterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view
    int id;
    // Lookups run in field order, so the reported id is the first missing one; if btn_try_app is
    // found but layout_aura is not, id holds R.id.layout_aura when the block is left.
    missingId: {
      id = R.id.btn_try_app;
      Button btnTryApp = ViewBindings.findChildViewById(rootView, id);
      if (btnTryApp == null) {
        break missingId;
      }

      id = R.id.layout_aura;
      LinearLayout layoutAura = ViewBindings.findChildViewById(rootView, id);
      if (layoutAura == null) {
        break missingId;
      }

      id = R.id.layout_cube;
      LinearLayout layoutCube = ViewBindings.findChildViewById(rootView, id);
      if (layoutCube == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a layout with another root type fails here with
      // ClassCastException.
      return new ActivityAuraSelectPrinterBinding((ScrollView) rootView, btnTryApp, layoutAura,
          layoutCube);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
