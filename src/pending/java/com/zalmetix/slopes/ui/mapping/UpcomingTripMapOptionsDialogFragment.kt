/*
 * Shows map options for an upcoming trip and shares its state with the parent fragment's
 * UpcomingTripViewModel. onViewCreated wires each control to a view-model setter, and invalidate
 * redraws every control from the current state, so the controls reflect state rather than their
 * own taps. Map style choices go through handlePremiumOption, which runs the setter only when the
 * user can view details and otherwise opens a premium upsell and logs an analytics event. The
 * friends button is also sized to a square that matches the style toggle's height.
 */
package com.zalmetix.slopes.ui.mapping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.analytics.ViewPremiumFeaturesEvent
import com.zalmetix.slopes.databinding.FragmentUpcomingTripMapOptionsDialogBinding
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.ext.selectStyle
import com.zalmetix.slopes.ui.DaggerMavericksDialogFragment
import com.zalmetix.slopes.ui.map.mapper.MapStyle
import com.zalmetix.slopes.ui.trip.UpcomingTripViewModel
import com.zalmetix.slopes.ui.widget.MapStyleToggleView

class UpcomingTripMapOptionsDialogFragment:
    DaggerMavericksDialogFragment<FragmentUpcomingTripMapOptionsDialogBinding>() {

    /**
     * Scoped to the parent fragment, so changes made here are seen by the trip screen that opened
     * the dialog.
     */
    private val viewModel: UpcomingTripViewModel by parentFragmentViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // If the map style toggle view has been laid out, we can just fix our sibling button
            // sizes right away.
            if (ViewCompat.isLaidOut(mapStyleToggleView) && !mapStyleToggleView.isLayoutRequested) {
                // Width and height both take the toggle's height, so a toggle 48 px tall makes the
                // friends button 48 × 48.
                listOf(mapOptionFriendsButton).forEach {
                    it.layoutParams = it.layoutParams.apply {
                        width = mapStyleToggleView.height
                        height = mapStyleToggleView.height
                    }
                }
            }
            // If the map style toggle view has not been laid out yet, wait until it finishes
            else {
                mapStyleToggleView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so that the sizing runs once, on the first layout pass,
                        // rather than on every later layout change of the toggle.
                        v.removeOnLayoutChangeListener(this)

                        // On layout change, fix the sizes of our sibling buttons
                        binding?.apply {
                            listOf(mapOptionFriendsButton).forEach {
                                it.layoutParams = it.layoutParams.apply {
                                    width = v.height
                                    height = v.height
                                }
                            }
                        }
                    }
                })
            }

            // Map Style
            mapStyleToggleView.listener = object : MapStyleToggleView.Listener {

                override fun didSelectWinter() =
                    handlePremiumOption { viewModel.setWinterStyle() }

                override fun didSelectSatellite() =
                    handlePremiumOption { viewModel.setSatelliteStyle() }
            }

            // Map follows dark mode
            mapFollowsDarkModeSwitch.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setMapFollowsDarkMode(isChecked)
            }

            // Show friends on map
            mapOptionFriendsButton.setOnClickListener {
                // Sends the inverse of the current selection; the button's selected state changes
                // only when invalidate applies state.showFriendsOnMaps.
                viewModel.setShowFriendsOnMaps(!it.isSelected)
            }
        }
    }

    override fun inflateFromBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentUpcomingTripMapOptionsDialogBinding =
        FragmentUpcomingTripMapOptionsDialogBinding.inflate(inflater, container, false)

    override fun invalidate() {
        withState(viewModel) { state ->
            binding?.apply {
                // The badge shows when details are locked or the user is in a trial, even though
                // trial users can still pick styles.
                mapStyleToggleView.showPremiumBadge(!state.canViewDetails || state.isInTrial)
                // Resorts are used only once the load has succeeded. While loading or after a
                // failure the list is empty, so the winter map is reported as unavailable.
                val resorts = (state.resorts as? Success)?.invoke()?.mapNotNull { it.resort }.orEmpty()
                configureMapStyleToggle(state.mapStyle, resorts)

                mapFollowsDarkModeSwitch.apply {
                    // The switch is set only when it differs from state, so a redraw doesn't
                    // re-apply a value it already shows.
                    if (isChecked != state.mapFollowsDarkMode) {
                        setChecked(true, state.mapFollowsDarkMode)
                    }
                }

                mapOptionFriendsButton.isSelected = state.showFriendsOnMaps
            }
        }
    }

    private fun configureMapStyleToggle(mapStyle: MapStyle?, resorts: List<Resort>) {
        binding?.mapStyleToggleView?.apply {
            // A null style leaves the toggle's current selection as it is.
            mapStyle?.let { selectStyle(it) }
            // The winter map counts as available if at least one resort has trail details.
            configure(winterMapAvailable = resorts.any { it.hasTrailDetails } )
        }
    }

    private fun handlePremiumOption(action: () -> Unit) {
        // Reads the state at the moment of the tap, so the premium check uses the latest
        // canViewDetails.
        withState(viewModel) { state ->
            if (state.canViewDetails) {
                action()
            } else {
                showUnlockDialog()
            }
        }
    }

    private fun showUnlockDialog() {
        // Opens the upsell for the digital maps feature and records that it was reached from the
        // upcoming trip settings.
        uiCoordinator.showPremiumUpsell("feature-digital-maps")
        analyticsManager.trackEvent(
            ViewPremiumFeaturesEvent("upcoming_trip_settings_learn_more")
        )
    }
}
