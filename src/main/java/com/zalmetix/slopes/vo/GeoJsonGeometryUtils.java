/*
 * Three lookups scan a list of GeoJSON geometries and return the first element of a requested
 * subtype, or null when none matches. Each one walks the list in order with a single iterator and
 * stops at the first match.
 */
package com.zalmetix.slopes.vo;

import java.util.Iterator;
import java.util.List;

public abstract class GeoJsonGeometryUtils {
    /** Returns the first LineString in the list, or null if there is none. */
    public static final GeoJsonGeometry.LineString findLineString(final List list) {
        // A null list throws here, while an empty list returns null at once.
        Iterator iterator = list.iterator();

        Object element;
        // Each element is cast to GeoJsonGeometry before the type test, so a list holding any
        // other type throws ClassCastException; a null element passes the cast, fails instanceof
        // and is skipped.
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }

            element = iterator.next();
        } while (!(((GeoJsonGeometry) element) instanceof GeoJsonGeometry.LineString));

        // This check tells an exhausted iterator, which left element null, apart from a real
        // match.
        if (element instanceof GeoJsonGeometry.LineString) {
            GeoJsonGeometry.LineString lineString = (GeoJsonGeometry.LineString) element;
            return lineString;
        } else {
            return null;
        }
    }

    /** Returns the first Point in the list, or null if there is none. */
    public static final GeoJsonGeometry.Point findPoint(final List list) {
        Iterator iterator = list.iterator();

        Object element;
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }

            element = iterator.next();
        } while (!(((GeoJsonGeometry) element) instanceof GeoJsonGeometry.Point));

        if (element instanceof GeoJsonGeometry.Point) {
            GeoJsonGeometry.Point point = (GeoJsonGeometry.Point) element;
            return point;
        } else {
            return null;
        }
    }

    /** Returns the first Polygon in the list, or null if there is none. */
    public static final GeoJsonGeometry.Polygon findPolygon(final List list) {
        Iterator iterator = list.iterator();

        Object element;
        do {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }

            element = iterator.next();
        } while (!(((GeoJsonGeometry) element) instanceof GeoJsonGeometry.Polygon));

        if (element instanceof GeoJsonGeometry.Polygon) {
            GeoJsonGeometry.Polygon polygon = (GeoJsonGeometry.Polygon) element;
            return polygon;
        } else {
            return null;
        }
    }
}
