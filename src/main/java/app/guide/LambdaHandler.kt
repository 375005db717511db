package app.guide

import app.color.LineString2
import app.export.ExportItem
import app.export.GeoExporter
import app.export.PointBlock
import app.slopes.util.SlopesUtils
import com.zalmetix.slopes.location.LocationCoordinate2D
import org.redundent.kotlin.xml.Node
import xml.addChild

/**
 * Several lambda bodies in one class; [branchId] selects which one runs on [invoke],
 * and each body reads its own captured values.
 */
class LambdaHandler(
    val branchId: Int,
    val firstCaptured: Any?,
    val secondCaptured: Any?,
    val thirdCaptured: Any?,
) : (Any?) -> Any? {

    /**
     * Each branch casts the captured values and arg to fixed types, so a handler built with values
     * for a different branch throws ClassCastException. Branch 27 (a GPX route's content, the map item
     * export's) has a body here; every other branchId, such as those no caller builds or the guide
     * and library list menus and query bodies (0, 1, 6, 7, 22), throws.
     */
    override fun invoke(arg: Any?): Any? {
        return when (branchId) {
            27 -> {
                val item = firstCaptured as ExportItem
                val route = secondCaptured as LineString2
                val elevations = thirdCaptured as List<*>?
                val node = arg as Node
                // Metadata is written before any route points.
                GeoExporter.writeMetadata(node, item)
                route.coordinates.forEachIndexed { index, point ->
                    val coordinate = point
                    // When elevations is present, it is read by the same index as the coordinates,
                    // so a shorter list throws IndexOutOfBoundsException.
                    val elevation = elevations?.get(index) as Double?
                    node.addChild(SlopesUtils.buildWithOptions(14, PointBlock(2, coordinate, elevation), "rtept"))
                }
                Unit
            }
            else -> throw IllegalArgumentException("LambdaHandler has no branchId $branchId")
        }
    }
}
