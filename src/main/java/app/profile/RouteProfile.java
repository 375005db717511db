/*
 * Holds a route profile as a list of distances, a list of altitudes and a total length, with value
 * equality over all three.
 */
package app.profile;


import com.mapbox.common.b_2;

import java.util.ArrayList;

public final class RouteProfile {
    public final ArrayList altitudes;
    public final ArrayList distances;
    public final double length;

    /**
     * The lists are stored as given, with no copy made here, so later changes to them by the
     * caller show up in equals and hashCode.
     */
    public RouteProfile(ArrayList distances, ArrayList altitudes, double d) {
        this.distances = distances;
        this.altitudes = altitudes;
        this.length = d;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RouteProfile)) {
            return false;
        }
        RouteProfile routeProfile = (RouteProfile) obj;
        // ArrayList.equals compares element by element in order, so separate list objects with
        // equal contents compare equal. A null list would throw a NullPointerException at this
        // call.
        if (this.distances.equals(routeProfile.distances) && this.altitudes.equals(routeProfile.altitudes) && Double.compare(this.length, routeProfile.length) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RouteProfile(distances=");
        sb.append(this.distances);
        sb.append(", altitudes=");
        sb.append(this.altitudes);
        sb.append(", length=");
        return b_2.h(this.length, ")", sb);
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.length) + (this.distances.hashCode() * 31 + this.altitudes.hashCode()) * 31;
    }
}
