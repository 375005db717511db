package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.util2.AppUtils;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineModeSelector;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineScrollView;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineStatsGraphView;
import com.zalmetix.slopes.ui.logbook.timeline.TimelineStatsInfoView;
import com.zalmetix.slopes.ui.map.MapCompassView;
import com.zalmetix.slopes.ui.widget.StatLabel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;

/**
 * Every field is final and assigned once in the constructor, so a binding from bind holds one
 * non-null view per field for its whole life. To reach another view tree, call bind again on that
 * tree rather than changing this object.
 */
public final class FragmentTimelineBinding implements BindingHolder {
  /**
   * Found under R.id.contentLayout inside the root; it is a separate field from rootLayout, which
   * holds the root view passed to bind.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialButton dayButton;

  @NonNull
  public final MaterialButton dateButton;

  @NonNull
  public final MaterialButton exportButton;

  @NonNull
  public final MaterialButton fabButton;

  @NonNull
  public final MaterialButton filterButton;

  @NonNull
  public final MaterialTextView footerText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final MapCompassView compassView;

  /**
   * Found under R.id.headerImage. The markerImage view that bind also requires is checked only and
   * never lands in a field.
   */
  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final MaterialButton compassButton;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final MaterialTextView emptyText;

  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final MaterialButton monthButton;

  @NonNull
  public final TimelineScrollView scrollView;

  @NonNull
  public final MaterialButton scrollTopButton;

  @NonNull
  public final TimelineStatsInfoView statsInfoView;

  @NonNull
  public final StatLabel statLabel;

  /**
   * Looked up under R.id.timelineTitleText, not R.id.titleText, so the field name and the layout
   * id differ here.
   */
  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialButton sortButton;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  @NonNull
  public final MaterialButton weekButton;

  @NonNull
  public final MaterialButton yearButton;

  /**
   * The same object that bind received as rootView, after the cast to ConstraintLayout; getRoot
   * returns it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /** The stats card under the name the timeline screen reads (the same view as statsInfoView). */
  @NonNull
  public final TimelineStatsInfoView statsInfo;

  // The timeline screen's map, playback and mode controls.
  @NonNull
  public final MaterialButton mapButton;

  /**
   * Declared as plain View, so whatever view class the layout puts under this id is accepted
   * without a typed cast.
   */
  @NonNull
  public final View scrollTopSpace;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final MaterialButton map3dButton;

  @NonNull
  public final MaterialButton learnMoreButton;

  @NonNull
  public final MaterialButton playPauseButton;

  @NonNull
  public final MaterialButton scrubModeButton;

  @NonNull
  public final MaterialButton skipBackButton;

  /**
   * bind looks this button up early, right after exportButton, but the constructor takes it near
   * the end, so its position differs between lookup and argument list.
   */
  @NonNull
  public final MaterialButton optionsButton;

  @NonNull
  public final MaterialButton stopButton;

  @NonNull
  public final MaterialButton overviewButton;

  @NonNull
  public final MaterialTextView liftNameLabel;

  @NonNull
  public final FrameLayout vitalsView;

  @NonNull
  public final MaterialTextView statTypeLabel;

  /**
   * Like scrollTopSpace, typed as plain View, so any view class under this id satisfies the
   * lookup.
   */
  @NonNull
  public final View statsSpacer;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final TimelineModeSelector modeSelector;

  @NonNull
  public final TimelineStatsGraphView timelineGraph;


