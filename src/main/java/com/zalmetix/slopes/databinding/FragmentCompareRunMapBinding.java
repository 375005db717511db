/*
 * Gathers a run-comparison card, rooted in a MaterialCardView, into one holder with seventeen
 * child views. These are six stat labels, a map card with its container, spacer, image and
 * controls, a back button, title and subtitle text, a stats card and a timeline graph. bind looks
 * up seventeen IDs in a fixed order, stops at the first absent one and throws naming it; every
 * view it looks up is kept in a field. getRoot returns the card.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineStatsGraphView;
import com.zalmetix.slopes.ui.widget.StatLabel;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class FragmentCompareRunMapBinding implements BindingHolder {
  public final MaterialCardView rootCard;

  public final StatLabel firstStatLabel;

  public final StatLabel secondStatLabel;

  public final ImageButton backButton;

  public final StatLabel thirdStatLabel;

  public final MaterialCardView mapCard;

  public final FrameLayout mapContainer;

  /**
   * Taken from R.id.mapSpacer.
   */
  public final Space spacer;

  /**
   * Taken from R.id.mapView; field names in this holder do not always match their IDs.
   */
  public final ImageView mapImage;

  /**
   * The FloatingActionButton with ID R.id.myLocationControlView.
   */
  public final FloatingActionButton fab;

  /**
   * Holds the ImageView with ID R.id.offRouteIndicator.
   */
  public final ImageView locationIcon;

  /**
   * Taken from R.id.runTitleText.
   */
  public final MaterialTextView titleText;

  public final StatLabel fourthStatLabel;

  public final MaterialCardView statsCard;

  public final MaterialTextView subtitleText;

  /**
   * Taken from R.id.timeline and cast to TimelineStatsGraphView.
   */
  public final TimelineStatsGraphView statsGraph;

  public final StatLabel fifthStatLabel;

  public final StatLabel sixthStatLabel;

  public FragmentCompareRunMapBinding(MaterialCardView rootCard,
      StatLabel firstStatLabel, StatLabel secondStatLabel,
      ImageButton backButton, StatLabel thirdStatLabel,
      MaterialCardView mapCard, FrameLayout mapContainer,
      Space spacer, ImageView mapImage, FloatingActionButton fab,
      ImageView locationIcon, MaterialTextView titleText,
      StatLabel fourthStatLabel, MaterialCardView statsCard,
      MaterialTextView subtitleText, TimelineStatsGraphView statsGraph,
      StatLabel fifthStatLabel, StatLabel sixthStatLabel) {
    this.rootCard = rootCard;
    this.firstStatLabel = firstStatLabel;
    this.secondStatLabel = secondStatLabel;
    this.backButton = backButton;
    this.thirdStatLabel = thirdStatLabel;
    this.mapCard = mapCard;
    this.mapContainer = mapContainer;
    this.spacer = spacer;
    this.mapImage = mapImage;
    this.fab = fab;
    this.locationIcon = locationIcon;
    this.titleText = titleText;
    this.fourthStatLabel = fourthStatLabel;
    this.statsCard = statsCard;
    this.subtitleText = subtitleText;
    this.statsGraph = statsGraph;
    this.fifthStatLabel = fifthStatLabel;
    this.sixthStatLabel = sixthStatLabel;
  }

  @Override
  public final View getRoot() {
    return rootCard;
  }

  /**
   * Lookups run in constructor argument order, so a view's position in the argument list tells
   * which missing view is reported first. For example, if mapCard and statsCard are both absent,
   * only mapCard is named.
   */
  public static FragmentCompareRunMapBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.firstStatLabel;
      StatLabel firstStatLabel = (StatLabel) AppUtils.findViewByIdRecursive(rootView, R.id.firstStatLabel);
      if (firstStatLabel == null) {
        break missingId;
      }

      id = R.id.secondStatLabel;
      StatLabel secondStatLabel = (StatLabel) AppUtils.findViewByIdRecursive(rootView, R.id.secondStatLabel);
      if (secondStatLabel == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = (ImageButton) AppUtils.findViewByIdRecursive(rootView, R.id.backButton);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.thirdStatLabel;
      StatLabel thirdStatLabel = (StatLabel) AppUtils.findViewByIdRecursive(rootView, R.id.thirdStatLabel);
      if (thirdStatLabel == null) {
        break missingId;
      }

      id = R.id.mapCard;
      MaterialCardView mapCard = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, R.id.mapCard);
      if (mapCard == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, R.id.mapContainer);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapSpacer;
      Space spacer = (Space) AppUtils.findViewByIdRecursive(rootView, R.id.mapSpacer);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.mapView;
      ImageView mapImage = (ImageView) AppUtils.findViewByIdRecursive(rootView, R.id.mapView);
      if (mapImage == null) {
        break missingId;
      }

      // The cast happens before the null check. A view with this ID but of the wrong type
      // therefore throws ClassCastException rather than the missing-view error.
      id = R.id.myLocationControlView;
      FloatingActionButton fab = (FloatingActionButton) AppUtils.findViewByIdRecursive(rootView, R.id.myLocationControlView);
      if (fab == null) {
        break missingId;
      }

      id = R.id.offRouteIndicator;
      ImageView locationIcon = (ImageView) AppUtils.findViewByIdRecursive(rootView, R.id.offRouteIndicator);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.runTitleText;
      MaterialTextView titleText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, R.id.runTitleText);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.fourthStatLabel;
      StatLabel fourthStatLabel = (StatLabel) AppUtils.findViewByIdRecursive(rootView, R.id.fourthStatLabel);
      if (fourthStatLabel == null) {
        break missingId;
      }

      id = R.id.statsCard;
      MaterialCardView statsCard = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, R.id.statsCard);
      if (statsCard == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      MaterialTextView subtitleText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, R.id.subtitleText);
      if (subtitleText == null) {
        break missingId;
      }

      // The graph is found only by R.id.timeline. A layout that renames that ID makes binding fail
      // here even if the graph view is present.
      id = R.id.timeline;
      TimelineStatsGraphView statsGraph = (TimelineStatsGraphView) AppUtils.findViewByIdRecursive(rootView, R.id.timeline);
      if (statsGraph == null) {
        break missingId;
      }

      id = R.id.fifthStatLabel;
      StatLabel fifthStatLabel = (StatLabel) AppUtils.findViewByIdRecursive(rootView, R.id.fifthStatLabel);
      if (fifthStatLabel == null) {
        break missingId;
      }

      id = R.id.sixthStatLabel;
      StatLabel sixthStatLabel = (StatLabel) AppUtils.findViewByIdRecursive(rootView, R.id.sixthStatLabel);
      if (sixthStatLabel == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a MaterialCardView throws
      // ClassCastException, but only after all seventeen lookups have succeeded.
      return new FragmentCompareRunMapBinding((MaterialCardView) rootView, firstStatLabel,
          secondStatLabel, backButton, thirdStatLabel, mapCard, mapContainer, spacer, mapImage,
          fab, locationIcon, titleText, fourthStatLabel, statsCard, subtitleText, statsGraph,
          fifthStatLabel, sixthStatLabel);
    }
    // This point is reached only through a break, so id holds the ID whose lookup returned null.
    // For example, it holds R.id.sixthStatLabel when only that label is absent, and
    // getResourceName expands it to the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
