/*
 * Holds an export's optional display name, its file name and the items to write.
 */
package app.export

class ExportFile(
    val name: String?,
    val fileName: String,
    val items: List<ExportItem>
)
