package app.resort;

import app.recording4.RecordMetrics;

/**
 * Simple wrapper holding a reference to a {@link RecordMetrics}.
 */
public final class ResortWrapper {

    /**
     * Set once in the constructor and never reassigned.
     */
    public final RecordMetrics value;

    public ResortWrapper(RecordMetrics value) {
        this.value = value;
    }
}
