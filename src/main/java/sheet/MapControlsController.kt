// The logbook's map controls (its Map settings and 3D buttons, compass) under the name it imports:
// the logbook hands them the same arguments as the other map screens' MapControls.
package sheet

typealias MapControlsController = app.map.MapControls
