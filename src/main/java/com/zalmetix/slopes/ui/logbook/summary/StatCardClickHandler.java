/*
 * Through d, opens the fragment's timeline at the moment of one best-time stat. The index fixed at
 * construction picks the stat: 0 tallest climb, 1 longest run, 2 top speed, 3 tallest run, 4 peak
 * altitude, anything else longest climb. Each path reads the pair's first part as an Instant,
 * converts it to epoch seconds and passes it with a StatLabel type to openTimeline.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.f0_2;
import com.zalmetix.slopes.ui.widget.StatLabel;

import java.time.Instant;

import app.activity.ActionBestTimes;

public final class StatCardClickHandler implements f0_2<EpoxyModel<?>, Object> {
  public final int index;
  public final ActionBestTimes stats;
  public final SummaryFragment fragment;

  public StatCardClickHandler(ActionBestTimes actionBestTimes, SummaryFragment summaryFragment, int i) {
    this.index = i;
    this.stats = actionBestTimes;
    this.fragment = summaryFragment;
  }

  /**
   * The model, object and view passed in are not read; only the stored index and stats decide the
   * result.
   */
  @Override
  public final void d(EpoxyModel<?> epoxyModel, Object obj, View view) {
    int i = this.index;
    // Stays 0 when the pair or its first part is null, so the timeline still opens, at epoch
    // second 0.
    long epochSeconds = 0L;
    ActionBestTimes actionBestTimes2 = this.stats;
    kotlin.Pair<?, ?> pair;
    StatLabel.Type type;
    switch (i) {
      case 0:
        // With no stats, d returns without calling openTimeline.
        if (actionBestTimes2 != null) {
          pair = actionBestTimes2.getTallestClimb();
          if (pair != null) {
            // Only the pair's first part is read, cast to Instant. Another type there throws
            // ClassCastException.
            Instant instant = (Instant) pair.getFirst();
            if (instant != null) {
              // For an Instant 90.7 s past the epoch, getEpochSecond gives 90; the fraction is
              // dropped.
              epochSeconds = instant.getEpochSecond();
            }
          }
          type = StatLabel.Type.VERTICAL_UPHILL;
          fragment.openTimeline(epochSeconds, type);
        }
        return;
      case 1:
        if (actionBestTimes2 != null) {
          pair = actionBestTimes2.getLongestRun();
          if (pair != null) {
            Instant instant = (Instant) pair.getFirst();
            if (instant != null) {
              epochSeconds = instant.getEpochSecond();
            }
          }
          // Longest run and longest climb both open with DISTANCE, so those two differ only in the
          // timestamp.
          type = StatLabel.Type.DISTANCE;
          fragment.openTimeline(epochSeconds, type);
        }
        return;
      case 2:
        if (actionBestTimes2 != null) {
          pair = actionBestTimes2.getTopSpeed();
          if (pair != null) {
            Instant instant = (Instant) pair.getFirst();
            if (instant != null) {
              epochSeconds = instant.getEpochSecond();
            }
          }
          type = StatLabel.Type.TOP_SPEED;
          fragment.openTimeline(epochSeconds, type);
        }
        return;
      case 3:
        if (actionBestTimes2 != null) {
          pair = actionBestTimes2.getTallestRun();
          if (pair != null) {
            Instant instant = (Instant) pair.getFirst();
            if (instant != null) {
              epochSeconds = instant.getEpochSecond();
            }
          }
          type = StatLabel.Type.VERTICAL;
          fragment.openTimeline(epochSeconds, type);
        }
        return;
      case 4:
        if (actionBestTimes2 != null) {
          pair = actionBestTimes2.getPeakAltitude();
          if (pair != null) {
            Instant instant = (Instant) pair.getFirst();
            if (instant != null) {
              epochSeconds = instant.getEpochSecond();
            }
          }
          type = StatLabel.Type.ALTITUDE;
          fragment.openTimeline(epochSeconds, type);
        }
        return;
      default:
        // Reached for index 5 and for every value outside 0 to 4, negatives included.
        if (actionBestTimes2 != null) {
          pair = actionBestTimes2.getLongestClimb();
          if (pair != null) {
            Instant instant = (Instant) pair.getFirst();
            if (instant != null) {
              epochSeconds = instant.getEpochSecond();
            }
          }
          type = StatLabel.Type.DISTANCE;
          fragment.openTimeline(epochSeconds, type);
        }
        return;
    }
  }
}
