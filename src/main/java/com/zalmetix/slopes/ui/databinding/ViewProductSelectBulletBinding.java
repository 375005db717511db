/*
 * Binds a product selection bullet laid out in a ConstraintLayout: a card with a check image,
 * title, subtitle and sub-subtitle texts, a buy button, and a callout made of a layout, a
 * CalloutView and callout text. inflate inflates the layout into the given parent and then binds
 * the parent as root. bind searches nine ids in a fixed order and stops at the first absent one
 * with a NullPointerException naming it. Otherwise it hands all nine with the root to the private
 * constructor, and since every field is final and set once, a binding keeps referring to the same
 * views.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.ui.R;
import com.zalmetix.slopes.ui.widget.CalloutView;

public final class ViewProductSelectBulletBinding implements ViewBinding {
  /**
   * Private; callers read it through getRoot, which returns the ConstraintLayout type rather than
   * View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final MaterialTextView subtitleView;

  @NonNull
  public final MaterialTextView subSubtitleView;

  @NonNull
  public final MaterialButton buyButton;

  /**
   * calloutLayout, calloutView and calloutTextView are three separate required views, and bind
   * fails if any one of them is absent even when the rest of the bullet is complete.
   */
  @NonNull
  public final ConstraintLayout calloutLayout;

  @NonNull
  public final CalloutView calloutView;

  @NonNull
  public final MaterialTextView calloutTextView;

  private ViewProductSelectBulletBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardView, @NonNull ImageView checkImage, @NonNull MaterialTextView titleView, @NonNull MaterialTextView subtitleView, @NonNull MaterialTextView subSubtitleView, @NonNull MaterialButton buyButton, @NonNull ConstraintLayout calloutLayout, @NonNull CalloutView calloutView, @NonNull MaterialTextView calloutTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.checkImage = checkImage;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.subSubtitleView = subSubtitleView;
    this.buyButton = buyButton;
    this.calloutLayout = calloutLayout;
    this.calloutView = calloutView;
    this.calloutTextView = calloutTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * bind searches for the children beneath parent after they are inflated into it, so parent must
   * be a ConstraintLayout, or the final cast in bind throws ClassCastException.
   */
  @NonNull
  public static ViewProductSelectBulletBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_product_select_bullet, parent);
    return bind(parent);
  }

  /**
   * Lookup order is cardView, checkImage, titleView, subtitleView, subSubtitleView, buyButton,
   * calloutLayout, calloutView, calloutTextView. With buyButton missing, the first five succeed,
   * the message names buyButton, and the callout ids are never checked.
   */
  @NonNull
  public static ViewProductSelectBulletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.checkImage;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.subSubtitleView;
      MaterialTextView subSubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subSubtitleView == null) {
        break missingId;
      }

      id = R.id.buyButton;
      MaterialButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.calloutLayout;
      ConstraintLayout calloutLayout = ViewBindings.findChildViewById(rootView, id);
      if (calloutLayout == null) {
        break missingId;
      }

      id = R.id.calloutView;
      CalloutView calloutView = ViewBindings.findChildViewById(rootView, id);
      if (calloutView == null) {
        break missingId;
      }

      id = R.id.calloutTextView;
      MaterialTextView calloutTextView = ViewBindings.findChildViewById(rootView, id);
      if (calloutTextView == null) {
        break missingId;
      }

      return new ViewProductSelectBulletBinding((ConstraintLayout) rootView, cardView, checkImage, titleView, subtitleView, subSubtitleView, buyButton, calloutLayout, calloutView, calloutTextView);
    }
    // id holds the last id tried, which here is the missing one, because this line is reached only
    // by break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
