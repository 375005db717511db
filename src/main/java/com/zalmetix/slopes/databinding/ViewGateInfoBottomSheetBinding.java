/*
 * Holds typed references to the gate-info bottom sheet's views. inflate adds the layout to a given
 * parent and binds that parent. bind searches ten required ids in a fixed order and throws with
 * the first absent id. Otherwise it builds the binding from nine of the found views plus the root;
 * the outer container card is checked but never stored. getRoot hands back the view bind started
 * from.
 */
package com.zalmetix.slopes.databinding;

import android.widget.LinearLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView;
import com.zalmetix.slopes.ui.premium.PremiumQuickStartView;
import com.zalmetix.slopes.ui.widget.FeatureStatusCardView;
import com.zalmetix.slopes.ui.widget.ResortSignView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class ViewGateInfoBottomSheetBinding implements BindingHolder {
  @androidx.annotation.NonNull
  public final com.google.android.material.card.MaterialCardView cardView;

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
  public final com.zalmetix.slopes.ui.widget.FeatureStatusCardView statusCard;

  @androidx.annotation.NonNull
  public final com.google.android.material.textview.MaterialTextView textView;

  /**
   * The view bind searched from. When the binding comes from inflate, this is the host parent, not
   * a view of the sheet's own layout.
   */
  @androidx.annotation.NonNull
  public final android.view.View rootView;

  /**
   * Takes the root first, then the views in the same order bind looks them up. It performs no
   * checks, so building one directly skips bind's presence guarantees.
   */
  public ViewGateInfoBottomSheetBinding(@androidx.annotation.NonNull android.view.View rootView,
      @androidx.annotation.NonNull com.google.android.material.card.MaterialCardView cardView,
      @androidx.annotation.NonNull com.zalmetix.slopes.ui.widget.FeatureStatusCardView statusCard,
      @androidx.annotation.NonNull android.widget.LinearLayout layout,
      @androidx.annotation.NonNull com.google.android.material.button.MaterialButton primaryButton,
      @androidx.annotation.NonNull com.google.android.material.textview.MaterialTextView textView,
      @androidx.annotation.NonNull com.zalmetix.slopes.ui.premium.PremiumQuickStartView quickStartView,
      @androidx.annotation.NonNull com.zalmetix.slopes.ui.widget.ResortSignView resortSignView,
      @androidx.annotation.NonNull com.google.android.material.button.MaterialButton secondaryButton,
      @androidx.annotation.NonNull com.zalmetix.slopes.ui.mapping.SearchRowLocationView searchRowView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.statusCard = statusCard;
    this.layout = layout;
    this.primaryButton = primaryButton;
    this.textView = textView;
    this.quickStartView = quickStartView;
    this.resortSignView = resortSignView;
    this.secondaryButton = secondaryButton;
    this.searchRowView = searchRowView;
  }

  @Override
  @androidx.annotation.NonNull
  public final android.view.View getRoot() {
    return rootView;
  }

  /** Inflates the sheet's layout into [parent] and binds the parent (the gate sheet inflates itself this way). */
  @androidx.annotation.NonNull
  public static com.zalmetix.slopes.databinding.ViewGateInfoBottomSheetBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.NonNull android.view.ViewGroup parent) {
    // Passing a non-null parent to the two-argument inflate attaches the layout's views to it,
    // which is what lets bind find them from parent.
    inflater.inflate(R.layout.view_gate_info_bottom_sheet, parent);
    return bind(parent);
  }

  @androidx.annotation.NonNull
  public static com.zalmetix.slopes.databinding.ViewGateInfoBottomSheetBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Updated before every lookup, so after a failure it names the first view that could not be
    // found.
    int id;
    // Labeled block: a null lookup skips to the error after it, and only full success returns from
    // inside.
    missingId: {
      id = R.id.container;
      // Required for binding to succeed, yet not passed to the constructor.
      com.google.android.material.card.MaterialCardView container = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, id);
      if (container != null) {
        id = R.id.cardView;
        com.google.android.material.card.MaterialCardView cardView = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, id);
        if (cardView != null) {
          id = R.id.statusCard;
          // Each result is cast to the expected widget class. A view with this id but a different
          // class raises ClassCastException here, not the missing-view error.
          com.zalmetix.slopes.ui.widget.FeatureStatusCardView statusCard = (FeatureStatusCardView) AppUtils.findViewByIdRecursive(rootView, id);
          if (statusCard != null) {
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
                          // Runs only after all ten lookups return non-null; the arguments follow
                          // the constructor's parameter order.
                          return new ViewGateInfoBottomSheetBinding(rootView, cardView,
                              statusCard, layout, primaryButton, textView, quickStartView,
                              resortSignView, secondaryButton, searchRowView);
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
      // Every failed check lands here, with id left at the value set just before it.
      break missingId;
    }
    // Example: if statusCard is the first view missing, id holds R.id.statusCard and the message
    // ends in id/statusCard.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with the resource name in its message is the only failure signal;
    // nothing partial is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
