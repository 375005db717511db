/*
 * Binds an account upsell card whose root is a MaterialCardView. bind requires six views to be
 * present but keeps only the root, upsellButton and the subtitle text, which it stores as
 * messageText. The lookups run in a fixed order, and the first absent view's id goes into the
 * thrown message.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.util2.AppUtils;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;

public final class ItemAccountNoPassUpsellBinding implements BindingHolder {
  @NonNull
  public final MaterialButton upsellButton;

  @NonNull
  public final MaterialTextView messageText;

  /**
   * The root itself, cast from the view passed to bind; getRoot returns this card.
   */
  @NonNull
  public final MaterialCardView cardView;

  public ItemAccountNoPassUpsellBinding(@NonNull MaterialCardView cardView,
      @NonNull MaterialButton upsellButton, @NonNull MaterialTextView messageText) {
    this.cardView = cardView;
    this.upsellButton = upsellButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return cardView;
  }

  @NonNull
  public static ItemAccountNoPassUpsellBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the lookup with its id.
    int id;
    missingId: {
      // border is checked without being stored or kept in a local, so only its presence matters,
      // not its view class.
      id = R.id.border;
      if (AppUtils.findViewByIdRecursive(rootView, id) == null) {
        break missingId;
      }

      id = R.id.upsellButton;
      MaterialButton upsellButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (upsellButton == null) {
        break missingId;
      }

      // leadingImage and logo below are required but only checked, not passed to the constructor.
      id = R.id.leadingImage;
      ImageView leadingImage = AppUtils.findViewByIdRecursive(rootView, id);
      if (leadingImage == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = AppUtils.findViewByIdRecursive(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The layout's subtitleText view is stored as messageText.
      id = R.id.subtitleText;
      MaterialTextView messageText = AppUtils.findViewByIdRecursive(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = AppUtils.findViewByIdRecursive(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView; a different root class throws
      // ClassCastException after every lookup has passed.
      return new ItemAccountNoPassUpsellBinding((MaterialCardView) rootView, upsellButton,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
