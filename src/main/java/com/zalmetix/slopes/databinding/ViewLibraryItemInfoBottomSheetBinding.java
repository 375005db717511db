/*
 * Holds typed references to the library-item info bottom sheet, including nested bindings for the
 * location box and the summary quote. bind searches the given root for ten ids in order. Two of
 * the found views are handed to their own binding classes' bind. The container card and the quote
 * barrier must be present but are not kept. The result exposes the root plus eight parts, and
 * getRoot returns the root that was searched.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.StatsScrollView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class ViewLibraryItemInfoBottomSheetBinding implements BindingHolder {
  @androidx.annotation.NonNull
  public final android.widget.ImageView itemImage;

  /**
   * A nested binding built from the view found under the locationBox id, not that view itself.
   */
  @androidx.annotation.NonNull
  public final com.zalmetix.slopes.databinding.ViewPlaceLocationBoxBinding locationBox;

  @androidx.annotation.NonNull
  public final com.google.android.material.button.MaterialButton primaryButton;

  /**
   * Also a nested binding, built from the view found under the quoteLayout id.
   */
  @androidx.annotation.NonNull
  public final com.zalmetix.slopes.databinding.ItemSummaryQuoteBinding quoteLayout;

  @androidx.annotation.NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  /**
   * Filled from the view with the secondaryActionButton id; no id matching this field's name is
   * looked up.
   */
  @androidx.annotation.NonNull
  public final com.google.android.material.button.MaterialButton secondaryButton;

  @androidx.annotation.NonNull
  public final com.zalmetix.slopes.ui.widget.StatsScrollView statsView;

  /**
   * The view passed to bind; it is returned by getRoot and not checked for any particular class.
   */
  @androidx.annotation.NonNull
  public final android.view.View rootView;

  @androidx.annotation.NonNull
  public final com.google.android.material.textview.MaterialTextView typeLabel;

  public ViewLibraryItemInfoBottomSheetBinding(
      @androidx.annotation.NonNull android.view.View rootView,
      @androidx.annotation.NonNull android.widget.ImageView itemImage,
      @androidx.annotation.NonNull com.zalmetix.slopes.databinding.ViewPlaceLocationBoxBinding locationBox,
      @androidx.annotation.NonNull com.google.android.material.button.MaterialButton primaryButton,
      @androidx.annotation.NonNull com.zalmetix.slopes.databinding.ItemSummaryQuoteBinding quoteLayout,
      @androidx.annotation.NonNull androidx.core.widget.NestedScrollView scrollView,
      @androidx.annotation.NonNull com.google.android.material.button.MaterialButton secondaryButton,
      @androidx.annotation.NonNull com.zalmetix.slopes.ui.widget.StatsScrollView statsView,
      @androidx.annotation.NonNull com.google.android.material.textview.MaterialTextView typeLabel) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.locationBox = locationBox;
    this.primaryButton = primaryButton;
    this.quoteLayout = quoteLayout;
    this.scrollView = scrollView;
    this.secondaryButton = secondaryButton;
    this.statsView = statsView;
    this.typeLabel = typeLabel;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static com.zalmetix.slopes.databinding.ViewLibraryItemInfoBottomSheetBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      com.google.android.material.card.MaterialCardView container = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, id);
      if (container != null) {
        id = R.id.itemImage;
        android.widget.ImageView itemImage = (ImageView) AppUtils.findViewByIdRecursive(rootView, id);
        if (itemImage != null) {
          id = R.id.locationBox;
          // Looked up as a plain View, because only the nested binding made from it is kept.
          View locationBox = AppUtils.findViewByIdRecursive(rootView, id);
          if (locationBox != null) {
            // The nested bind runs before the later lookups, so its outcome comes before any later
            // missing id is checked.
            com.zalmetix.slopes.databinding.ViewPlaceLocationBoxBinding binding_locationBox = ViewPlaceLocationBoxBinding.bind(locationBox);
            id = R.id.primaryButton;
            com.google.android.material.button.MaterialButton primaryButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, id);
            if (primaryButton != null) {
              id = R.id.quoteBarrier;
              // The barrier must exist for bind to succeed, but it is not passed to the
              // constructor.
              androidx.constraintlayout.widget.Barrier quoteBarrier = (Barrier) AppUtils.findViewByIdRecursive(rootView, id);
              if (quoteBarrier != null) {
                id = R.id.quoteLayout;
                View quoteLayout = AppUtils.findViewByIdRecursive(rootView, id);
                if (quoteLayout != null) {
                  com.zalmetix.slopes.databinding.ItemSummaryQuoteBinding binding_quoteLayout = ItemSummaryQuoteBinding.bind(quoteLayout);
                  id = R.id.scrollView;
                  androidx.core.widget.NestedScrollView scrollView = (NestedScrollView) AppUtils.findViewByIdRecursive(rootView, id);
                  if (scrollView != null) {
                    // id is set to secondaryActionButton here, so a missing secondary button is
                    // reported under that name.
                    id = R.id.secondaryActionButton;
                    com.google.android.material.button.MaterialButton secondaryButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, id);
                    if (secondaryButton != null) {
                      id = R.id.statsView;
                      com.zalmetix.slopes.ui.widget.StatsScrollView statsView = (StatsScrollView) AppUtils.findViewByIdRecursive(rootView, id);
                      if (statsView != null) {
                        id = R.id.typeLabel;
                        com.google.android.material.textview.MaterialTextView typeLabel = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
                        if (typeLabel != null) {
                          // Reached only when all ten lookups found views; the two nested bindings
                          // take the place of their raw views.
                          return new ViewLibraryItemInfoBottomSheetBinding(rootView, itemImage,
                              binding_locationBox, primaryButton, binding_quoteLayout, scrollView,
                              secondaryButton, statsView, typeLabel);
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
      // Any failed check, from container through typeLabel, continues here.
      break missingId;
    }
    // Example: if the quote barrier is absent, the message ends in id/quoteBarrier, even though
    // that view is never stored.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException carrying the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
