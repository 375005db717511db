/*
 * Binds a map annotation icon whose root is an AnnotationBorderIconView; bind requires three
 * ImageView children, backgroundView, borderView and iconImageView, and the binding keeps only the
 * root.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.map.annotation.AnnotationBorderIconView;

import binding.BindingHolder;
import views.ViewFinder;

public final class ViewAnnotationBorderIconBinding implements BindingHolder {
  public final @NonNull AnnotationBorderIconView rootView;

  public ViewAnnotationBorderIconBinding(@NonNull AnnotationBorderIconView rootView) {
    this.rootView = rootView;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  /**
   * The cast to AnnotationBorderIconView comes after all three lookups, so a wrong root type
   * surfaces only when every child is present; if a child is missing, the missing-ID exception is
   * thrown first. Checks run in the order background, border, icon.
   */
  public static @NonNull ViewAnnotationBorderIconBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.backgroundView;
      ImageView backgroundView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.borderView;
      ImageView borderView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      return new ViewAnnotationBorderIconBinding((AnnotationBorderIconView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
