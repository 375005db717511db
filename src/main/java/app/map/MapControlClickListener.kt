/*
 * Handles taps on the map control buttons, with the action code it was built with choosing the
 * behaviour: 0 opens an upsell sheet, 1 either toggles the 3D preference or hands off to the
 * upsell navigator, and any other value calls onExit on the map controller. Every value it uses,
 * including the navigator and the preference store, is read from its MapControls owner when the
 * tap happens, not when the listener is built.
 */
package app.map

import librarymembers.*
import android.view.View
import androidx.core.content.edit
import app.map3.BaseMapEntry
import app.map3.MapController
import app.mapsettings.UpsellSheet

internal class MapControlClickListener(
    private val owner: MapControls,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val owner = owner

        when (action) {
            // Tap upsell
            0 -> {
                val fm = owner.fragment.childFragmentManager
                val source = owner.upsellSource
                val warnAgainstConsumables = owner.warnConsumables

                val sheet = UpsellSheet()
                // The sheet gets the owner's upsellSource and consumables flag under these two
                // argument keys before it is shown in the fragment's child manager.
                sheet.arguments = com.bumptech.glide.c_2.b(
                    "upsell_source" to source,
                    "warn_against_consumables" to warnAgainstConsumables
                )
                sheet.show(fm, null)
            }

            // Tap 3D
            1 -> {
                // Toggle 3D
                var mapController = owner.featureAccess.findFeature(MapController::class.java)
                val mc = mapController
                // 3D counts as available only when the host has a MapController and its owner has
                // premium access. With no controller, a tap is treated as having no access.
                val d3 = if (mc == null) {
                    false
                } else {
                    val hasAccess = (mc as BaseMapEntry).owner.hasPremiumAccess
                    hasAccess
                }
                // Without access, the tap goes to the navigator with owner.source, which is not
                // the upsellSource that action 0 uses.
                if (!d3) {
                    val upsellLauncher = owner.navigator
                    val source = owner.source
                    val warnAgainstConsumables = owner.warnConsumables

                    upsellLauncher.postTrackEvent(
                        source,
                        warnAgainstConsumables
                    )
                } else {
                    val prefs = owner.preferences
                    val prefs2 = prefs.preferences
                    // The stored flag defaults to false, so the first tap turns 3D on. updateIcon
                    // runs after the edit so the button label follows the new value.
                    val show3D = prefs2.getBoolean(
                        "pref_show_maps_in_3d", false
                    )
                    prefs2.edit {
                        putBoolean("pref_show_maps_in_3d", !show3D)
                    }
                    owner.updateIcon()
                }
            }

            // Secondary button
            else ->
                { var controller = owner.featureAccess.findFeature(MapController::class.java)
        // When the host has no MapController, this tap does nothing.
        controller?.onExit() }
        }
    }
}
