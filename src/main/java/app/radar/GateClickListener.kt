/*
 * Passes a click on the gate sheet to its listener, together with the sheet's resort, map source
 * and feature.
 */
package app.radar

import android.view.View

class GateClickListener(

  private val owner: GateInfoSheet

): View.OnClickListener {

  override fun onClick(view: View) {
    owner.listener?.onFeatureStatusClick(view, owner.resort, owner.mapSource, owner.feature)
  }

}
