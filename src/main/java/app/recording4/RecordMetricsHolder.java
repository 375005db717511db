/*
 * Carries one RecordMetrics in a final field fixed at construction.
 */
package app.recording4;

// Holds a RecordMetrics instance.
public final class RecordMetricsHolder {
    public final RecordMetrics metrics;

    public RecordMetricsHolder(RecordMetrics metrics) {
        this.metrics = metrics;
    }
}
