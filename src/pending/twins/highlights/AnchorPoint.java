/*
 * Ties a geographic point, lat and lon, to a map position, mapX and mapY; every mapX and mapY
 * given in Regions lies between 0 and 1. Equality and hashing cover all four doubles.
 */
package highlights;

import androidx.datastore.preferences.protobuf.HashUtils;

import com.google.android.libraries.places.internal.ObjectStringBuilders;

import format.ToStringHelper;

public final class AnchorPoint {
    public final double lat;
    public final double lon;
    public final double mapX;
    public final double mapY;

    public AnchorPoint(double lat, double lon, double mapX, double mapY) {
        this.lat = lat;
        this.lon = lon;
        this.mapX = mapX;
        this.mapY = mapY;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof AnchorPoint)) {
            return false;
        }
        // Checks lat, lon, mapX, mapY in that order with Double.compare, so NaN equals NaN and 0.0
        // differs from -0.0, matching how Double.hashCode treats them.
        return Double.compare(this.lat, ((AnchorPoint)other).lat) == 0 ? Double.compare(this.lon, ((AnchorPoint)other).lon) == 0 ? Double.compare(this.mapX, ((AnchorPoint)other).mapX) == 0 ? Double.compare(this.mapY, ((AnchorPoint)other).mapY) == 0 : false : false : false;
    }

    @Override
    public final int hashCode() {
        // Begins with lat's hash times 31, folds lon and then mapX through HashUtils.mixDouble
        // with factor 31, and adds mapY's hash last.
        return Double.hashCode(this.mapY) + HashUtils.mixDouble(this.mapX, HashUtils.mixDouble(this.lon, Double.hashCode(this.lat) * 0x1F, 0x1F), 0x1F);
    }

    @Override
    public final String toString() {
        StringBuilder builder = ToStringHelper.startBuilder("AnchorPoint(lat=", this.lat, ", lon=");
        builder.append(this.lon);
        ObjectStringBuilders.appendField(builder, ", mapX=", this.mapX, ", mapY=");
        return ObjectStringBuilders.appendLast(this.mapY, ")", builder);
    }
}
