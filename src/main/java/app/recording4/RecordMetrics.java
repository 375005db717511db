/*
 * Groups ten e_2 values under named final fields. All of them are assigned once in the
 * constructor, in parameter order, and never reassigned, so a RecordMetrics can be passed around
 * as a single value.
 */
package app.recording4;

import Fa.e_2;

public final class RecordMetrics {
    public final e_2 speedMetric;
    public final e_2 distanceMetric;
    public final e_2 durationMetric;
    public final e_2 altitudeMetric;
    public final e_2 heartRateMetric;
    public final e_2 cadenceMetric;
    public final e_2 powerMetric;
    public final e_2 caloriesMetric;
    public final e_2 paceMetric;
    public final e_2 elevationMetric;

    /**
     * Arguments are stored exactly as given, with no null checks.
     */
    public RecordMetrics(e_2 speedMetric, e_2 distanceMetric, e_2 durationMetric,
                         e_2 altitudeMetric, e_2 heartRateMetric, e_2 cadenceMetric,
                         e_2 powerMetric, e_2 caloriesMetric, e_2 paceMetric,
                         e_2 elevationMetric) {
        this.speedMetric = speedMetric;
        this.distanceMetric = distanceMetric;
        this.durationMetric = durationMetric;
        this.altitudeMetric = altitudeMetric;
        this.heartRateMetric = heartRateMetric;
        this.cadenceMetric = cadenceMetric;
        this.powerMetric = powerMetric;
        this.caloriesMetric = caloriesMetric;
        this.paceMetric = paceMetric;
        this.elevationMetric = elevationMetric;
    }
}
