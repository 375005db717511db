/*
 * Turns GeoJSON-style values into map features. buildFeatures makes a polygon from each ring list
 * through AppUtils, skips the rings that fail, picks one colour string from the feature properties
 * and wraps each polygon in a ParsedMapFeature. toCoordinate, toCoordinateList and
 * toCoordinateRings are nested levels: each accepts only a List and returns null as soon as any
 * element fails, so one bad point voids the whole ring set. findNonBlankProperty supplies the
 * colour strings and turns blank or non-text values into null.
 */
package app.activity;

import app.color.ColorParser;
import app.color.ParsedMapFeature;
import app.color.Polygon2;
import app.deeplink.AppUtils;
import com.zalmetix.slopes.location.LocationCoordinate2D;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class GeoJsonParser {

    /**
     * Names the seven GeoJSON geometry types as a set built through sb.n.f0.
     */
    public static final Set<String> geometryTypes = sb.n.f0(new String[] {
            "Point",
            "MultiPoint",
            "LineString",
            "MultiLineString",
            "Polygon",
            "MultiPolygon",
            "GeometryCollection"
    });

    // Returns a List<ParsedMapFeature>
    public static final ArrayList buildFeatures(final List<List<Object>> featurePolygonRings, 
            final String activityCategory, final String activityName,
            final Map properties) {

        // A ring whose polygon build returns null is dropped, so polys can be shorter than the
        // input or empty, and an empty polys gives an empty result list.
        ArrayList polys = new ArrayList();
        for (List<Object> it : featurePolygonRings) {
            Polygon2 poly = AppUtils.buildPolygon((List) it);
            if (poly != null) polys.add(poly);
        }

        // Fill colour, falling back to the stroke and plain colour properties
        String strokeColorStr = findNonBlankProperty("fill", properties);
        // The keys are tried in this fixed order and the first non-blank one wins; with a blank
        // fill and a stroke of red, red is used. If all four are missing, null is still passed on
        // to parseColor.
        if (strokeColorStr == null) {
          strokeColorStr = findNonBlankProperty("stroke", properties);
          if (strokeColorStr == null) {
            strokeColorStr = findNonBlankProperty("stroke-color", properties);
            if (strokeColorStr == null) {
              strokeColorStr = findNonBlankProperty("color", properties);
            }
          }
        }
        
        ArrayList mapFeatures = new ArrayList(
            sb.q_2.collectionSizeOrDefault(polys, 10));
        int index = 0;
        for (Object item : polys) {
            // idx is the 1-based number shown in the category, while index counts from 0 and is
            // advanced only at the end of each pass.
            int idx = index + 1;
            // index can go negative only through int overflow, and that case is handed to
            // sb.p_2.throwIndexOverflow.
            if (index < 0) sb.p_2.throwIndexOverflow();
            
            Polygon2 poly = (Polygon2) item;
            // Several polygons get numbered categories
            String itemCategory = polys.size() > 1 
                    ? (activityCategory == null ? null : activityCategory + " " + String.valueOf(idx)) 
                    : activityCategory;
            
            // With three polygons and category Lift the features are Lift 1, Lift 2 and Lift 3,
            // with one polygon it stays Lift, and a null category stays null either way; every
            // feature shares the name and the single parsed colour.
            mapFeatures.add(new ParsedMapFeature(poly, itemCategory, activityName, ColorParser.parseColor(strokeColorStr))
            );
            index = idx;
        }
        return mapFeatures;
    }


    // Reads a [longitude, latitude] pair as a coordinate
    public static final LocationCoordinate2D toCoordinate(Object coord) {
        // Anything that is not a List, including null, gives null.
        List items = (coord instanceof List) ? ((List) coord) : null;
        if (items == null) return null;

        // Each entry must already be a Double instance, so a pair holding an Integer such as 7
        // gives null rather than a coordinate.
        Double lon = (sb.x_2.getOrNull(items, 0) instanceof Double)
              ? ((Double) sb.x_2.getOrNull(items, 0)) : null;
        if (lon == null) return null;
        
        Double lat = (sb.x_2.getOrNull(items, 1) instanceof Double)
              ? ((Double) sb.x_2.getOrNull(items, 1)) : null;
        if (lat == null) return null;

        // The constructor takes latitude first, the reverse of the input order, so [7.5, 46.1]
        // becomes latitude 46.1 and longitude 7.5.
        return new LocationCoordinate2D(lat, lon);
    }

    public static final ArrayList toCoordinateList(Object coord) {
        // An empty list gives an empty list, and a non-List gives null.
        Iterable items   = (coord instanceof List) ? ((List) coord) : null;
        if (items == null) return null;
        ArrayList list = new ArrayList(
                sb.q_2.collectionSizeOrDefault(items, 10));
        for (Object it : items) {
            LocationCoordinate2D c = toCoordinate(it);
            // All or nothing: one invalid pair makes the whole list null instead of a shorter
            // list.
            if (c == null) return null;
            list.add(c);
        }
        return list;
    }

    public static final ArrayList toCoordinateRings(Object coord) {
        // The same all-or-nothing rule one level up, so each element must itself be a list of
        // valid pairs.
        Iterable arr  = (coord instanceof List) ? ((List) coord) : null;
        if (arr == null) return null;
        ArrayList list = new ArrayList(sb.q_2.collectionSizeOrDefault(arr, 10));
        for (Object ring : arr) {
            ArrayList r = toCoordinateList(ring);
            if (r == null) return null;
            list.add(r);
        }
        return list;
    }

    public static final String findNonBlankProperty(final String key, final Map properties) {
        // Null properties, a missing key or a value that is not a String all give null.
        Object raw = (properties != null) ? properties.get(key) : null;
        String str = (raw instanceof String) ? ((String) raw) : null;
        if (str != null) {
            // The string goes through bd.q_2.x1, and an empty outcome becomes null, which lets
            // buildFeatures fall through to its next colour key.
            String trimmed = bd.q_2.x1(str).toString();
            if (trimmed == null || trimmed.length() <= 0) {
                trimmed = null;
            }
            return trimmed;
        }
        return null;
    }
 

}
