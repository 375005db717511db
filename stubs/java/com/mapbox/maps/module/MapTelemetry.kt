// Stand-in for Mapbox Maps' telemetry module (Mapbox Maps is not served): the type the attribution
// code holds; no member of it is called.
package com.mapbox.maps.module

interface MapTelemetry
