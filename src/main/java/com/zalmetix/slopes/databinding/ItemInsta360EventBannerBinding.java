/*
 * Wraps an inflated banner card and exposes its two buttons as fields. bind walks a fixed list of
 * child ids and checks that each one is present. It builds the holder only when all six are found;
 * otherwise it throws a NullPointerException naming the first missing id. getRoot hands back the
 * card itself, which bind takes from the root view it was given.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;

import app.util2.AppUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import com.zalmetix.slopes.R;

public final class ItemInsta360EventBannerBinding implements BindingHolder {
  @NonNull
  public final MaterialCardView banner;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  public ItemInsta360EventBannerBinding(@NonNull MaterialCardView banner,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton) {
    this.banner = banner;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return banner;
  }

  @NonNull
  public static ItemInsta360EventBannerBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      id = R.id.primaryButton;
      MaterialButton primaryButton = (MaterialButton) AppUtils.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // bannerText, textBarrier, bannerIcon and leaderboardTitle must be present for bind to
      // succeed, but no field keeps them, so dropping any of them from the layout makes bind
      // throw.
      id = R.id.bannerText;
      MaterialTextView text = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textBarrier;
      Barrier textBarrier = (Barrier) AppUtils.findChildViewById(rootView, id);
      if (textBarrier == null) {
        break missingId;
      }

      id = R.id.bannerIcon;
      ImageView icon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The secondary button is looked up under listPriceText, so that id, not the field name, is
      // what the layout must provide.
      id = R.id.listPriceText;
      MaterialButton secondaryButton = (MaterialButton) AppUtils.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.leaderboardTitle;
      MaterialTextView subtitle = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new ItemInsta360EventBannerBinding((MaterialCardView) rootView, primaryButton,
          secondaryButton);
    }
    // Checks run in order, so if both bannerText and bannerIcon are absent, the message names
    // bannerText. getResourceName gives the package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
