/*
 * Carries one KML placemark's name, text notes, geometry and colour data as built by the placemark
 * query.
 */
package gpx

import com.zalmetix.slopes.location.LocationCoordinate2D

data class Placemark(
    val name: String?,
    val notes: String?,
    val lineCoordinates: ArrayList<LocationCoordinate2D>,
    val polygons: ArrayList<List<List<LocationCoordinate2D>>>,
    val trackCoordinates: ArrayList<LocationCoordinate2D>,
    val point: LocationCoordinate2D?,
    val styleColor: Int?,
    val areaStyleColor: Int?,
    val extendedDataColor: String?)
