/*
 * Clips the sheet to a rounded rectangle: on tablets all four corners round, while on phones the
 * outline extends cornerRadius below the view so only the top corners show rounding.
 */
package app.beacon.sheet

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

import com.melvinia.beacon.ui.R

internal class RoundedOutlineProvider(
    private val fragment: BeaconSheetFragment,
    private val cornerRadius: Float
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        if (fragment.resources.getBoolean(R.bool.hs_beacon_is_tablet)) {
            outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
        } else {
            outline.setRoundRect(0, 0, view.width, (view.height + cornerRadius).toInt(), cornerRadius)
        }
    }
}
