/*
 * Inflates or wraps the save-as layout and holds its root LinearLayout, a filename EditText and a
 * TextView in public final fields. Both inflate overloads end in bind, which looks up each child
 * under the root and either builds the holder or throws a NullPointerException naming the first id
 * it could not find.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class FragmentSaveAsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText filenameEdittext;

  @NonNull
  public final TextView warningEdittext;

  private FragmentSaveAsBinding(@NonNull LinearLayout rootView, @NonNull EditText filenameEdittext,
      @NonNull TextView warningEdittext) {
    this.rootView = rootView;
    this.filenameEdittext = filenameEdittext;
    this.warningEdittext = warningEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static FragmentSaveAsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveAsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater returns the parent instead of the
    // new root when it attaches. The root is then added by hand so bind gets the layout's own
    // root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_save_as, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaveAsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.filename_edittext;
      EditText filenameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (filenameEdittext == null) {
        break missingId;
      }

      id = R.id.warning_edittext;
      TextView warningEdittext = ViewBindings.findChildViewById(rootView, id);
      if (warningEdittext == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a view of another class throws
      // ClassCastException.
      return new FragmentSaveAsBinding((LinearLayout) rootView, filenameEdittext,
          warningEdittext);
    }
    // id still holds the last id tried, so the message names the absent child. For example, with
    // filename_edittext found and warning_edittext absent, the message names warning_edittext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
