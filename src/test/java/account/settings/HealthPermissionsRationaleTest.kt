package account.settings

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import app.account.IntegrationsClickHandler
import app.health.HealthConnectRepository
import app.health.HealthSource
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.ui.account.IntegrationsFragment
import com.zalmetix.slopes.health.HealthPermissionsRationaleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.hostScreen

/**
 * The screen Health Connect opens from its permission dialog (its rationale action, which the
 * manifest gives this activity): the app's data page in a web view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class HealthPermissionsRationaleTest {
    @Test
    fun healthConnectsRationaleActionShowsTheDataPage() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE").setPackage(app.packageName)
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(HealthPermissionsRationaleActivity::class.java.name, target.name)

        val screen = Robolectric.buildActivity(HealthPermissionsRationaleActivity::class.java, intent).setup().get()
        assertEquals("https://app.example/mobile/data.html", shadowOf(screen.binding.webView).lastLoadedUrl)
        assertTrue(screen.binding.webView.settings.javaScriptEnabled)
    }

    /** With Health Connect on the phone, the integrations screen's enable row makes it the health source and asks for its read permissions. */
    @Test
    fun enablingHealthConnectMakesItTheSourceAndAsksForItsReadPermissions() {
        // The screen binds to a running recording service only (flags 0): none runs here.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, RecordingService::class.java))
        val screen = hostScreen(IntegrationsFragment())
        screen.healthConnectManager.availabilitySubject.onNext(3)
        IntegrationsClickHandler(screen, 11).onClick(View(screen.requireContext()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HealthSource.HEALTH_CONNECT, screen.slopesSettings.healthSource)
        val asked = shadowOf(screen.requireActivity()).lastRequestedPermission.requestedPermissions.toSet()
        assertTrue("$asked", asked.containsAll(HealthConnectRepository.exercisePermissions + HealthConnectRepository.heartRatePermissions))
    }
}
