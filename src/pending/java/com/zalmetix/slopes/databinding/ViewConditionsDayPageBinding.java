/*
 * Binds a day page of conditions: a LinearLayout root holding condition blocks, a progress
 * indicator, three rows, an hourly chart, a text view and three stat-column footers. bind looks up
 * each required child in order, and for each footer found it calls
 * ViewConditionsStatColumnBinding.bind on that footer view, storing the nested binding instead of
 * the view. The first missing ID at this level ends the block and is reported by resource name,
 * while a missing child inside a footer is reported by the nested bind instead.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.resorts.weather.ConditionBlockView;
import com.zalmetix.slopes.ui.resorts.weather.HourlyRateChartView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import views.ViewFinder;

public final class ViewConditionsDayPageBinding implements BindingHolder {
  public final @NonNull LinearLayout rootView;

  public final @NonNull ConditionBlockView firstBlock;

  /**
   * A nested binding rather than a view: its root is the footer found under R.id.block1Footer,
   * reachable through its getRoot.
   */
  public final @NonNull ViewConditionsStatColumnBinding firstStatColumn;

  public final @NonNull CircularProgressIndicator progressIndicator;

  public final @NonNull ConditionBlockView secondBlock;

  public final @NonNull ConditionBlockView thirdBlock;

  public final @NonNull LinearLayout firstRow;

  public final @NonNull ConditionBlockView fourthBlock;

  public final @NonNull ViewConditionsStatColumnBinding secondStatColumn;

  public final @NonNull LinearLayout secondRow;

  public final @NonNull LinearLayout thirdRow;

  /**
   * Receives the view with ID noteText, cast to HourlyRateChartView.
   */
  public final @NonNull HourlyRateChartView rateChart;

  /**
   * Receives the view with ID primaryText.
   */
  public final @NonNull MaterialTextView footerText;

  public final @NonNull ViewConditionsStatColumnBinding thirdStatColumn;

  /**
   * Fourteen parameters with several repeated types, so the positional call in bind is the only
   * thing mapping IDs to fields; for instance block1, currentBlock, currentDetailsBlock and
   * detailsRowBlock4 are all ConditionBlockView and land in firstBlock, secondBlock, thirdBlock
   * and fourthBlock in that order.
   */
  public ViewConditionsDayPageBinding(@NonNull LinearLayout rootView,
      @NonNull ConditionBlockView firstBlock,
      @NonNull ViewConditionsStatColumnBinding firstStatColumn,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull ConditionBlockView secondBlock, @NonNull ConditionBlockView thirdBlock,
      @NonNull LinearLayout firstRow, @NonNull ConditionBlockView fourthBlock,
      @NonNull ViewConditionsStatColumnBinding secondStatColumn, @NonNull LinearLayout secondRow,
      @NonNull LinearLayout thirdRow, @NonNull HourlyRateChartView rateChart,
      @NonNull MaterialTextView footerText,
      @NonNull ViewConditionsStatColumnBinding thirdStatColumn) {
    this.rootView = rootView;
    this.firstBlock = firstBlock;
    this.firstStatColumn = firstStatColumn;
    this.progressIndicator = progressIndicator;
    this.secondBlock = secondBlock;
    this.thirdBlock = thirdBlock;
    this.firstRow = firstRow;
    this.fourthBlock = fourthBlock;
    this.secondStatColumn = secondStatColumn;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.rateChart = rateChart;
    this.footerText = footerText;
    this.thirdStatColumn = thirdStatColumn;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  public static @NonNull ViewConditionsDayPageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.block1;
      ConditionBlockView block1 = (ConditionBlockView) ViewFinder.findChildViewById(rootView, id);
      if (block1 == null) {
        break missingId;
      }

      id = R.id.block1Footer;
      // Fetched as a plain View so it can be handed to the nested bind, which casts it to
      // LinearLayout itself.
      View block1Footer = ViewFinder.findChildViewById(rootView, id);
      if (block1Footer == null) {
        break missingId;
      }
      // The nested bind runs at once, before later outer lookups, so a footer missing labelText
      // throws from here even if an outer ID further down is also absent; the outer id variable
      // plays no part in that message.
      ViewConditionsStatColumnBinding binding_block1Footer = ViewConditionsStatColumnBinding.bind(block1Footer);

      id = R.id.conditionPointProgress;
      CircularProgressIndicator conditionPointProgress = (CircularProgressIndicator) ViewFinder.findChildViewById(rootView, id);
      if (conditionPointProgress == null) {
        break missingId;
      }

      id = R.id.currentBlock;
      ConditionBlockView currentBlock = (ConditionBlockView) ViewFinder.findChildViewById(rootView, id);
      if (currentBlock == null) {
        break missingId;
      }

      id = R.id.currentDetailsBlock;
      ConditionBlockView currentDetailsBlock = (ConditionBlockView) ViewFinder.findChildViewById(rootView, id);
      if (currentDetailsBlock == null) {
        break missingId;
      }

      id = R.id.detailsRow;
      LinearLayout detailsRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (detailsRow == null) {
        break missingId;
      }

      id = R.id.detailsRowBlock4;
      ConditionBlockView detailsRowBlock4 = (ConditionBlockView) ViewFinder.findChildViewById(rootView, id);
      if (detailsRowBlock4 == null) {
        break missingId;
      }

      id = R.id.detailsRowBlock4Footer;
      View detailsRowBlock4Footer = ViewFinder.findChildViewById(rootView, id);
      if (detailsRowBlock4Footer == null) {
        break missingId;
      }
      // Second nested footer, under the same rules as block1Footer; it becomes secondStatColumn.
      ViewConditionsStatColumnBinding binding_detailsRowBlock4Footer = ViewConditionsStatColumnBinding.bind(detailsRowBlock4Footer);

      id = R.id.footerContainer;
      LinearLayout footerContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.footerRow;
      LinearLayout footerRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.noteText;
      // The ID noteText refers to an HourlyRateChartView here, so a view of another class under
      // that ID would fail this cast with ClassCastException.
      HourlyRateChartView noteText = (HourlyRateChartView) ViewFinder.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.primaryText;
      MaterialTextView temperatureForecastText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (temperatureForecastText == null) {
        break missingId;
      }

      id = R.id.temperatureForecastTextFooter;
      View temperatureForecastTextFooter = ViewFinder.findChildViewById(rootView, id);
      if (temperatureForecastTextFooter == null) {
        break missingId;
      }
      // Third nested footer, bound last; it fills thirdStatColumn.
      ViewConditionsStatColumnBinding binding_temperatureForecastTextFooter = ViewConditionsStatColumnBinding.bind(temperatureForecastTextFooter);

      // Argument order must match the constructor: footerContainer goes to secondRow and footerRow
      // to thirdRow, while detailsRow fills firstRow.
      return new ViewConditionsDayPageBinding((LinearLayout) rootView, block1,
          binding_block1Footer, conditionPointProgress, currentBlock, currentDetailsBlock,
          detailsRow, detailsRowBlock4, binding_detailsRowBlock4Footer, footerContainer, footerRow,
          noteText, temperatureForecastText, binding_temperatureForecastTextFooter);
    }
    // Only failed outer lookups reach this line; with the root missing both currentBlock and
    // footerRow, id is R.id.currentBlock and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
