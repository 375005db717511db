/*
 * Gives typed access to the image, title, detail and price texts and inner content layout of a
 * merchandise card. bind looks up five children by id in a fixed order and throws for the first
 * one missing. Once all are found, it casts the root to MaterialCardView and stores the
 * references. getRoot returns that card.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemMerchandiseBinding implements ViewBinding {
  public final MaterialCardView rootView;

  public final ConstraintLayout contentLayout;

  public final MaterialTextView detailText;

  public final ImageView imageView;

  public final MaterialTextView priceText;

  public final MaterialTextView titleText;

  /**
   * The parameter order is detail, image, price, content layout, then title, which differs from
   * the field declaration order. Callers must pass the arguments by this order.
   */
  public ItemMerchandiseBinding(MaterialCardView rootView, MaterialTextView detailText,
      ImageView imageView, MaterialTextView priceText, ConstraintLayout contentLayout,
      MaterialTextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.detailText = detailText;
    this.imageView = imageView;
    this.priceText = priceText;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemMerchandiseBinding bind(View rootView) {
    int id;
    missingId: {
      // detailText is taken from the view with id description, and titleText later from
      // titleTextView, so field names and layout ids do not match one to one.
      id = R.id.description;
      MaterialTextView detailText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.listPriceText;
      MaterialTextView priceText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // contentLayout is looked up by listContentLayout, after the price text whose id is
      // listPriceText.
      id = R.id.listContentLayout;
      ConstraintLayout contentLayout =
          (ConstraintLayout) LiftMatcher.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must itself be a MaterialCardView; any other root type fails this cast after
      // every child lookup has passed.
      return new ItemMerchandiseBinding((MaterialCardView) rootView, detailText, imageView,
          priceText, contentLayout, titleText);
    }
    // The label and this local variable share the name missingId, which Java allows because labels
    // and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
