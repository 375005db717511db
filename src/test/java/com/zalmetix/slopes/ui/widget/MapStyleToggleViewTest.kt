/*
 * Builds a MapStyleToggleView under the app theme without an activity, records which listener
 * callback each button click calls, and checks the order of the picks and that
 * setTogglesEnabled(false) disables both buttons.
 */
package com.zalmetix.slopes.ui.widget

import android.view.ContextThemeWrapper
import com.zalmetix.slopes.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MapStyleToggleViewTest {

    /** Each toggle button tells the listener its own style; disabling the toggles disables both. */
    @Test
    fun eachButtonPicksItsStyle() {
        // ContextThemeWrapper gives the application context the Theme_Slopes theme the view is
        // built with.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Slopes)
        val toggle = MapStyleToggleView(context, null)
        // Callbacks are recorded in order, so the assertion checks which callback each button
        // calls and that each click calls only one.
        val picked = mutableListOf<String>()
        toggle.listener = object : MapStyleToggleView.Listener {
            override fun didSelectWinter() {
                picked += "winter"
            }

            override fun didSelectSatellite() {
                picked += "satellite"
            }
        }
        toggle.findViewById<MapOptionButtonView>(R.id.satelliteButton)!!.performClick()
        toggle.findViewById<MapOptionButtonView>(R.id.winterButton)!!.performClick()
        assertEquals(listOf("satellite", "winter"), picked)
        toggle.setTogglesEnabled(false)
        assertFalse(toggle.findViewById<MapOptionButtonView>(R.id.winterButton)!!.isEnabled)
        assertFalse(toggle.findViewById<MapOptionButtonView>(R.id.satelliteButton)!!.isEnabled)
    }
}
