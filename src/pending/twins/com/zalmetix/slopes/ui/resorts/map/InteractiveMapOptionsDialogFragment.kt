/*
 * Shows a dialog of map display options that reads its state from two view models owned by the
 * parent fragment and writes user choices back to the interactive map view model. onViewCreated
 * wires the listeners once, and invalidate re-renders every control from the combined state of
 * both view models. Satellite style, winter style and hiding closed runs go through
 * handlePremiumOption, which either runs the change or opens the premium upsell and logs an
 * analytics event.
 */
package com.zalmetix.slopes.ui.resorts.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.airbnb.mvrx.parentFragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.analytics.ViewPremiumFeaturesEvent
import com.zalmetix.slopes.databinding.FragmentInteractiveMapOptionsDialogBinding
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.ext.selectStyle
import com.zalmetix.slopes.ui.DaggerMavericksDialogFragment
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.map.mapper.MapStyle
import com.zalmetix.slopes.ui.mapping.search.MapSearchViewModel
import com.zalmetix.slopes.ui.widget.MapStyleToggleView

class InteractiveMapOptionsDialogFragment : DaggerMavericksDialogFragment<FragmentInteractiveMapOptionsDialogBinding>() {

    /**
     * Shared with the parent fragment, so settings changed here are seen by the parent's map; this
     * fragment reads its state in invalidate and handlePremiumOption.
     */
    internal val viewModel: InteractiveRenriViaViewModel by parentFragmentViewModel()
    /**
     * Only read here, for the resort list and the lift and trail statuses that decide which
     * options are visible.
     */
    private val mapSearchViewModel: MapSearchViewModel by parentFragmentViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // Sizes the option buttons to squares matching the height of the given view once it is laid out
            fun equalWidthAndHeight(view: View) {
                // doOnLayout runs right away if the view is already laid out, otherwise once after
                // its next layout, so the height read here is the measured one.
                view.doOnLayout { laidOutView ->
                    binding?.apply {
                        // For example, a toggle laid out 48px tall makes both buttons 48px by
                        // 48px.
                        listOf(mapOptionLiveStatusButton, mapOptionAmenitiesButton).forEach {
                            it.layoutParams = it.layoutParams.apply {
                                width = laidOutView.height
                                height = laidOutView.height
                            }
                        }
                    }
                }
            }

            equalWidthAndHeight(mapStyleToggleView)
            // Both style choices are gated, so without canViewDetails the style stays unchanged
            // and the upsell is shown instead.
            mapStyleToggleView.listener = object : MapStyleToggleView.Listener {
                override fun didSelectSatellite() = handlePremiumOption { viewModel.setSatelliteStyle() }
                override fun didSelectWinter() = handlePremiumOption { viewModel.setWinterStyle() }
            }
            mapFollowsDarkModeSwitch.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setMapFollowsDarkMode(isChecked)
            }
            // Sends the inverse of the current selection; the button's selected look is only
            // updated later in invalidate, from the view model state.
            mapOptionLiveStatusButton.setOnClickListener {
                viewModel.setShowLiveStatus(!it.isSelected)
            }
            mapOptionAmenitiesButton.setOnClickListener {
                viewModel.setShowBuildings(!it.isSelected)
            }

            // Unlike the dark-mode switch, this change is gated behind handlePremiumOption.
            hideClosedRunsSwitch.setOnCheckedChangeListener { _, isChecked ->
                handlePremiumOption { viewModel.setHideClosedRuns(isChecked) }
            }
        }
    }

    override fun inflateFromBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentInteractiveMapOptionsDialogBinding = FragmentInteractiveMapOptionsDialogBinding.inflate(inflater, container, false)

    override fun invalidate() {
        withState(viewModel, mapSearchViewModel) { state, searchState ->
            binding?.apply {
                // The badge shows for users without detail access and also for users in a trial.
                mapStyleToggleView.showPremiumBadge(!state.canViewDetails || state.isInTrial)
                // A null result is treated as an empty list, so the resort checks below come out
                // false and the live status options stay hidden.
                val resorts = searchState.resorts() ?: emptyList()
                configureMapStyleToggle(state.mapStyle, resorts)

                mapFollowsDarkModeSwitch.apply {
                    // The switch is only set when it disagrees with state, so an unchanged state
                    // leaves the switch untouched on each invalidate.
                    if (isChecked != state.mapFollowsDarkMode) {
                        setChecked(true, state.mapFollowsDarkMode)
                    }
                }

                val hasLiveStatusResorts = resorts.any { it.supportsLiveStatus }
                // The "== true" turns a null status list into false; a list holding only Unknown
                // entries also gives false.
                val hasLiftStatuses = searchState.liftStatuses?.statuses?.any { it != RenriVia.LiveStatus.FeatureStatus.Unknown } == true
                val hasTrailStatuses = searchState.trailStatuses?.statuses?.any { it != RenriVia.LiveStatus.FeatureStatus.Unknown } == true
                // The live status button depends on lift statuses, while the hide-closed-runs
                // switch below depends on trail statuses instead.
                val shouldDisplayAnyLiveStatusRelatedOptions = hasLiveStatusResorts || hasLiftStatuses

                mapOptionLiveStatusButton.isVisible = shouldDisplayAnyLiveStatusRelatedOptions
                mapOptionLiveStatusButton.isSelected = state.showLiveStatus

                mapOptionAmenitiesButton.isSelected = state.showBuildings

                hideClosedRunsSwitch.apply {
                    isVisible = hasLiveStatusResorts || hasTrailStatuses
                    if (isChecked != state.hideClosedRuns) {
                        setChecked(true, state.hideClosedRuns)
                    }

                    // Users with detail access see a visibility icon tinted with the primary text
                    // color; the others see a lock badge with its tint cleared.
                    if (state.canViewDetails) {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            ResourcesCompat.getDrawable(resources, R.drawable.ic_visibility_off_24dp, null),
                            null,
                            null,
                            null
                        )
                        TextViewCompat.setCompoundDrawableTintList(
                            this,
                            ResourcesCompat.getColorStateList(
                                resources,
                                com.zalmetix.slopes.R.color.primary_text,
                                null
                            )
                        )
                    } else {
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            ResourcesCompat.getDrawable(resources, R.drawable.ic_premium_lock_badge, null),
                            null,
                            null,
                            null
                        )
                        TextViewCompat.setCompoundDrawableTintList(this, null)
                    }
                }
            }
        }
    }

    private fun configureMapStyleToggle(
        mapStyle: MapStyle?,
        resorts: List<Resort>
    ) {
        binding?.mapStyleToggleView?.apply {
            // A null style leaves the toggle's current selection as it is.
            mapStyle?.let { selectStyle(it) }
            val hasTrailDetails = resorts.any { it.hasTrailDetails }
            configure(hasTrailDetails)
        }
    }

    /**
     * State is read at tap time, so the gate uses the current canViewDetails value.
     */
    private fun handlePremiumOption(action: () -> Unit) = withState(viewModel) { state ->
        if (state.canViewDetails) {
            action()
        } else {
            showUnlockDialog()
        }
    }

    internal fun showUnlockDialog() {
        // Opens the upsell for a fixed feature key and records which entry point led to it.
        uiCoordinator.showPremiumUpsell("feature-digital-maps")
        analyticsManager.trackEvent(ViewPremiumFeaturesEvent("interactive_settings_learn_more"))
    }
}
