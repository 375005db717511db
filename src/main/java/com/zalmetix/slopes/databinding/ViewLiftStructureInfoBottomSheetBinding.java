/*
 * Holds typed references to the lift-structure info bottom sheet's views. bind looks up thirteen
 * ids under the given root in a fixed order and throws a NullPointerException naming the first one
 * absent. Otherwise it builds the binding from eleven of the found views plus the root. The
 * container card and the image-view layout are only checked. The view found under
 * second_image_view becomes the trailsBadge field, because bind passes it in the constructor's
 * trailsBadge position.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView;
import com.zalmetix.slopes.ui.premium.PremiumQuickStartView;
import com.zalmetix.slopes.ui.widget.ResortSignView;
import com.zalmetix.slopes.ui.widget.StatsScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class ViewLiftStructureInfoBottomSheetBinding implements BindingHolder {
  @androidx.annotation.NonNull
  public final com.google.android.material.card.MaterialCardView cardView;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageView;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout layout;

  @androidx.annotation.NonNull
  public final com.google.android.material.button.MaterialButton primaryButton;

  @androidx.annotation.NonNull
  public final com.zalmetix.slopes.ui.premium.PremiumQuickStartView quickStartView;

  @androidx.annotation.NonNull
  public final com.zalmetix.slopes.ui.widget.ResortSignView resortSignView;

  @androidx.annotation.NonNull
  public final com.google.android.material.button.MaterialButton secondaryButton;

  @androidx.annotation.NonNull
  public final com.zalmetix.slopes.ui.mapping.SearchRowLocationView searchRowView;

  @androidx.annotation.NonNull
  public final com.zalmetix.slopes.ui.widget.StatsScrollView statsView;

  @androidx.annotation.NonNull
  public final com.google.android.material.textview.MaterialTextView textView;

  /**
   * Holds the view that bind finds under the second_image_view id.
   */
  @androidx.annotation.NonNull
  public final android.widget.ImageView trailsBadge;

  @androidx.annotation.NonNull
  public final android.view.View rootView;

  /**
   * The parameter order differs from the field declaration order, so callers must pass views by
   * position, with the second image view in fourth place.
   */
  public ViewLiftStructureInfoBottomSheetBinding(@androidx.annotation.NonNull android.view.View rootView,
      @androidx.annotation.NonNull com.google.android.material.card.MaterialCardView cardView,
      @androidx.annotation.NonNull android.widget.ImageView imageView,
      @androidx.annotation.NonNull android.widget.ImageView trailsBadge,
      @androidx.annotation.NonNull android.widget.LinearLayout layout,
      @androidx.annotation.NonNull com.google.android.material.button.MaterialButton primaryButton,
      @androidx.annotation.NonNull com.google.android.material.textview.MaterialTextView textView,
      @androidx.annotation.NonNull com.zalmetix.slopes.ui.premium.PremiumQuickStartView quickStartView,
      @androidx.annotation.NonNull com.zalmetix.slopes.ui.widget.ResortSignView resortSignView,
      @androidx.annotation.NonNull com.google.android.material.button.MaterialButton secondaryButton,
      @androidx.annotation.NonNull com.zalmetix.slopes.ui.mapping.SearchRowLocationView searchRowView,
      @androidx.annotation.NonNull com.zalmetix.slopes.ui.widget.StatsScrollView statsView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.layout = layout;
    this.primaryButton = primaryButton;
    this.textView = textView;
    this.quickStartView = quickStartView;
    this.resortSignView = resortSignView;
    this.secondaryButton = secondaryButton;
    this.searchRowView = searchRowView;
    this.statsView = statsView;
    this.trailsBadge = trailsBadge;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static com.zalmetix.slopes.databinding.ViewLiftStructureInfoBottomSheetBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Set before each lookup, so a failure reports exactly the id that came back null.
    int id;
    // A labeled block: leaving it by break leads to the throw, and full success returns from
    // inside.
    missingId: {
      id = R.id.container;
      // The container must be present, but the binding does not keep it.
      com.google.android.material.card.MaterialCardView container = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, id);
      if (container != null) {
        id = R.id.cardView;
        com.google.android.material.card.MaterialCardView cardView = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, id);
        if (cardView != null) {
          id = R.id.imageView;
          android.widget.ImageView imageView = (ImageView) AppUtils.findViewByIdRecursive(rootView, id);
          if (imageView != null) {
            id = R.id.imageViewLayout;
            // Another check-only lookup: this layout is required but not stored.
            android.widget.LinearLayout imageViewLayout = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (imageViewLayout != null) {
              // This view is stored later as trailsBadge, not under a field named for this id.
              id = R.id.second_image_view;
              android.widget.ImageView secondImageView = (ImageView) AppUtils.findViewByIdRecursive(rootView, id);
              if (secondImageView != null) {
                id = R.id.layout;
                android.widget.LinearLayout layout = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
                if (layout != null) {
                  id = R.id.primaryButton;
                  com.google.android.material.button.MaterialButton primaryButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, id);
                  if (primaryButton != null) {
                    id = R.id.textView;
                    com.google.android.material.textview.MaterialTextView textView = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
                    if (textView != null) {
                      id = R.id.quickStartView;
                      com.zalmetix.slopes.ui.premium.PremiumQuickStartView quickStartView = (PremiumQuickStartView) AppUtils.findViewByIdRecursive(rootView, id);
                      if (quickStartView != null) {
                        id = R.id.resortSignView;
                        com.zalmetix.slopes.ui.widget.ResortSignView resortSignView = (ResortSignView) AppUtils.findViewByIdRecursive(rootView, id);
                        if (resortSignView != null) {
                          id = R.id.secondaryButton;
                          com.google.android.material.button.MaterialButton secondaryButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, id);
                          if (secondaryButton != null) {
                            id = R.id.searchRowView;
                            com.zalmetix.slopes.ui.mapping.SearchRowLocationView searchRowView = (SearchRowLocationView) AppUtils.findViewByIdRecursive(rootView, id);
                            if (searchRowView != null) {
                              id = R.id.statsView;
                              // The last of the thirteen checks; a missing statsView is reported
                              // only if every earlier view was found.
                              com.zalmetix.slopes.ui.widget.StatsScrollView statsView = (StatsScrollView) AppUtils.findViewByIdRecursive(rootView, id);
                              if (statsView != null) {
                                // secondImageView fills the fourth argument, which the constructor
                                // assigns to trailsBadge.
                                return new ViewLiftStructureInfoBottomSheetBinding(rootView,
                                    cardView, imageView, secondImageView, layout, primaryButton,
                                    textView, quickStartView, resortSignView, secondaryButton,
                                    searchRowView, statsView);
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached by any failed check, with id left at that check's value.
      break missingId;
    }
    // Example: a layout without searchRowView yields a name ending in id/searchRowView here.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view's resource name is included in the exception message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
