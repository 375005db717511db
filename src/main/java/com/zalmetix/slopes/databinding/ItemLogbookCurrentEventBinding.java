/*
 * Exposes a card showing a current logbook event: the card is the root, with an icon and two text
 * views inside. bind looks up the three children in order and throws a NullPointerException naming
 * the first missing id. Otherwise it builds the holder around the card, which getRoot returns.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.util2.AppUtils;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import com.zalmetix.slopes.R;

public final class ItemLogbookCurrentEventBinding implements BindingHolder {
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView subtitle;

  public ItemLogbookCurrentEventBinding(@NonNull MaterialCardView card, @NonNull ImageView icon,
      @NonNull MaterialTextView title, @NonNull MaterialTextView subtitle) {
    this.card = card;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return card;
  }

  @NonNull
  public static ItemLogbookCurrentEventBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // The children are read from italicIcon, tierPriceText and unlockTitleText. These ids decide
      // what bind needs, whatever the field names say.
      id = R.id.italicIcon;
      ImageView icon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tierPriceText;
      MaterialTextView title = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unlockTitleText;
      MaterialTextView subtitle = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // rootView must be a MaterialCardView; it serves as both the card field and the root.
      return new ItemLogbookCurrentEventBinding((MaterialCardView) rootView, icon, title, subtitle);
    }
    // With italicIcon present and both tierPriceText and unlockTitleText missing, the message
    // names tierPriceText, the first check that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
