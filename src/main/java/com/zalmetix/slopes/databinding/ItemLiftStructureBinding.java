/*
 * Holds the views of a lift structure row: a LinearLayout root containing a card, two icons, a
 * SearchRowLocationView and a label. bind resolves five child ids in order and throws a
 * NullPointerException naming the first one missing. Otherwise it builds the holder, whose getRoot
 * returns the LinearLayout.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.util2.AppUtils;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;

public final class ItemLiftStructureBinding implements BindingHolder {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final SearchRowLocationView locationRow;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final MaterialTextView label;

  /**
   * The parameter order differs from the field order: the icons come first, then the root,
   * location row, card and label. bind passes arguments in this order, and any new call must
   * follow it too.
   */
  public ItemLiftStructureBinding(@NonNull ImageView topIcon, @NonNull ImageView bottomIcon,
      @NonNull LinearLayout rootLayout, @NonNull SearchRowLocationView locationRow,
      @NonNull MaterialCardView card, @NonNull MaterialTextView label) {
    this.rootLayout = rootLayout;
    this.card = card;
    this.topIcon = topIcon;
    this.locationRow = locationRow;
    this.bottomIcon = bottomIcon;
    this.label = label;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLiftStructureBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // card is checked first, so a layout missing both card and topIcon reports card.
      id = R.id.card;
      MaterialCardView card = (MaterialCardView) AppUtils.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.topIcon;
      ImageView topIcon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.locationRow;
      SearchRowLocationView locationRow =
          (SearchRowLocationView) AppUtils.findChildViewById(rootView, id);
      if (locationRow == null) {
        break missingId;
      }

      // bottomIcon is found under textinput_error and label under unlockTitleText; these ids, not
      // the field names, must be present in the layout.
      id = R.id.textinput_error;
      ImageView bottomIcon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = R.id.unlockTitleText;
      MaterialTextView label = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // rootView is cast, not searched, so it must be a LinearLayout or ClassCastException is
      // thrown.
      return new ItemLiftStructureBinding(topIcon, bottomIcon, (LinearLayout) rootView, locationRow,
          card, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
