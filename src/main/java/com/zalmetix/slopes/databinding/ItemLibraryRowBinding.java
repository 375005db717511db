/*
 * Collects the views of a library list row so that callers can fill them without repeated lookups.
 * bind visits eight ids in a fixed order and stops at the first absent one, reporting it through a
 * NullPointerException with its resource name. When all are present, it passes them to the
 * constructor along with the root cast to ConstraintLayout; the argument order matches the lookup
 * order. getRoot returns that same root.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.AppUtils;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import com.zalmetix.slopes.R;

/**
 * Every field is public and final and is set once in the constructor, so a holder never changes
 * which views it points at.
 */
public final class ItemLibraryRowBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final MaterialTextView trailingText;

  public ItemLibraryRowBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView icon,
      @NonNull MaterialTextView title, @NonNull ImageView leadingIcon,
      @NonNull MaterialCardView card, @NonNull ImageView cardIcon,
      @NonNull MaterialTextView subtitle, @NonNull LinearLayout detailsLayout,
      @NonNull MaterialTextView trailingText) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.title = title;
    this.leadingIcon = leadingIcon;
    this.card = card;
    this.cardIcon = cardIcon;
    this.subtitle = subtitle;
    this.detailsLayout = detailsLayout;
    this.trailingText = trailingText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLibraryRowBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // Ids do not follow field names: icon is column_reverse, title is stat, leadingIcon is
      // imageLayout, card is indeterminate, cardIcon is firstCountInfo, subtitle is tierPriceText,
      // detailsLayout is textContainer and trailingText is unlockTitleText.
      id = R.id.column_reverse;
      ImageView icon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.stat;
      MaterialTextView title = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      ImageView leadingIcon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.indeterminate;
      // If a view exists under this id but is not a MaterialCardView, the cast throws
      // ClassCastException instead of reaching the missing-view path.
      MaterialCardView card = (MaterialCardView) AppUtils.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.firstCountInfo;
      ImageView cardIcon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.tierPriceText;
      MaterialTextView subtitle = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout detailsLayout = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.unlockTitleText;
      MaterialTextView trailingText = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (trailingText == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout. Unlike the children, it is not looked up, only
      // cast.
      return new ItemLibraryRowBinding((ConstraintLayout) rootView, icon, title, leadingIcon, card,
          cardIcon, subtitle, detailsLayout, trailingText);
    }
    // id still holds the last lookup attempted. For example, with only textContainer missing, the
    // message ends in id/textContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
