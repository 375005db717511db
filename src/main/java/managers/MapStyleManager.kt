// The map style manager under the name the library list imports: the injector fills its
// mapStyleManager field with app.location.LocationSource.
package managers

typealias MapStyleManager = app.location.LocationSource
