/*
 * Binds view_translation_language_section, whose ConstraintLayout root contains the TextView
 * translation_language_section_title. inflate builds the views and passes the root to bind, which
 * finds the title and stores both in final fields.
 */
package com.obvovan.ptouch.designandprint2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvovan.ptouch.designandprint2.R;

public final class ViewTranslationLanguageSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView translationLanguageSectionTitle;

  private ViewTranslationLanguageSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView translationLanguageSectionTitle) {
    this.rootView = rootView;
    this.translationLanguageSectionTitle = translationLanguageSectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTranslationLanguageSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTranslationLanguageSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_translation_language_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTranslationLanguageSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.translation_language_section_title;
      // findChildViewById searches below the root for the ID and returns null when it is absent,
      // which selects the error path.
      TextView translationLanguageSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (translationLanguageSectionTitle == null) {
        break missingId;
      }

      // The cast and the constructor run only once the title has been found, so a built binding
      // never holds a null title.
      return new ViewTranslationLanguageSectionBinding((ConstraintLayout) rootView,
          translationLanguageSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
