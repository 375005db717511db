/*
 * Orders resorts by their distance from one fixed track point. Each comparison computes the
 * distance from the point's coordinate to each resort's coordinate. It then hands the two Double
 * results to GeoUtils.compareNullable. All three kind values run the same computation, so kind
 * does not change the order.
 */
package app.altitude;

import java.util.Comparator;

import app.activity3.Resort;

import app.units.ActivityUtils;

import app.util2.GeoUtils;

public final class ValueComparator implements Comparator {
    public final int kind;
    public final TrackPoint source;

    /**
     * Every branch casts the track point to LocationSample, so callers must pass one.
     */
    public ValueComparator(TrackPoint trackPoint, int i) {
        this.kind = i;
        this.source = trackPoint;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int i = this.kind;
        TrackPoint trackPoint = this.source;
        switch (i) {
            case 0:
                Resort activity = (Resort) obj;
                // Both distances are recomputed on each call and nothing is cached, so a sort pays
                // two distance computations for every comparison it makes.
                Double distanceBetween = GeoUtils.distanceBetween(((LocationSample) trackPoint).toCoordinate(), ActivityUtils.toCoordinate(activity));
                Resort activity2 = (Resort) obj2;
                LocationSample locationSample = (LocationSample) trackPoint;
                return GeoUtils.compareNullable(distanceBetween, GeoUtils.distanceBetween(locationSample.toCoordinate(), ActivityUtils.toCoordinate(activity2)));
            case 1:
                Resort activity3 = (Resort) obj;
                Double distanceBetween2 = GeoUtils.distanceBetween(((LocationSample) trackPoint).toCoordinate(), ActivityUtils.toCoordinate(activity3));
                Resort activity4 = (Resort) obj2;
                LocationSample locationSample2 = (LocationSample) trackPoint;
                return GeoUtils.compareNullable(distanceBetween2, GeoUtils.distanceBetween(locationSample2.toCoordinate(), ActivityUtils.toCoordinate(activity4)));
            default:
                Resort activity5 = (Resort) obj;
                Double distanceBetween3 = GeoUtils.distanceBetween(((LocationSample) trackPoint).toCoordinate(), ActivityUtils.toCoordinate(activity5));
                Resort activity6 = (Resort) obj2;
                LocationSample locationSample3 = (LocationSample) trackPoint;
                return GeoUtils.compareNullable(distanceBetween3, GeoUtils.distanceBetween(locationSample3.toCoordinate(), ActivityUtils.toCoordinate(activity6)));
        }
    }
}
