/*
 * Binds a what's-new row on a ConstraintLayout root, holding a description, an icon and a title
 * that bind finds by id, throwing with the first id that is null.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemWhatsNewBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialTextView descriptionText;

  public final ImageView iconImage;

  public final MaterialTextView titleText;

  /**
   * The icon comes first and the root second in this signature, unlike the field order, so callers
   * must follow this order; descriptionText and titleText share a type and can be swapped without
   * a compile error.
   */
  public ItemWhatsNewBinding(ImageView iconImage, ConstraintLayout rootView,
      MaterialTextView descriptionText, MaterialTextView titleText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Looks up descriptionText, iconImage and titleText in that order; the first null stops the
   * lookups and its id goes into the exception message.
   */
  public static ItemWhatsNewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.descriptionText;
      MaterialTextView descriptionText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemWhatsNewBinding(iconImage, (ConstraintLayout) rootView, descriptionText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
