/*
 * Search state for a single coordinate chosen on the map, which always reports itself as
 * searchable and as including the map.
 */
package app.navigation;

import com.zalmetix.slopes.location.LocationCoordinate2D;

public final class SearchLocation extends SearchState {
    public final LocationCoordinate2D coordinate;

    public SearchLocation(LocationCoordinate2D coordinate2D) {
        this.coordinate = coordinate2D;
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final boolean isIncludingMap() {
        return true;
    }

    /**
     * Equality rests only on the coordinate, since both flags are constant for every instance.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof SearchLocation) {
            SearchLocation searchLocation = (SearchLocation) obj;
            if (this.coordinate.equals(searchLocation.coordinate)) {
                            return true;
            }
        }
        return false;
    }

    /**
     * The hash depends only on the coordinate's hash plus constants, so it stays consistent with
     * equals.
     */
    public final int hashCode() {
        return Boolean.hashCode(true) + androidx.datastore.preferences.protobuf.e0_2.h(this.coordinate.hashCode() * 31, 31, true);
    }

    public final String toString() {
        // sourceIsMap and includeMap are printed as literal true; neither is stored in a field.
        return "SearchLocation(coordinate=" + this.coordinate + ", sourceIsMap=true, includeMap=true)";
    }
}
