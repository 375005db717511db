/*
 * Singleton free map style with separate Mapbox style URLs for day and night.
 */
package app.records;

public final class MapStyleFree extends MapStyle {
    public static final MapStyleFree FREE = new MapStyleFree();

    @Override
    public final String getDayStyleUrl() {
        return "mapbox://styles/sampleteam/cm15ksnsn018m01q14knrhflh";
    }

    @Override
    public final String getNightStyleUrl() {
        return "mapbox://styles/sampleteam/cm15ksnt1033n01r70dhghf6o";
    }

    @Override
    public final boolean equals(Object other) {
        // Any MapStyleFree equals any other, which matches the fixed hash below, so FREE and a
        // newly built instance compare equal.
        return this == other || other instanceof MapStyleFree;
    }

    @Override
    public final int hashCode() {
        return 1353377633;
    }

    @Override
    public final String toString() {
        return "Free";
    }
}
