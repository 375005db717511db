package com.zalmetix.slopes.ui.onboarding

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.core.content.edit
import app.deeplink.RecordFabController
import app.injection.SlopesComponent
import app.stats2.MetricType
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.databinding.FragmentOnboardingLocationBinding
import com.zalmetix.slopes.databinding.FragmentOnboardingMeltaVioBinding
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
 * Onboarding on first launch: MainActivity hands its bottom bar to the screen navigator, then
 * starts OnboardingActivity with a plain intent (MainActivityAction kind 2); the app's DI graph
 * injects it and its nav host shows the welcome step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class OnboardingActivityTest {
    private val app = RuntimeEnvironment.getApplication() as SlopesApplication

    private fun startOnboarding(): OnboardingActivity {
        val component = SlopesApplication::class.java.getDeclaredField("component").apply { isAccessible = true }.get(app) as SlopesComponent
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java, Intent(app, OnboardingActivity::class.java)).create()
        // What MainActivity.onCreate does before it starts onboarding.
        (component.appCoordinatorProvider.get() as RecordFabController).bottomNav = BottomNavigationView(controller.get())
        val activity = controller.start().resume().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun theFirstLaunchShowsTheWelcomeStep() {
        val activity = startOnboarding()

        assertEquals(R.id.onboardingWelcomeFragment, activity.navHostFragment.navController.currentDestination!!.id)
        val shown = activity.navHostFragment.childFragmentManager.primaryNavigationFragment
        assertTrue(shown is OnboardingWelcomeFragment && shown.view!!.isShown)
    }

    /** The graph's nearby-friends step draws its radar in the units of the app's settings (its injector left the settings unset: the step threw). */
    @Test
    fun theNearbyFriendsStepDrawsItsRadarInTheSettingsUnits() {
        val activity = startOnboarding()
        activity.navHostFragment.navController.navigate(R.id.onboardingMeltaVioFragment)
        shadowOf(Looper.getMainLooper()).idle()

        val shown = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as OnboardingMeltaVioFragment
        assertEquals(app.slopesSettings.metricType, FragmentOnboardingMeltaVioBinding.bind(shown.requireView()).radarCompass.metricType)
        assertEquals(MetricType.IMPERIAL, app.slopesSettings.metricType)
    }

    /** The location step shows the climb's altitude in the settings' units (the labels read "Unknown" / "0.0", and the units were never set: metres showed as feet). */
    @Test
    fun theLocationStepShowsTheClimbsAltitudeInTheSettingsUnits() {
        app.slopesSettings.preferences.edit { putString("pref_metric_type", MetricType.METRIC.name) }
        val activity = startOnboarding()
        activity.navHostFragment.navController.navigate(R.id.onboardingLocationFragment)
        shadowOf(Looper.getMainLooper()).idle()

        val shown = activity.navHostFragment.childFragmentManager.primaryNavigationFragment as OnboardingLocationFragment
        val climb = FragmentOnboardingLocationBinding.bind(shown.requireView()).distanceLabel
        assertEquals("Altitude", climb.findViewById<TextView>(com.zalmetix.slopes.ui.R.id.statLabelType)!!.text.toString())
        // The climb (3557 m to 3619 m) has run to its end by the time the main looper is idle.
        assertEquals("3,619 M", climb.findViewById<TextView>(com.zalmetix.slopes.ui.R.id.statLabelValue)!!.text.toString())
    }
}
