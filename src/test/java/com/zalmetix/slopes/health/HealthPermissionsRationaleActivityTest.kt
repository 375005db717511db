/*
 * Checks under Robolectric that Health Connect's permissions-rationale intent, limited to this
 * app's package, resolves through the manifest to HealthPermissionsRationaleActivity, and that
 * launching the activity with that intent loads the data page into its WebView. Resolution is
 * asserted first, so a missing manifest entry fails with a clear message before any activity is
 * built.
 */
package com.zalmetix.slopes.health

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.zalmetix.slopes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HealthPermissionsRationaleActivityTest {

    /** Health Connect asks the app why it wants the permissions: the data page opens in the screen. */
    @Test
    fun healthConnectsRationaleRequestShowsTheDataPage() {
        val context = RuntimeEnvironment.getApplication()
        // setPackage limits resolution to this app's own components, so an activity in another
        // installed package cannot satisfy the check.
        val intent = Intent("androidx.health.ACTION_SHOW_PERMISSIONS_RATIONALE").setPackage(context.packageName)
        val resolved = context.packageManager.resolveActivity(intent, 0)
        assertNotNull("no activity takes Health Connect's rationale request", resolved)
        assertEquals(HealthPermissionsRationaleActivity::class.java.name, resolved!!.activityInfo.name)

        // setup() takes the activity through create, start and resume with the rationale intent as
        // its launch intent.
        val activity = Robolectric.buildActivity(HealthPermissionsRationaleActivity::class.java, intent).setup().get()
        // Draining the main looper runs any load posted during startup before the WebView's URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val webView = activity.findViewById<WebView>(R.id.webView)
        // The shadow keeps only the latest URL passed to the WebView, so any later load in the
        // activity would replace this one.
        assertEquals("https://app.example/mobile/data.html", shadowOf(webView).lastLoadedUrl)
    }
}
