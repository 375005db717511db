/*
 * Forwards lift sheet clicks: action 0 reports the sheet's feature, resort and map source, and any
 * other value reports the resort id.
 */
package app.mapping.info

import android.view.View

class LiftSheetClickListener(private val sheet: LiftStructureSheet, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> sheet.listener?.onFeatureClicked(v, sheet.resort, sheet.mapSource, sheet.feature)
            else -> sheet.listener?.onResortIdClicked(sheet.resort.id)
        }
    }
}
