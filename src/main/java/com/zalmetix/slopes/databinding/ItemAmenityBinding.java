/*
 * Binds an amenity row whose ConstraintLayout root holds a tag container, an icon image, a title,
 * a location view and a type label. bind checks six child ids in a fixed order and, when all are
 * present, passes five of the found views to the constructor. The first lookup that returns null
 * stops the search and raises a NullPointerException naming that id. getRoot exposes the root
 * passed to bind.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.mapping.SearchRowLocationView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemAmenityBinding implements ViewBinding {
  @NonNull
  public final SearchRowLocationView distance;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout tagContainer;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView typeText;

  public ItemAmenityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout tagContainer, @NonNull ImageView iconImage,
      @NonNull MaterialTextView title, @NonNull SearchRowLocationView distance,
      @NonNull MaterialTextView typeText) {
    this.rootView = rootView;
    this.tagContainer = tagContainer;
    this.iconImage = iconImage;
    this.title = title;
    this.distance = distance;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAmenityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id is reassigned before each one. Because of this, the
    // break always leaves id at the first missing child, and later children are never looked up.
    missingId: {
      id = R.id.iconsLayout;
      FlexboxLayout tagContainer = (FlexboxLayout) LiftMatcher.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // The card must be present for bind to succeed, even though the binding exposes no field for
      // it and the constructor does not receive it.
      id = R.id.imageLayout;
      MaterialCardView imageCard = (MaterialCardView) LiftMatcher.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView iconImage = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.amenityTitle;
      MaterialTextView title = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.amenityLocation;
      SearchRowLocationView distance =
          (SearchRowLocationView) LiftMatcher.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      // The type label comes from R.id.titleView, while the title field comes from
      // R.id.amenityTitle. Renaming either id in the layout changes which text view each field
      // points at.
      id = R.id.titleView;
      MaterialTextView typeText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the inflated layout uses
      // a different root type.
      return new ItemAmenityBinding((ConstraintLayout) rootView, tagContainer, iconImage,
          title, distance, typeText);
    }
    // Converts the remembered integer id into its resource name so the exception tells which child
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
