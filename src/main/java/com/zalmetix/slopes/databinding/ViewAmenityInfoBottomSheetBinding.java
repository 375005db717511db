/*
 * Binds an amenity info bottom sheet: bind resolves ten required children by ID in a fixed order
 * and passes the found views, along with the uncast root, to a constructor that stores them in
 * public final fields. The root is kept as a plain View, so any view type can serve as root as
 * long as the children resolve. Lookups stop at the first missing ID, which is turned into its
 * resource name for the NullPointerException message.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewFinder;

public final class ViewAmenityInfoBottomSheetBinding implements BindingHolder {
  public final @NonNull View rootView;

  public final @NonNull MaterialButton actionButton;

  public final @NonNull MaterialCardView cardView;

  public final @NonNull ConstraintLayout contentLayout;

  public final @NonNull LinearLayout detailsLayout;

  public final @NonNull SearchRowLocationView locationRow;

  public final @NonNull FlexboxLayout tagsLayout;

  public final @NonNull MaterialTextView subtitleText;

  public final @NonNull MaterialTextView titleText;

  /**
   * Holds the view found under R.id.primaryText, not an ID named hoursText.
   */
  public final @NonNull MaterialTextView hoursText;

  /**
   * Parameters come in lookup order, which differs from field declaration order; bind relies on
   * this positional order, so swapping two parameters of the same type, such as titleText and
   * subtitleText, would compile and store each view in the other's field.
   */
  public ViewAmenityInfoBottomSheetBinding(@NonNull View rootView,
      @NonNull FlexboxLayout tagsLayout, @NonNull MaterialCardView cardView,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialTextView titleText,
      @NonNull MaterialButton actionButton, @NonNull LinearLayout detailsLayout,
      @NonNull MaterialTextView subtitleText, @NonNull SearchRowLocationView locationRow,
      @NonNull MaterialTextView hoursText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.detailsLayout = detailsLayout;
    this.locationRow = locationRow;
    this.tagsLayout = tagsLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.hoursText = hoursText;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  /**
   * Lookups go tagsLayout, cardView, card_shadow_view, contentLayout, titleText, actionButton,
   * detailsLayout, subtitleText, locationRow, primaryText; with both cardView and locationRow
   * missing, id is R.id.cardView when the block breaks, so the message names cardView.
   */
  public static @NonNull ViewAmenityInfoBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.tagsLayout;
      FlexboxLayout tagsLayout = (FlexboxLayout) ViewFinder.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = (MaterialCardView) ViewFinder.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.card_shadow_view;
      MaterialCardView cardShadowView = (MaterialCardView) ViewFinder.findChildViewById(rootView, id);
      if (cardShadowView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      MaterialTextView subtitleText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.locationRow;
      // SearchRowLocationView is an app view class; the cast fails with ClassCastException if the
      // locationRow ID belongs to a view of another type.
      SearchRowLocationView locationRow = (SearchRowLocationView) ViewFinder.findChildViewById(rootView, id);
      if (locationRow == null) {
        break missingId;
      }

      id = R.id.primaryText;
      MaterialTextView hoursText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (hoursText == null) {
        break missingId;
      }

      // No cast of rootView is needed here, since the root field is typed as View.
      return new ViewAmenityInfoBottomSheetBinding(rootView, tagsLayout, cardView, contentLayout,
          titleText, actionButton, detailsLayout, subtitleText, locationRow, hoursText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
