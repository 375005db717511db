/*
 * Gate details sheet that uses the map search state to choose which of these to show: the loading
 * view, the retry button, the purchase card, the status card and the map-data note. onStateChanged
 * first passes the quick start view to applyState with a gate-unavailable label. It then picks one
 * of four cases in priority order: terrain load failed, terrain still missing, premium data
 * limited, or terrain ready. Clicks reach the listener set on the base class, and assigning that
 * listener also hands it on to the search row.
 */
package app.radar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.airbnb.mvrx.Fail
import app.dispatch3.IconLabel
import app.map.search.MapSearchState
import app.resort.model.MapSource
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewGateInfoBottomSheetBinding
import com.google.android.material.textview.MaterialTextView

class GateInfoSheet(context: Context): BaseTrailInfoView(context) {

  val binding = ViewGateInfoBottomSheetBinding.inflate(LayoutInflater.from(context), this)

  override val purchaseButton: Button = binding.quickStartView.purchaseButton

  override val osmInfoTextView: MaterialTextView = binding.textView

  override val iapSource: String = "gate_details_card"

  init {
    // GateClickListener reads resort, mapSource and feature at click time, not when the listener
    // is registered.
    binding.primaryButton.setOnClickListener(GateClickListener(this))
    binding.secondaryButton.setOnClickListener {
      // Asks the listener to load terrain again for the current resort.
      listener?.onRetryTerrainClick(resort.id)
    }
  }

  override fun onListenerAttached() {
    // Runs from the listener setter, so the search row follows every reassignment, including one
    // to null.
    binding.searchRowView.listener = listener
  }

  override fun onStateChanged(state: MapSearchState) {
    val isLimited = state.limitPremiumData
    val quickStartView = binding.quickStartView
    val osmInfoText = binding.textView
    val statusCard = binding.statusCard
    val purchaseCard = binding.cardView
    val purchaseButton = binding.secondaryButton
    val loadingView = binding.layout
    applyState(quickStartView, state, IconLabel(resources.getString(R.string.gate_location_unavailable), R.drawable.ic_alert_octagon, -25f, 0f))
    // Failure is checked first, so it takes precedence over the loading and limited cases.
    val primaryUnavailable = state.terrainData is Fail
    val terrain = state.terrainData()
    if (primaryUnavailable) {
      loadingView.visibility = View.GONE
      // After a failure, the retry button appears only when premium data is not limited.
      purchaseButton.visibility = if (isLimited) View.GONE else View.VISIBLE
      purchaseCard.visibility = View.INVISIBLE
      statusCard.visibility = View.INVISIBLE
      osmInfoText.visibility = View.GONE
    } else if (terrain == null && !isLimited) {
      loadingView.visibility = View.VISIBLE
      purchaseButton.visibility = View.GONE
      purchaseCard.visibility = View.INVISIBLE
      statusCard.visibility = View.INVISIBLE
      osmInfoText.visibility = View.GONE
    } else if (isLimited) {
      loadingView.visibility = View.GONE
      purchaseButton.visibility = View.GONE
      purchaseCard.visibility = View.VISIBLE
      statusCard.visibility = View.INVISIBLE
      osmInfoText.visibility = View.GONE
    } else {
      loadingView.visibility = View.GONE
      purchaseButton.visibility = View.GONE
      purchaseCard.visibility = View.INVISIBLE
      statusCard.visibility = View.VISIBLE
      // The map-data note appears only when the map source is not SLOPES.
      osmInfoText.visibility = if (mapSource == MapSource.SLOPES) View.GONE else View.VISIBLE
    }
  }

}
