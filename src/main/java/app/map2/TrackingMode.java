/*
 * Tracking modes, map or viewport, each returning its lowercase string form from getValue.
 */
package app.map2;

public enum TrackingMode {
    MAP("map"),
    VIEWPORT("viewport");

    private final String value;

    private TrackingMode(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
