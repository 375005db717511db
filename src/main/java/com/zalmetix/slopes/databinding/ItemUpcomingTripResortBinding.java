/*
 * Gives typed access to an upcoming-trip resort card rooted in a SegmentedCardContainer. It covers
 * name, region and status text, an image inside a card, a menu button, a tooltip, and condition
 * and forecast frames, plus three nested bindings: the time-slot row and two forecast includes.
 * bind walks the tree once in a fixed order and builds each nested binding as soon as its root is
 * found. The row is bound with ItemResortConditionTimeBinding.bind, so its bars container, eight
 * bars and label must also be present, and a gap there raises that class's own missing-id error.
 */
package com.zalmetix.slopes.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.SegmentedCardContainer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * There is no inflate method here; the caller inflates the layout and hands its root to bind.
 */
public final class ItemUpcomingTripResortBinding implements ViewBinding {
  @NonNull
  public final SegmentedCardContainer rootView;

  @NonNull
  public final MaterialTextView conditionsDetailTextView;

  @NonNull
  public final FrameLayout conditionsFrameLayout;

  /**
   * Built from the view with id conditionsTimeView, so it carries that row's own root and bar
   * fields rather than a bare view.
   */
  @NonNull
  public final ItemResortConditionTimeBinding conditionsTimeView;

  @NonNull
  public final MaterialTextView conditionsTitleTextView;

  @NonNull
  public final FrameLayout forecastFrameLayout;

  @NonNull
  public final MaterialCardView imageCardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LayoutAccuweatherForecastBinding layoutAccuweatherForecast;

  @NonNull
  public final LayoutOpensnowForecastBinding layoutOpensnowForecast;

  @NonNull
  public final MaterialTextView nameTextView;

  @NonNull
  public final MaterialTextView regionTextView;

  @NonNull
  public final ImageButton resortActionsMenuButton;

  @NonNull
  public final MaterialButton reviewButton;

  @NonNull
  public final ImageView statusIconView;

  @NonNull
  public final MaterialTextView statusTextView;

  @NonNull
  public final MaterialTextView tooltipTextView;

