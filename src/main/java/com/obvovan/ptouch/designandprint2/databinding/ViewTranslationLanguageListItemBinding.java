/*
 * Binds view_translation_language_list_item, a ConstraintLayout root holding one CheckedTextView.
 * inflate creates the tree, and bind finds that child by ID and exposes it as a public final
 * field.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewTranslationLanguageListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckedTextView translationLanguageTextView;

  private ViewTranslationLanguageListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckedTextView translationLanguageTextView) {
    this.rootView = rootView;
    this.translationLanguageTextView = translationLanguageTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTranslationLanguageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTranslationLanguageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from parent without
    // adding it. The addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_translation_language_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTranslationLanguageListItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error path,
    // where id still holds the identifier that was searched for.
    missingId: {
      id = R.id.translation_language_text_view;
      CheckedTextView translationLanguageTextView = ViewBindings.findChildViewById(rootView, id);
      if (translationLanguageTextView == null) {
        break missingId;
      }

      return new ViewTranslationLanguageListItemBinding((ConstraintLayout) rootView,
          translationLanguageTextView);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
