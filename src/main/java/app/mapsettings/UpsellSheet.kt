package app.mapsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import analytics.ViewPremiumFeaturesEvent
import app.deeplink.AppPreferences
import app.deeplink.RecordFabController
import app.map3.BaseMapEntry
import app.map3.MapController
import app.records.MapStyleSatellite
import app.records.MapStyleWinter
import app.ui.base.BaseBottomSheetFragment
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentMapOptionsDialogBinding
import com.zalmetix.slopes.databinding.ViewMapOptionsRowBinding
import maps.RetainedMapHost

/**
 * The map settings sheet the map controls' first button opens (the injector table's
 * MapSettingsFragment, the style pick's MapSettingsSheet): the map styles and options, kept in the
 * settings the map screens follow. The styles and hiding closed runs need the map's premium
 * access; without it their rows carry the lock and a tap opens the premium upsell for the
 * arguments' "upsell_source" (warning against consumables as "warn_against_consumables" says).
 */
class UpsellSheet : BaseBottomSheetFragment<FragmentMapOptionsDialogBinding>() {
    lateinit var mapHost: RetainedMapHost

    lateinit var settings: AppPreferences

    /** Whether the map's premium features are unlocked, as the map controls read it; no map controller reads locked. */
    private val hasPremium: Boolean
        get() = (mapHost.findFeature(MapController::class.java) as BaseMapEntry?)?.owner?.hasPremiumAccess == true

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMapOptionsDialogBinding =
        FragmentMapOptionsDialogBinding.bind(inflater.inflate(R.layout.fragment_map_options_dialog, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // A style is applied and the sheet closes; on the upsell path it stays open.
        binding.firstOptionRow.root.setOnClickListener {
            withPremium { settings.lastRecordingMapStyle = MapStyleWinter.WINTER; dismiss() }
        }
        binding.secondOptionRow.root.setOnClickListener {
            withPremium { settings.lastRecordingMapStyle = MapStyleSatellite.SATELLITE; dismiss() }
        }
        binding.thirdOptionRow.root.setOnClickListener {
            settings.mapFollowsDarkMode = !settings.mapFollowsDarkMode
            invalidate()
        }
        binding.fourthOptionRow.root.setOnClickListener {
            settings.showLiveStatusOnMaps = !settings.showLiveStatusOnMaps
            invalidate()
        }
        binding.fifthOptionRow.root.setOnClickListener {
            settings.showAmenitiesOnMaps = !settings.showAmenitiesOnMaps
            invalidate()
        }
        binding.sixthOptionRow.root.setOnClickListener {
            withPremium { settings.hideClosedRunOnMaps = !settings.hideClosedRunOnMaps; invalidate() }
        }
        invalidate()
    }

    /** Without premium access the maps show the free style and closed runs, whatever is stored. */
    override fun invalidate() {
        val binding = binding ?: return
        val premium = hasPremium
        val style = settings.lastRecordingMapStyle
        binding.firstOptionRow.show(R.string.map_style_winter, premium && style is MapStyleWinter, !premium)
        binding.secondOptionRow.show(R.string.map_style_satellite, premium && style is MapStyleSatellite, !premium)
        binding.thirdOptionRow.show(R.string.map_settings_follows_dark_mode, settings.mapFollowsDarkMode, false)
        binding.fourthOptionRow.show(R.string.map_settings_live_status, settings.showLiveStatusOnMaps, false)
        binding.fifthOptionRow.show(R.string.map_settings_amenities, settings.showAmenitiesOnMaps, false)
        binding.sixthOptionRow.show(R.string.map_settings_hide_closed_runs, premium && settings.hideClosedRunOnMaps, !premium)
    }

    private fun ViewMapOptionsRowBinding.show(title: Int, on: Boolean, locked: Boolean) {
        titleText.setText(title)
        subtitleText.isVisible = false
        root.isSelected = on
        secondIconView.setImageResource(R.drawable.ic_premium_lock_badge)
        secondIconView.isVisible = locked
    }

    /** Runs [action] with premium access; otherwise shows the premium upsell and tracks the sheet's source. */
    private fun withPremium(action: () -> Unit) {
        if (hasPremium) {
            action()
        } else {
            val navigator = uiCoordinator as RecordFabController
            navigator.mainHandler.post(com.mapbox.common.g(navigator, requireArguments().getBoolean("warn_against_consumables"), 1))
            analyticsManager.trackEvent(ViewPremiumFeaturesEvent(requireArguments().getString("upsell_source") ?: ""))
        }
    }
}
