package account.settings

import android.content.Intent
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
}
