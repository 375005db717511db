/*
 * Runs one of three actions on a MapSpotInfoView, selected by kind: 0 opens settings, 1 copies a
 * coordinate, and any other value fixes the location.
 */
package app.library

import app.util4.CommonUtils
import app.radar.MapSpotInfoView

class ViewCallbackInvoker(
    val owner: MapSpotInfoView,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0, -> {
                val context = owner.context
                CommonUtils.openSettings(context)
            }
            1, -> {
                owner.onCopyCoordinate?.invoke()
            }
            else -> {
                owner.onFixLocation?.invoke()
            }
        }
    }
}
