/*
 * Holds typed references to the views of the fragment_select_object_scale layout: a RelativeLayout
 * root with a seekbar and three text views inside it. Callers get an instance from inflate, which
 * builds the layout and then calls bind, or from bind on a view that is already inflated. bind
 * looks up each child by ID in a fixed order and throws on the first one it cannot find, so every
 * returned instance has all four fields set.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentSelectObjectScaleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeekBar symbolChangeSizeSeekbar;

  @NonNull
  public final TextView symbolSizeIconMax;

  @NonNull
  public final TextView symbolSizeIconMin;

  @NonNull
  public final TextView symbolSizeText;

  private FragmentSelectObjectScaleBinding(@NonNull RelativeLayout rootView,
      @NonNull SeekBar symbolChangeSizeSeekbar, @NonNull TextView symbolSizeIconMax,
      @NonNull TextView symbolSizeIconMin, @NonNull TextView symbolSizeText) {
    this.rootView = rootView;
    this.symbolChangeSizeSeekbar = symbolChangeSizeSeekbar;
    this.symbolSizeIconMax = symbolSizeIconMax;
    this.symbolSizeIconMin = symbolSizeIconMin;
    this.symbolSizeText = symbolSizeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectObjectScaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectObjectScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets it supply layout parameters for the root
    // without adding it. Attaching is done by hand below, so a true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_select_object_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectObjectScaleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break leaves id naming the first absent
    // view. For example, if only symbol_size_icon_max is missing, the seekbar check passes and id
    // holds R.id.symbol_size_icon_max when the block exits.
    missingId: {
      id = R.id.symbol_change_size_seekbar;
      SeekBar symbolChangeSizeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (symbolChangeSizeSeekbar == null) {
        break missingId;
      }

      id = R.id.symbol_size_icon_max;
      TextView symbolSizeIconMax = ViewBindings.findChildViewById(rootView, id);
      if (symbolSizeIconMax == null) {
        break missingId;
      }

      id = R.id.symbol_size_icon_min;
      TextView symbolSizeIconMin = ViewBindings.findChildViewById(rootView, id);
      if (symbolSizeIconMin == null) {
        break missingId;
      }

      id = R.id.symbol_size_text;
      TextView symbolSizeText = ViewBindings.findChildViewById(rootView, id);
      if (symbolSizeText == null) {
        break missingId;
      }

      // This cast requires the root to be a RelativeLayout and throws ClassCastException
      // otherwise.
      return new FragmentSelectObjectScaleBinding((RelativeLayout) rootView, symbolChangeSizeSeekbar,
          symbolSizeIconMax, symbolSizeIconMin, symbolSizeText);
    }
    // getResourceName returns the package:type/entry form, so the message ends with the full name
    // of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
