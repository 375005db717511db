/*
 * Hosts DeveloperOptionsFragment, finds its simulated-locations switch among the screen's epoxy
 * rows and flips it through the row's own listener, then checks three effects: the preference
 * written, a RecordingService start carrying the refresh-location command, and the row redrawn as
 * checked.
 */
package account.settings

import com.zalmetix.slopes.R
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment
import com.zalmetix.slopes.ui.epoxy.SwitchItem_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.awaitValue
import testsupport.hostScreen
import testsupport.rows

/** The developer options screen, shown with MainActivity's injector: a simulation switch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class DeveloperOptionsTest {
    @Test
    fun simulatedLocationsAreStoredShownAndTheLocationSourceRefreshed() {
        val screen = hostScreen(DeveloperOptionsFragment())
        val title = screen.getString(R.string.developer_simulated_locations)
        // Looked up afresh on each call since rebuilt rows are new models; first() throws if no
        // switch has this title.
        fun row() = screen.rows().filterIsInstance<SwitchItem_>().first { it.title() == title }
        assertFalse(row().checked())

        row().checkedListener().onCheckedChanged(true)
        assertTrue(screen.slopesSettings.sharedPreferences.getBoolean("pref_use_simulated_locations", false))
        // nextStartedService takes the oldest service intent Robolectric recorded and not yet
        // read.
        val refresh = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(RecordingService.COMMAND_REFRESH_LOCATION, refresh.getStringExtra(RecordingService.EXTRA_COMMAND))
        // The view model follows the settings store and the row shows the switch on.
        awaitValue { row().takeIf { it.checked() } }
    }
}