  /**
   * Parameters are positional and follow neither the field order nor bind's lookup order. Long
   * runs of them share the MaterialButton type, so swapping two, such as yearButton and
   * monthButton, still compiles but wires each field to the other button. The statsInfoView
   * argument fills two fields.
   */
  public FragmentTimelineBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialTextView titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull MaterialButtonToggleGroup toggleGroup, @NonNull MapCompassView compassView,
      @NonNull MaterialButton compassButton, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull MaterialButton filterButton, @NonNull ConstraintLayout footerLayout,
      @NonNull StatLabel statLabel, @NonNull MaterialButton dateButton,
      @NonNull MaterialButton sortButton, @NonNull MaterialButton exportButton,
      @NonNull MaterialButton yearButton, @NonNull MaterialButton monthButton,
      @NonNull MaterialButton weekButton, @NonNull MaterialButton dayButton,
      @NonNull FrameLayout emptyContainer, @NonNull MaterialButton addButton,
      @NonNull TimelineStatsInfoView statsInfoView, @NonNull FrameLayout listContainer,
      @NonNull ImageView headerImage, @NonNull MaterialTextView emptyText,
      @NonNull TimelineScrollView scrollView, @NonNull MaterialButton scrollTopButton,
      @NonNull MaterialTextView footerText, @NonNull MaterialButton fabButton,
      @NonNull MaterialButton mapButton,
      @NonNull View scrollTopSpace,
      @NonNull FrameLayout mapContainer,
      @NonNull MaterialButton map3dButton,
      @NonNull MaterialButton learnMoreButton,
      @NonNull MaterialButton playPauseButton,
      @NonNull MaterialButton scrubModeButton,
      @NonNull MaterialButton skipBackButton,
      @NonNull MaterialButton optionsButton,
      @NonNull MaterialButton stopButton,
      @NonNull MaterialButton overviewButton,
      @NonNull MaterialTextView liftNameLabel,
      @NonNull FrameLayout vitalsView,
      @NonNull MaterialTextView statTypeLabel,
      @NonNull View statsSpacer,
      @NonNull ConstraintLayout bottomPanel, @NonNull TimelineModeSelector modeSelector,
      @NonNull TimelineStatsGraphView timelineGraph) {
    // Each final field is written exactly once here, as Java requires for final instance fields
    // before the constructor ends.
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.toggleGroup = toggleGroup;
    this.compassView = compassView;
    this.compassButton = compassButton;
    this.coordinatorLayout = coordinatorLayout;
    this.filterButton = filterButton;
    this.footerLayout = footerLayout;
    this.statLabel = statLabel;
    this.dateButton = dateButton;
    this.sortButton = sortButton;
    this.exportButton = exportButton;
    this.yearButton = yearButton;
    this.monthButton = monthButton;
    this.weekButton = weekButton;
    this.dayButton = dayButton;
    this.emptyContainer = emptyContainer;
    this.addButton = addButton;
    this.statsInfoView = statsInfoView;
    this.listContainer = listContainer;
    this.headerImage = headerImage;
    this.emptyText = emptyText;
    this.scrollView = scrollView;
    this.scrollTopButton = scrollTopButton;
    this.footerText = footerText;
    this.fabButton = fabButton;
    // No parameter exists for statsInfo; it takes the statsInfoView argument, so both fields point
    // at one view.
    this.statsInfo = statsInfoView;
    this.mapButton = mapButton;
    this.scrollTopSpace = scrollTopSpace;
    this.mapContainer = mapContainer;
    this.map3dButton = map3dButton;
    this.learnMoreButton = learnMoreButton;
    this.playPauseButton = playPauseButton;
    this.scrubModeButton = scrubModeButton;
    this.skipBackButton = skipBackButton;
    this.optionsButton = optionsButton;
    this.stopButton = stopButton;
    this.overviewButton = overviewButton;
    this.liftNameLabel = liftNameLabel;
    this.vitalsView = vitalsView;
    this.statTypeLabel = statTypeLabel;
    this.statsSpacer = statsSpacer;
    this.bottomPanel = bottomPanel;
    this.modeSelector = modeSelector;
    this.timelineGraph = timelineGraph;
  }

  /**
   * Satisfies BindingHolder by returning the root ConstraintLayout, the view bind was called on,
   * not any child found by id.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Builds the binding only when every lookup succeeds. An absent view ends in a
   * NullPointerException, and a root that is not a ConstraintLayout ends in a ClassCastException
   * at the cast. For example, if sortButton and scrollView are both absent, sortButton is checked
   * first, so the message names sortButton and scrollView is never looked up.
   */
  @NonNull
  public static FragmentTimelineBinding bind(@NonNull View rootView) {
    // The first required view that is missing ends the lookup with its id.
    int id;
    // The block's last statement is a return, so control reaches the code after it only through a
    // break. At that point id still holds the id whose lookup failed.
    missingId: {
      // The local takes the field's name, titleText, while the id is timelineTitleText.
      id = R.id.timelineTitleText;
      MaterialTextView titleText = AppUtils.findViewByIdRecursive(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.todoButton;
      Button todoButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (todoButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = AppUtils.findViewByIdRecursive(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.toggleGroup;
      MaterialButtonToggleGroup toggleGroup = AppUtils.findViewByIdRecursive(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.compassView;
      MapCompassView compassView = AppUtils.findViewByIdRecursive(rootView, id);
      if (compassView == null) {
        break missingId;
      }

      id = R.id.compassButton;
      MaterialButton compassButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (compassButton == null) {
        break missingId;
      }

      // controlLayout is treated the same way: it is required, but only checked for presence.
      id = R.id.controlLayout;
      LinearLayout controlLayout = AppUtils.findViewByIdRecursive(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = AppUtils.findViewByIdRecursive(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.filterButton;
      MaterialButton filterButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = AppUtils.findViewByIdRecursive(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.statLabel;
      StatLabel statLabel = AppUtils.findViewByIdRecursive(rootView, id);
      if (statLabel == null) {
        break missingId;
      }

      id = R.id.dateButton;
      MaterialButton dateButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.sortButton;
      MaterialButton sortButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.exportButton;
      MaterialButton exportButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      // optionsButton is checked at this point, so if it and yearButton were both absent, the
      // message would name optionsButton.
      id = R.id.optionsButton;
      MaterialButton optionsButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.yearButton;
      MaterialButton yearButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (yearButton == null) {
        break missingId;
      }

      id = R.id.monthButton;
      MaterialButton monthButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (monthButton == null) {
        break missingId;
      }

      id = R.id.weekButton;
      MaterialButton weekButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (weekButton == null) {
        break missingId;
      }

      id = R.id.dayButton;
      MaterialButton dayButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (dayButton == null) {
        break missingId;
      }

      // markerImage is required here, though only headerImage is stored among the image views.
      id = R.id.markerImage;
      ImageView markerImage = AppUtils.findViewByIdRecursive(rootView, id);
      if (markerImage == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      FrameLayout emptyContainer = AppUtils.findViewByIdRecursive(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.addButton;
      MaterialButton addButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // This single lookup supplies both the statsInfoView and the statsInfo fields.
      id = R.id.statsInfoView;
      TimelineStatsInfoView statsInfoView = AppUtils.findViewByIdRecursive(rootView, id);
      if (statsInfoView == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = AppUtils.findViewByIdRecursive(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = AppUtils.findViewByIdRecursive(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.emptyText;
      MaterialTextView emptyText = AppUtils.findViewByIdRecursive(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      TimelineScrollView scrollView = AppUtils.findViewByIdRecursive(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scrollTopButton;
      MaterialButton scrollTopButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (scrollTopButton == null) {
        break missingId;
      }

      id = R.id.footerText;
      MaterialTextView footerText = AppUtils.findViewByIdRecursive(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.fabButton;
      MaterialButton fabButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      // show must exist for bind to return and is only checked; its id is R.id.show.
      id = R.id.show;
      Button show = AppUtils.findViewByIdRecursive(rootView, id);
      if (show == null) {
        break missingId;
      }

      id = R.id.mapButton;
      MaterialButton mapButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      // The plain View type means this check fails only on absence, never on the view's class.
      id = R.id.scrollTopSpace;
      View scrollTopSpace = AppUtils.findViewByIdRecursive(rootView, id);
      if (scrollTopSpace == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = AppUtils.findViewByIdRecursive(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map3dButton;
      MaterialButton map3dButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (map3dButton == null) {
        break missingId;
      }

      id = R.id.learnMoreButton;
      MaterialButton learnMoreButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      MaterialButton playPauseButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.scrubModeButton;
      MaterialButton scrubModeButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (scrubModeButton == null) {
        break missingId;
      }

      id = R.id.skipBackButton;
      MaterialButton skipBackButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (skipBackButton == null) {
        break missingId;
      }

      id = R.id.stopButton;
      MaterialButton stopButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.overviewButton;
      MaterialButton overviewButton = AppUtils.findViewByIdRecursive(rootView, id);
      if (overviewButton == null) {
        break missingId;
      }

      id = R.id.liftNameLabel;
      MaterialTextView liftNameLabel = AppUtils.findViewByIdRecursive(rootView, id);
      if (liftNameLabel == null) {
        break missingId;
      }

      id = R.id.vitalsView;
      FrameLayout vitalsView = AppUtils.findViewByIdRecursive(rootView, id);
      if (vitalsView == null) {
        break missingId;
      }

      id = R.id.statTypeLabel;
      MaterialTextView statTypeLabel = AppUtils.findViewByIdRecursive(rootView, id);
      if (statTypeLabel == null) {
        break missingId;
      }

      id = R.id.statsSpacer;
      View statsSpacer = AppUtils.findViewByIdRecursive(rootView, id);
      if (statsSpacer == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      ConstraintLayout bottomPanel = AppUtils.findViewByIdRecursive(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.modeSelector;
      TimelineModeSelector modeSelector = AppUtils.findViewByIdRecursive(rootView, id);
      if (modeSelector == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means every earlier check, including the four
      // presence-only ones, found a view.
      id = R.id.timelineGraph;
      TimelineStatsGraphView timelineGraph = AppUtils.findViewByIdRecursive(rootView, id);
      if (timelineGraph == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. The arguments follow the
      // constructor's order, not the lookup order above; optionsButton, for instance, is checked
      // early but passed near the end.
      return new FragmentTimelineBinding((ConstraintLayout) rootView, titleText, contentLayout,
          toggleGroup, compassView, compassButton, coordinatorLayout, filterButton, footerLayout,
          statLabel, dateButton, sortButton, exportButton, yearButton, monthButton, weekButton,
          dayButton, emptyContainer, addButton, statsInfoView, listContainer, headerImage,
          emptyText, scrollView, scrollTopButton, footerText, fabButton, mapButton, scrollTopSpace, mapContainer, map3dButton, learnMoreButton, playPauseButton, scrubModeButton, skipBackButton, optionsButton, stopButton, overviewButton, liftNameLabel, vitalsView, statTypeLabel, statsSpacer, bottomPanel, modeSelector, timelineGraph);
    }
    // Turns the id into its full resource name of the form package:id/name, such as
    // "com.zalmetix.slopes:id/scrollView", so the message names the view. An id these
    // resources do not know would make getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The cause is a failed lookup rather than a null dereference, but callers receive a
    // NullPointerException whose message ends with the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
