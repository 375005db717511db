/*
 * Gives typed access to a pass cost breakdown card: a nested action-types binding, a progress bar,
 * the high, low and pass prices, a description and a continue button. bind checks fifteen ids in a
 * fixed order and throws with the name of the first one not found. Several labels and cards are
 * checked only for presence and are not stored. The nested layout is bound through
 * LayoutActionTypesViewsBinding.bind as soon as its root is found. The root is cast to
 * SegmentedCardContainer, which getRoot returns.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.ProgressBar;

import com.zalmetix.slopes.ui.widget.SegmentedCardContainer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemPassValueCostBreakdownBinding implements ViewBinding {
  public final SegmentedCardContainer rootView;

  /**
   * Holds a nested binding rather than a view, so the action-type children are reached through
   * this object's own fields.
   */
  public final LayoutActionTypesViewsBinding actionTypesView;

  public final MaterialButton continueButton;

  public final MaterialTextView highPriceText;

  public final MaterialTextView lowPriceText;

  public final ProgressBar progressBar;

  public final MaterialTextView pvpDescriptionText;

  public final MaterialTextView pvpPriceText;

  /**
   * The constructor order is nested binding, progress bar, high, low and pass prices, button, then
   * description, which differs from the field order. bind passes its arguments in this order.
   */
  public ItemPassValueCostBreakdownBinding(SegmentedCardContainer rootView,
      LayoutActionTypesViewsBinding actionTypesView, ProgressBar progressBar,
      MaterialTextView highPriceText, MaterialTextView lowPriceText,
      MaterialTextView pvpPriceText, MaterialButton continueButton,
      MaterialTextView pvpDescriptionText) {
    this.rootView = rootView;
    this.actionTypesView = actionTypesView;
    this.continueButton = continueButton;
    this.highPriceText = highPriceText;
    this.lowPriceText = lowPriceText;
    this.progressBar = progressBar;
    this.pvpDescriptionText = pvpDescriptionText;
    this.pvpPriceText = pvpPriceText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemPassValueCostBreakdownBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.actionTypesView;
      // Fetched as a plain View because it is only handed on to the nested bind, which applies its
      // own checks.
      View actionTypesView = LiftMatcher.findChildViewById(rootView, id);
      if (actionTypesView == null) {
        break missingId;
      }
      // The nested bind runs before any later id here is checked. So if the nested layout lacks a
      // child, its own exception is thrown first, even when views further down in this layout are
      // also missing.
      LayoutActionTypesViewsBinding binding_actionTypesView = LayoutActionTypesViewsBinding.bind(actionTypesView);

      // The progress bar has the id passValueCostBreakdownProgressBar, not progressBar.
      id = R.id.passValueCostBreakdownProgressBar;
      ProgressBar progressBar = (ProgressBar) LiftMatcher.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The high and low label texts and pvpLabelText must exist but are dropped once checked.
      // Only the price texts next to them are kept.
      id = R.id.highPriceLabelText;
      MaterialTextView highPriceLabelText =
          (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (highPriceLabelText == null) {
        break missingId;
      }

      id = R.id.highPriceText;
      MaterialTextView highPriceText =
          (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (highPriceText == null) {
        break missingId;
      }

      id = R.id.lowPriceLabelText;
      MaterialTextView lowPriceLabelText =
          (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (lowPriceLabelText == null) {
        break missingId;
      }

      id = R.id.lowPriceText;
      MaterialTextView lowPriceText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (lowPriceText == null) {
        break missingId;
      }

      id = R.id.pvpLabelText;
      MaterialTextView pvpLabelText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (pvpLabelText == null) {
        break missingId;
      }

      id = R.id.pvpPriceText;
      MaterialTextView pvpPriceText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (pvpPriceText == null) {
        break missingId;
      }

      // This check only tests that a view with this id is present. The result is cast and compared
      // with null, but is not saved.
      id = R.id.passMaterialCardView;
      if ((MaterialCardView) LiftMatcher.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.passValueCostBreakdownContinueButton;
      MaterialButton continueButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.pvpDescriptionText;
      MaterialTextView pvpDescriptionText =
          (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (pvpDescriptionText == null) {
        break missingId;
      }

      // The last four ids are all presence checks: two texts and two cards. Any one missing still
      // fails the whole bind.
      id = R.id.passMaterialTextView;
      if ((MaterialTextView) LiftMatcher.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // tierPriceText is checked as a MaterialCardView, not as a text view.
      id = R.id.tierPriceText;
      if ((MaterialCardView) LiftMatcher.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.passMaterialTextView2;
      if ((MaterialTextView) LiftMatcher.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = R.id.passMaterialCardView2;
      if ((MaterialCardView) LiftMatcher.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups and the nested bind have succeeded.
      return new ItemPassValueCostBreakdownBinding((SegmentedCardContainer) rootView,
          binding_actionTypesView, progressBar, highPriceText, lowPriceText, pvpPriceText,
          continueButton, pvpDescriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
