/*
 * Holds a chip's id together with the label text shown for it.
 */
package app.ui.components

data class ChipEntry(val id: String, val label: String)
