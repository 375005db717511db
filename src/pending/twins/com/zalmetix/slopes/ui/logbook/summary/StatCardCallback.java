/*
 * Responds to a tap on a stat card by showing the moment of one best-of record in the
 * SummaryFragment. The kind given at construction picks both the record read from ActionBestTimes
 * and the StatLabel type passed to showBestTime. The clicked model and views are not used.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import android.view.View;

import app.activity2.ActionBestTimes;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.g0;
import com.zalmetix.slopes.ui.widget.StatLabel;

import java.time.Instant;

import kotlin.Pair;

public final class StatCardCallback implements g0 {
    /**
     * 0 tallest climb, 1 longest climb, 2 top speed, 3 tallest run, 4 peak altitude, any other
     * value longest run.
     */
    public final int kind;
    /**
     * May be null, in which case a tap does nothing.
     */
    public final ActionBestTimes times;
    public final SummaryFragment fragment;

    public StatCardCallback(ActionBestTimes times, SummaryFragment fragment, int kind) {
        this.kind = kind;
        this.times = times;
        this.fragment = fragment;
    }

    @Override
    public final void c(EpoxyModel model, Object view, View clickedView) {
        switch (kind) {
            case 0:
                if (times != null) {
                    Pair pair0 = times.tallestClimb;
                    // The pair's w value is read as an Instant and turned into whole epoch
                    // seconds. A missing pair or Instant sends 0 instead; for example, an Instant
                    // 90.7 seconds after the epoch sends 90.
                    Instant time0 = pair0 != null ? (Instant) pair0.w : null;
                    SummaryFragment.showBestTime(fragment, time0 != null ? time0.getEpochSecond() : 0L, StatLabel.Type.VERTICAL_UPHILL, null, 4);
                }
                break;
            case 1:
                if (times != null) {
                    Pair pair = times.longestClimb;
                    Instant time = pair != null ? (Instant) pair.w : null;
                    // Longest climb and longest run (the default case) both use the DISTANCE
                    // label; they differ only in the record they read.
                    SummaryFragment.showBestTime(fragment, time != null ? time.getEpochSecond() : 0L, StatLabel.Type.DISTANCE, null, 4);
                }
                break;
            case 2:
                if (times != null) {
                    Pair pair1 = times.topSpeed;
                    Instant time1 = pair1 != null ? (Instant) pair1.w : null;
                    SummaryFragment.showBestTime(fragment, time1 != null ? time1.getEpochSecond() : 0L, StatLabel.Type.TOP_SPEED, null, 4);
                }
                break;
            case 3:
                if (times != null) {
                    Pair pair2 = times.tallestRun;
                    Instant time2 = pair2 != null ? (Instant) pair2.w : null;
                    SummaryFragment.showBestTime(fragment, time2 != null ? time2.getEpochSecond() : 0L, StatLabel.Type.VERTICAL, null, 4);
                }
                break;
            case 4:
                if (times != null) {
                    Pair pair3 = times.peakAltitude;
                    Instant time3 = pair3 != null ? (Instant) pair3.w : null;
                    SummaryFragment.showBestTime(fragment, time3 != null ? time3.getEpochSecond() : 0L, StatLabel.Type.ALTITUDE, null, 4);
                }
                break;
            // Any kind outside 0 to 4 falls here.
            default:
                if (times != null) {
                    Pair pair4 = times.longestRun;
                    Instant time4 = pair4 != null ? (Instant) pair4.w : null;
                    SummaryFragment.showBestTime(fragment, time4 != null ? time4.getEpochSecond() : 0L, StatLabel.Type.DISTANCE, null, 4);
                }
                break;
        }
    }
}
