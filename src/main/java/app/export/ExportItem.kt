/*
 * Holds one geometry for export, with its name, optional notes and optional colour.
 */
package app.export

import app.color.Geometry2
import app.library.LabelColor

data class ExportItem(val name: String, val notes: String?, val color: LabelColor?, val geometry: Geometry2)
