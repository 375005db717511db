// Stand-in for Mapbox Maps' geofencing consent (Mapbox Maps is not served): the type the attribution
// code holds; no member of it is called.
package com.mapbox.maps.geofencing

interface MapGeofencingConsent
