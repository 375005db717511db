/*
 * Shows a gate feature's info card and picks which layout parts are visible from the terrain data
 * load and the premium-data limit. Clicks on the primary and secondary buttons go through
 * GateSheetClickListener, and a newly set listener is passed on to the location view.
 * onStateChanged binds the quick-start promo first, then picks one of four display cases.
 */
package app.mapping.info

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.airbnb.mvrx.Fail
import app.mapsearch.MapSearchState
import app.premium.QuickStartBackground
import app.resort.map.MappingSource
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewGateInfoBottomSheetBinding
import com.google.android.material.textview.MaterialTextView

class GateInfoSheet(context: Context) : FeatureInfoView(context) {

    override val iapSource: String = "gate_details_card"

    private val binding: ViewGateInfoBottomSheetBinding
    override val purchaseButton: Button
    override val osmInfoTextView: MaterialTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_gate_info_bottom_sheet, this)
        binding = ViewGateInfoBottomSheetBinding.bind(this)
        purchaseButton = binding.quickStartView.purchaseButton
        osmInfoTextView = binding.descriptionText
        // Action 0 reports the feature click; any other value reports the resort id.
        binding.primaryButton.setOnClickListener(GateSheetClickListener(this, 0))
        binding.secondaryButton.setOnClickListener(GateSheetClickListener(this, 1))
    }

    /**
     * Called from the base listener setter, so each reassignment also reaches the location view.
     */
    override fun onListenerSet() {
        binding.locationView.listener = listener
    }

    override fun onStateChanged(state: MapSearchState) {
        val isLimitPremiumData = state.limitPremiumData
        val quickStartView = binding.quickStartView
        val tv: TextView = binding.descriptionText
        val featureStatusCard: View = binding.featureStatusCard
        val cardView: View = binding.cardView
        val secondaryButton: View = binding.secondaryButton
        val contentLayout: View = binding.contentLayout
        bindState(
            quickStartView, state,
            QuickStartBackground(
                resources.getString(R.string.labels_of_the_mountain_heading),
                R.drawable.premium_gate2,
                -25f,
                0f
            )
        )
        // The order of checks matters. An error wins over everything else. The limit check comes
        // after the no-data check, so limited users see the premium card whether or not data has
        // arrived.
        val isError = state.terrainData is Fail
        val splitsData = state.terrainData.getOrNull()
        if (isError) {
            contentLayout.isVisible = false
            secondaryButton.isVisible = !isLimitPremiumData
            cardView.isInvisible = true
            featureStatusCard.isInvisible = true
            tv.isVisible = false
        } else if (splitsData == null && !isLimitPremiumData) {
            contentLayout.isVisible = true
            secondaryButton.isVisible = false
            cardView.isInvisible = true
            featureStatusCard.isInvisible = true
            tv.isVisible = false
        } else if (isLimitPremiumData) {
            // isGone removes these views from layout, unlike isInvisible, which keeps their space.
            contentLayout.isGone = true
            secondaryButton.isGone = true
            cardView.isVisible = true
            featureStatusCard.isInvisible = true
            tv.isVisible = false
        } else {
            contentLayout.isGone = true
            secondaryButton.isGone = true
            cardView.isInvisible = true
            featureStatusCard.isVisible = true
            // The description text is shown only for map sources other than MappingSource.SLOPES.
            tv.isVisible = mapSource != MappingSource.SLOPES
        }
    }
}
