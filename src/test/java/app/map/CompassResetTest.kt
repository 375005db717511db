package app.map

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.mapbox.maps.CameraOptions
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.recording.gpsDevice
import com.zalmetix.slopes.ui.record.RecordFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication
import testsupport.awaitValue
import java.time.Duration

/** The compass of the record screen's map turns the turned map back to north. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class CompassResetTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theCompassTurnsTheMapBackToNorth() {
        gpsDevice(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.extendedFab.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val host = activity.supportFragmentManager.findFragmentById(2131362883) as NavHostFragment
        val record = host.childFragmentManager.primaryNavigationFragment as RecordFragment
        val map = activity.mapController!!.mapboxMap
        map.setCamera(CameraOptions.Builder().bearing(90.0).build())

        record.recordBinding!!.compassView.performClick()
        awaitValue { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); map.cameraState.bearing.takeIf { it < 1.0 || it > 359.0 } }
    }
}
