/*
 * Wraps an already-inflated resort conditions card whose root is a SegmentedCardContainer. It
 * gives typed access to its buttons, chip group, scroll view and Epoxy list, forecast text views,
 * two circular gauges, and two nested forecast layout bindings. bind is the only way in: it walks
 * the tree once, looking up each required id in a fixed order. It either builds the binding or
 * throws a NullPointerException naming the first id it could not find. The two included forecast
 * layouts become their own bindings during that walk, so an instance only exists when every lookup
 * succeeded.
 */
package com.zalmetix.slopes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.SegmentedCardContainer;
import com.zalmetix.slopes.ui.widget.SegmentsCircularView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * There is no inflate method here, so the caller inflates the layout itself and passes its root to
 * bind.
 */
public final class ItemResortConditionsBinding implements ViewBinding {
  /**
   * This field is public and is also returned by getRoot. It is the same object bind received,
   * cast to SegmentedCardContainer.
   */
  @NonNull
  public final SegmentedCardContainer rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final HorizontalScrollView conditionsScrollView;

  /**
   * bind only locates this list; anything that feeds it content has to be attached by the caller
   * afterwards.
   */
  @NonNull
  public final EpoxyRecyclerView conditionsView;

  @NonNull
  public final MaterialTextView forecastConditionTextView;

  @NonNull
  public final MaterialTextView forecastDetailTextView;

  @NonNull
  public final ConstraintLayout forecastView;

  @NonNull
  public final MaterialTextView forecastWindSpeedTextView;

  @NonNull
  public final MaterialTextView forecastWindSpeedUnitTextView;

  /**
   * A nested binding rather than a view, built by that class's bind from the view with id
   * layoutAccuweatherForecast.
   */
  @NonNull
  public final LayoutAccuweatherForecastBinding layoutAccuweatherForecast;

  @NonNull
  public final LayoutOpensnowForecastBinding layoutOpensnowForecast;

  @NonNull
  public final MaterialTextView snowGaugeUnitTextView;

  /**
   * snowGaugeView and snowPointsView share the SegmentsCircularView type. Each is tied to its own
   * id in bind, so swapping the ids in the layout swaps the fields here without any error.
   */
  @NonNull
  public final SegmentsCircularView snowGaugeView;

  @NonNull
  public final MaterialTextView snowPercentTextView;

  @NonNull
  public final MaterialButton snowPointsAction;

  @NonNull
  public final ImageView snowPointsIcon;

  @NonNull
  public final MaterialTextView snowPointsTextView;

  @NonNull
  public final SegmentsCircularView snowPointsView;

  @NonNull
  public final MaterialTextView titleTextView;

