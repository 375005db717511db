/*
 * Bundles the Mapbox map with its telemetry and geofencing-consent objects so they travel as one
 * value. The constructor stores the three references as given and sets entries to the Kotlin
 * standard library's empty list.
 */
package app.map2;

import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.geofencing.MapGeofencingConsent;
import com.mapbox.maps.module.MapTelemetry;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MapContext {

    public final MapboxMap map;
    public final MapGeofencingConsent geofencingConsent;

    public final MapTelemetry telemetry;

    public MapContext(MapboxMap mapboxMap, MapTelemetry mapTelemetry, MapGeofencingConsent mapGeofencingConsent) {

        this.map = mapboxMap;
        this.telemetry = mapTelemetry;
        this.geofencingConsent = mapGeofencingConsent;
        this.entries = CollectionsKt.emptyList();
    }

    public final List entries;
}
