// The raster DEM (elevation) source under the name the map style controller imports.
package sources

typealias DemSource = app.sources.DemSource