  /**
   * The constructor is public and only stores its arguments, so the presence of each view is
   * guaranteed only when the instance comes from bind.
   */
  public ItemUpcomingTripResortBinding(@NonNull SegmentedCardContainer rootView,
      @NonNull MaterialTextView conditionsDetailTextView,
      @NonNull FrameLayout conditionsFrameLayout,
      @NonNull ItemResortConditionTimeBinding conditionsTimeView,
      @NonNull MaterialTextView conditionsTitleTextView,
      @NonNull FrameLayout forecastFrameLayout, @NonNull MaterialCardView imageCardView,
      @NonNull ImageView imageView,
      @NonNull LayoutAccuweatherForecastBinding layoutAccuweatherForecast,
      @NonNull LayoutOpensnowForecastBinding layoutOpensnowForecast,
      @NonNull MaterialTextView nameTextView, @NonNull MaterialTextView regionTextView,
      @NonNull ImageButton resortActionsMenuButton, @NonNull MaterialButton reviewButton,
      @NonNull ImageView statusIconView, @NonNull MaterialTextView statusTextView,
      @NonNull MaterialTextView tooltipTextView) {
    this.rootView = rootView;
    this.conditionsDetailTextView = conditionsDetailTextView;
    this.conditionsFrameLayout = conditionsFrameLayout;
    this.conditionsTimeView = conditionsTimeView;
    this.conditionsTitleTextView = conditionsTitleTextView;
    this.forecastFrameLayout = forecastFrameLayout;
    this.imageCardView = imageCardView;
    this.imageView = imageView;
    this.layoutAccuweatherForecast = layoutAccuweatherForecast;
    this.layoutOpensnowForecast = layoutOpensnowForecast;
    this.nameTextView = nameTextView;
    this.regionTextView = regionTextView;
    this.resortActionsMenuButton = resortActionsMenuButton;
    this.reviewButton = reviewButton;
    this.statusIconView = statusIconView;
    this.statusTextView = statusTextView;
    this.tooltipTextView = tooltipTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpcomingTripResortBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Ids are checked in the order below. If both nameTextView and tooltipTextView are missing,
    // the message names nameTextView.
    missingId: {
      id = R.id.conditionsDetailTextView;
      MaterialTextView conditionsDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (conditionsDetailTextView == null) {
        break missingId;
      }

      id = R.id.forecastDetailTextView;
      MaterialTextView forecastDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (forecastDetailTextView == null) {
        break missingId;
      }

      id = R.id.conditionsFrameLayout;
      FrameLayout conditionsFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (conditionsFrameLayout == null) {
        break missingId;
      }

      id = R.id.conditionsCardView;
      MaterialCardView conditionsCardView = ViewBindings.findChildViewById(rootView, id);
      if (conditionsCardView == null) {
        break missingId;
      }

      id = R.id.conditionsTimeView;
      // The row root is found first as a plain View. The nested bind then requires it to be a
      // LinearLayout, or it throws ClassCastException, and it searches only inside that row for
      // its own ids.
      View conditionsTimeView = ViewBindings.findChildViewById(rootView, id);
      ItemResortConditionTimeBinding binding_conditionsTimeView;
      if (conditionsTimeView != null) {
        // Example: if bar5 is missing inside the row, the exception comes from the nested bind and
        // names bar5, not conditionsTimeView.
        binding_conditionsTimeView = ItemResortConditionTimeBinding.bind(conditionsTimeView);
      } else {
        // Only a missing row root reaches this break, leaving id set to conditionsTimeView.
        break missingId;
      }

      id = R.id.conditionsSubtitleTextView;
      MaterialTextView conditionsSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (conditionsSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.forecastWindSpeedLabelTextView;
      MaterialTextView forecastWindSpeedLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (forecastWindSpeedLabelTextView == null) {
        break missingId;
      }

      id = R.id.forecastWindSpeedTextView;
      MaterialTextView conditionsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (conditionsTitleTextView == null) {
        break missingId;
      }

      id = R.id.forecastFrameLayout;
      FrameLayout forecastFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (forecastFrameLayout == null) {
        break missingId;
      }

      id = R.id.forecastCardView;
      MaterialCardView forecastCardView = ViewBindings.findChildViewById(rootView, id);
      if (forecastCardView == null) {
        break missingId;
      }

      id = R.id.imageCardView;
      MaterialCardView imageCardView = ViewBindings.findChildViewById(rootView, id);
      if (imageCardView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // view is the same object as rootView, so both forecast includes are searched across the
      // whole card, like every other id here.
      View view = rootView;

      id = R.id.layoutAccuweatherForecast;
      View layoutAccuweatherForecast = ViewBindings.findChildViewById(view, id);
      LayoutAccuweatherForecastBinding binding_layoutAccuweatherForecast;
      if (layoutAccuweatherForecast != null) {
        // Anything the nested bind throws leaves this method directly instead of going through the
        // missingId handler.
        binding_layoutAccuweatherForecast = LayoutAccuweatherForecastBinding.bind(layoutAccuweatherForecast);
      } else {
        break missingId;
      }

      id = R.id.layoutOpensnowForecast;
      View layoutOpensnowForecast = ViewBindings.findChildViewById(view, id);
      LayoutOpensnowForecastBinding binding_layoutOpensnowForecast;
      if (layoutOpensnowForecast != null) {
        // This runs only after the first include bound without throwing, so when both includes are
        // faulty, the first one's error is the one seen.
        binding_layoutOpensnowForecast = LayoutOpensnowForecastBinding.bind(layoutOpensnowForecast);
      } else {
        break missingId;
      }

      // The lookups from here on search every descendant of rootView again. A view with a matching
      // id inside one of the included layouts could therefore satisfy them, since the first match
      // found wins.
      id = R.id.nameTextView;
      MaterialTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.regionTextView;
      MaterialTextView regionTextView = ViewBindings.findChildViewById(rootView, id);
      if (regionTextView == null) {
        break missingId;
      }

      id = R.id.resortActionsMenuButton;
      ImageButton resortActionsMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (resortActionsMenuButton == null) {
        break missingId;
      }

      id = R.id.reviewButton;
      MaterialButton reviewButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewButton == null) {
        break missingId;
      }

      id = R.id.statusIconView;
      ImageView statusIconView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      MaterialTextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.tooltipCardView;
      MaterialCardView tooltipCardView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipCardView == null) {
        break missingId;
      }

      id = R.id.tooltipTextView;
      MaterialTextView tooltipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipTextView == null) {
        break missingId;
      }

      // The view passed in must be a SegmentedCardContainer. Arguments follow the constructor's
      // order, and the three nested bindings are stored in place of their root views.
      return new ItemUpcomingTripResortBinding((SegmentedCardContainer) rootView,
          conditionsDetailTextView, conditionsFrameLayout, binding_conditionsTimeView,
          conditionsTitleTextView, forecastFrameLayout, imageCardView, imageView,
          binding_layoutAccuweatherForecast, binding_layoutOpensnowForecast, nameTextView,
          regionTextView, resortActionsMenuButton, reviewButton, statusIconView, statusTextView,
          tooltipTextView);
    }
    // id holds the value from the last assignment before the break, so the message names exactly
    // the lookup that came back null, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers guarding against a
    // mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
