/*
 * Drives the notification settings through NotificationsCallbacks, whose number picks the row (3
 * for the first recording stat, 1 for the nearby-friends switch), then checks both the view model
 * state and the shared preferences. The stat test goes through the picker dialog; the switch test
 * goes through Robolectric's permission request and result.
 */
package account.settings

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.account.NotificationsCallbacks
import app.recording3.StatType
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.account.NotificationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.awaitValue
import testsupport.hostScreen

/** The notification settings screen, shown with MainActivity's injector: its rows' pickers and switch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class NotificationsSettingsTest {
    /**
     * JUnit makes a new instance for each test method, so each test hosts a fresh screen.
     */
    private val screen = hostScreen(NotificationsFragment())
    private val prefs get() = screen.viewModel.slopesSettings.sharedPreferences

    @Test
    fun aStatPickedForTheRecordingNotificationIsStoredAndShown() {
        // The defaults are awaited first, so a change to the first stat can only come from the
        // pick.
        awaitValue { withState(screen.viewModel) { it }.takeIf { it.recordingStat1 == StatType.TOTAL_VERTICAL && it.recordingStat2 == StatType.TOTAL_DISTANCE } }
        // The first stat's row opens the picker; the user picks "top speed".
        NotificationsCallbacks(screen, 3).onClick(View(screen.requireContext()))
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // The row position is taken from the enum ordinal, so this expects the picker to list the
        // stats in StatType's declared order.
        picker.listView.performItemClick(null, StatType.TOP_SPEED.ordinal, 0)
        awaitValue { withState(screen.viewModel) { it.recordingStat1 }.takeIf { it == StatType.TOP_SPEED } }
        // The stat is stored by its lowercase name, not by its ordinal.
        assertEquals("top_speed", prefs.getString("pref_recording_notification_stat_1", null))
        assertEquals(StatType.TOTAL_DISTANCE, withState(screen.viewModel) { it.recordingStat2 })
    }

    @Test
    fun nearbyFriendsNotificationsAskForThePermissionAndARefusalLeavesThemOff() {
        val host = screen.requireActivity()
        NotificationsCallbacks(screen, 1).onCheckedChanged(true)
        val request = shadowOf(host).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The denial is fed back through the activity, just as the system would deliver it.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Idling runs the work the result posted before the stored value is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The default here is true, so a false result shows that a false was actually written.
        assertFalse(prefs.getBoolean("pref_notify_nearby", true))
        assertFalse(withState(screen.viewModel) { it.notifyNearby })

        // With the permission given, the switch turns them on at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // With the permission already granted, turning the switch on needs no request.
        NotificationsCallbacks(screen, 1).onCheckedChanged(true)
        awaitValue { withState(screen.viewModel) { it.notifyNearby }.takeIf { it } }
        // The default is false here, so true shows that the switch wrote the preference.
        assertTrue(prefs.getBoolean("pref_notify_nearby", false))
    }
}
