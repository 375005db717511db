package app.settings

import android.os.Bundle
import android.os.Looper
import androidx.activity.ComponentActivity
import app.injection.AppInjectorComponent
import app.injection.SlopesComponent
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An integration's settings (Strava) as its screen's view model shows them, made from the screen
 * as MainActivity's injector fills it: a signed-out user is not connected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class StravaSettingsTest {
    private val app = RuntimeEnvironment.getApplication() as SlopesApplication
    private val component = SlopesApplication::class.java.getDeclaredField("component").apply { isAccessible = true }.get(app) as SlopesComponent

    private fun viewModel(args: Bundle): StravaSettingsViewModel {
        val fragment = StravaSettingsFragment().apply { arguments = args }
        AppInjectorComponent(component).createInjectorMap().inject(fragment)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        return StravaSettingsViewModel.create(FragmentViewModelContext(activity, args, fragment), StravaSettingsState())
    }

    /** Runs the main looper until [done] holds for [read] (the view model's reducers run off it). */
    private fun <T> settle(read: () -> T, done: (T) -> Boolean): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = read()
            if (done(value)) return value
            check(System.currentTimeMillis() < deadline) { "still $value" }
            Thread.sleep(10)
        }
    }

    @Test
    fun aSignedOutUserIsNotConnected() {
        val viewModel = viewModel(Bundle())
        shadowOf(Looper.getMainLooper()).idle()
        withState(viewModel) {
            assertFalse(it.isLoggedIn)
            assertFalse(it.isStravaEnabled)
            assertNull(it.authErrorMessage)
        }
    }

    @Test
    fun aRefusedConnectionShowsItsMessage() {
        val viewModel = viewModel(Bundle().apply { putString("errorMessage", "Strava refused the sign-in") })
        settle({ withState(viewModel) { it.authErrorMessage } }) { it == "Strava refused the sign-in" }
    }

    /** Opened right after connecting, the screen reports the connection once its latest-activity load is over (none stored: nothing to offer). */
    @Test
    fun openedAfterConnectingItReportsTheConnection() {
        val viewModel = viewModel(Bundle().apply { putBoolean("didConnect", true) })
        settle({ withState(viewModel) { it.authSuccess } }) { it }
        withState(viewModel) { assertNull(it.latestActivity) }
    }
}
