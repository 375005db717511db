/*
 * Value pair of a chip id and its label.
 */
package app.ui.widgets

data class ChipEntry(val id: String, val label: String)
