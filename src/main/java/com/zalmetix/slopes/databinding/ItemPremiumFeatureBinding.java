/*
 * Binds a list-item layout with a ConstraintLayout root that holds an icon, a title and a
 * subtitle. The bind method looks up four children in a fixed order, one of which is a card that
 * is checked but not kept. It throws a NullPointerException that names the first id not found. If
 * all four are found, it builds the binding.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import views.ViewLookup;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.ViewBinding;

public final class ItemPremiumFeatureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  /**
   * Unlike the other bindings, this constructor takes iconView first and rootView second; callers
   * must follow this order, since the parameters have different types and cannot be swapped by
   * mistake without a compile error.
   */
  public ItemPremiumFeatureBinding(@NonNull ImageView iconView,
      @NonNull ConstraintLayout rootView, @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView subtitleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumFeatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name below.
    int id;
    // The card under R.id.imageStackView must be present before the other three views are even
    // looked up.
    missingId: {
      id = R.id.imageStackView;
      MaterialCardView card = (MaterialCardView) ViewLookup.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.imageViewThree;
      ImageView iconView = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.statLabelIcon;
      MaterialTextView titleText = (MaterialTextView) ViewLookup.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_input_start_icon;
      MaterialTextView subtitleText = (MaterialTextView) ViewLookup.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The arguments are passed in constructor order, icon first, and the root is cast to
      // ConstraintLayout, which throws ClassCastException for any other root type.
      return new ItemPremiumFeatureBinding(iconView, (ConstraintLayout) rootView, titleText,
          subtitleText);
    }
    // The message is built from the resource name of the id whose lookup returned null;
    // getResourceName throws Resources.NotFoundException if that id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