  /**
   * The constructor is public and only stores its arguments; nothing here checks them, so the
   * presence of each view is guaranteed only when the instance comes from bind.
   */
  public ItemResortConditionsBinding(@NonNull SegmentedCardContainer rootView,
      @NonNull MaterialButton actionButton, @NonNull ChipGroup chipGroup,
      @NonNull HorizontalScrollView conditionsScrollView, @NonNull EpoxyRecyclerView conditionsView,
      @NonNull MaterialTextView forecastConditionTextView,
      @NonNull MaterialTextView forecastDetailTextView,
      @NonNull ConstraintLayout forecastView,
      @NonNull MaterialTextView forecastWindSpeedTextView,
      @NonNull MaterialTextView forecastWindSpeedUnitTextView,
      @NonNull LayoutAccuweatherForecastBinding layoutAccuweatherForecast,
      @NonNull LayoutOpensnowForecastBinding layoutOpensnowForecast,
      @NonNull MaterialTextView snowGaugeUnitTextView, @NonNull SegmentsCircularView snowGaugeView,
      @NonNull MaterialTextView snowPercentTextView, @NonNull MaterialButton snowPointsAction,
      @NonNull ImageView snowPointsIcon, @NonNull MaterialTextView snowPointsTextView,
      @NonNull SegmentsCircularView snowPointsView, @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.chipGroup = chipGroup;
    this.conditionsScrollView = conditionsScrollView;
    this.conditionsView = conditionsView;
    this.forecastConditionTextView = forecastConditionTextView;
    this.forecastDetailTextView = forecastDetailTextView;
    this.forecastView = forecastView;
    this.forecastWindSpeedTextView = forecastWindSpeedTextView;
    this.forecastWindSpeedUnitTextView = forecastWindSpeedUnitTextView;
    this.layoutAccuweatherForecast = layoutAccuweatherForecast;
    this.layoutOpensnowForecast = layoutOpensnowForecast;
    this.snowGaugeUnitTextView = snowGaugeUnitTextView;
    this.snowGaugeView = snowGaugeView;
    this.snowPercentTextView = snowPercentTextView;
    this.snowPointsAction = snowPointsAction;
    this.snowPointsIcon = snowPointsIcon;
    this.snowPointsTextView = snowPointsTextView;
    this.snowPointsView = snowPointsView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The view passed in must come from a layout that holds every id below, and must itself be a
   * SegmentedCardContainer for the final cast to succeed.
   */
  @NonNull
  public static ItemResortConditionsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each lookup searches the descendants of rootView and takes the first match found. That means
    // a view with the same id anywhere below, including inside an included forecast layout, can
    // satisfy it.
    missingId: {
      // Example: if actionButton is present but chipGroup is not, id ends on chipGroup's value
      // after the second assignment, and the message names chipGroup.
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.conditionsScrollView;
      HorizontalScrollView conditionsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (conditionsScrollView == null) {
        break missingId;
      }

      id = R.id.conditionsTitleTextView;
      MaterialTextView conditionsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (conditionsTitleTextView == null) {
        break missingId;
      }

      id = R.id.conditionsView;
      EpoxyRecyclerView conditionsView = ViewBindings.findChildViewById(rootView, id);
      if (conditionsView == null) {
        break missingId;
      }

      id = R.id.detailsView;
      MaterialCardView detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = R.id.conditionsDetailTextView;
      MaterialTextView forecastConditionTextView = ViewBindings.findChildViewById(rootView, id);
      if (forecastConditionTextView == null) {
        break missingId;
      }

      id = R.id.forecastDetailTextView;
      MaterialTextView forecastDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (forecastDetailTextView == null) {
        break missingId;
      }

      id = R.id.conditionsCardView;
      MaterialCardView conditionsCardView = ViewBindings.findChildViewById(rootView, id);
      if (conditionsCardView == null) {
        break missingId;
      }

      id = R.id.forecastView;
      ConstraintLayout forecastView = ViewBindings.findChildViewById(rootView, id);
      if (forecastView == null) {
        break missingId;
      }

      id = R.id.forecastWindSpeedLabelTextView;
      MaterialTextView forecastWindSpeedLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (forecastWindSpeedLabelTextView == null) {
        break missingId;
      }

      id = R.id.forecastWindSpeedTextView;
      MaterialTextView forecastWindSpeedTextView = ViewBindings.findChildViewById(rootView, id);
      if (forecastWindSpeedTextView == null) {
        break missingId;
      }

      id = R.id.forecastCardView;
      MaterialCardView forecastCardView = ViewBindings.findChildViewById(rootView, id);
      if (forecastCardView == null) {
        break missingId;
      }

      id = R.id.conditionsChip;
      Chip conditionsChip = ViewBindings.findChildViewById(rootView, id);
      if (conditionsChip == null) {
        break missingId;
      }

      id = R.id.forecastChip;
      Chip forecastChip = ViewBindings.findChildViewById(rootView, id);
      if (forecastChip == null) {
        break missingId;
      }

      id = R.id.forecastWindSpeedUnitTextView;
      MaterialTextView forecastWindSpeedUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (forecastWindSpeedUnitTextView == null) {
        break missingId;
      }

      // forecastsGroup is the same object as rootView, so the two included layouts are searched
      // across the whole card like every other id, not inside a narrower group.
      View forecastsGroup = rootView;

      id = R.id.layoutAccuweatherForecast;
      View layoutAccuweatherForecast = ViewBindings.findChildViewById(forecastsGroup, id);
      LayoutAccuweatherForecastBinding binding_layoutAccuweatherForecast;
      if (layoutAccuweatherForecast != null) {
        // The include root is found as a plain View and handed to the nested binding's bind.
        // Anything that call throws leaves this method directly, not through the missingId path
        // below.
        binding_layoutAccuweatherForecast = LayoutAccuweatherForecastBinding.bind(layoutAccuweatherForecast);
      } else {
        // Only a missing include root reaches this break, so the error then names
        // layoutAccuweatherForecast itself.
        break missingId;
      }

      id = R.id.layoutOpensnowForecast;
      View layoutOpensnowForecast = ViewBindings.findChildViewById(forecastsGroup, id);
      LayoutOpensnowForecastBinding binding_layoutOpensnowForecast;
      if (layoutOpensnowForecast != null) {
        // Runs only after the first include bound without throwing, so a problem in both includes
        // surfaces as the first one's error.
        binding_layoutOpensnowForecast = LayoutOpensnowForecastBinding.bind(layoutOpensnowForecast);
      } else {
        break missingId;
      }

      // The lookups here go back to rootView by name. Because forecastsGroup is the same view,
      // this changes nothing about where they search.
      id = R.id.snowGaugeUnitTextView;
      MaterialTextView snowGaugeUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (snowGaugeUnitTextView == null) {
        break missingId;
      }

      id = R.id.snowGaugeView;
      SegmentsCircularView snowGaugeView = ViewBindings.findChildViewById(rootView, id);
      if (snowGaugeView == null) {
        break missingId;
      }

      id = R.id.snowPercentTextView;
      MaterialTextView snowPercentTextView = ViewBindings.findChildViewById(rootView, id);
      if (snowPercentTextView == null) {
        break missingId;
      }

      id = R.id.reviewButton;
      MaterialButton snowPointsAction = ViewBindings.findChildViewById(rootView, id);
      if (snowPointsAction == null) {
        break missingId;
      }

      id = R.id.statusIconView;
      ImageView snowPointsIcon = ViewBindings.findChildViewById(rootView, id);
      if (snowPointsIcon == null) {
        break missingId;
      }

      id = R.id.snowPointsTextView;
      MaterialTextView snowPointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (snowPointsTextView == null) {
        break missingId;
      }

      id = R.id.snowPointsView;
      SegmentsCircularView snowPointsView = ViewBindings.findChildViewById(rootView, id);
      if (snowPointsView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.snowCoverageUnitTextView;
      Chip snowCoverageUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (snowCoverageUnitTextView == null) {
        break missingId;
      }

      id = R.id.snowPointsUnitTextView;
      Chip snowPointsUnitTextView = ViewBindings.findChildViewById(rootView, id);
      if (snowPointsUnitTextView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which differs from lookup order in places. The
      // two nested bindings are stored, not their include root views.
      return new ItemResortConditionsBinding((SegmentedCardContainer) rootView, actionButton,
          chipGroup, conditionsScrollView, conditionsView, forecastConditionTextView,
          forecastDetailTextView, forecastView, forecastWindSpeedTextView,
          forecastWindSpeedUnitTextView, binding_layoutAccuweatherForecast,
          binding_layoutOpensnowForecast, snowGaugeUnitTextView, snowGaugeView, snowPercentTextView,
          snowPointsAction, snowPointsIcon, snowPointsTextView, snowPointsView, titleTextView);
    }
    // This is reached only through a break, and id still holds the value assigned just before the
    // lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so code that guards against a
    // mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
