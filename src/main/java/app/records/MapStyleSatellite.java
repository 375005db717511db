/*
 * Singleton satellite map style whose day and night getters return the same Mapbox style URL, so
 * switching to night leaves the map unchanged.
 */
package app.records;

public final class MapStyleSatellite extends MapStyle {
    public static final MapStyleSatellite SATELLITE = new MapStyleSatellite();

    @Override
    public final String getDayStyleUrl() {
        return "mapbox://styles/sampleteam/cmmv2syj5000e01sm5zx5b7xw";
    }

    @Override
    public final String getNightStyleUrl() {
        return "mapbox://styles/sampleteam/cmmv2syj5000e01sm5zx5b7xw";
    }

    @Override
    public final boolean equals(Object other) {
        // Equality is by type only, so every instance matches SATELLITE and hashes to the fixed
        // value below.
        return this == other || other instanceof MapStyleSatellite;
    }

    @Override
    public final int hashCode() {
        return 532367718;
    }

    @Override
    public final String toString() {
        return "Satellite";
    }
}
