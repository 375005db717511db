// The map controls (3D and layers buttons, compass) under the name the library list imports.
package mapsheet

typealias MapControlsHelper = app.map.MapControls
