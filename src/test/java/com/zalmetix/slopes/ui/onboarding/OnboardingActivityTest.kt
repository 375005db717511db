package com.zalmetix.slopes.ui.onboarding

import android.content.Intent
import android.os.Looper
import app.deeplink.RecordFabController
import app.injection.SlopesComponent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalmetix.slopes.R
import com.zalmetix.slopes.SlopesApplication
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
    @Test
    fun theFirstLaunchShowsTheWelcomeStep() {
        val app = RuntimeEnvironment.getApplication() as SlopesApplication
        val component = SlopesApplication::class.java.getDeclaredField("component").apply { isAccessible = true }.get(app) as SlopesComponent
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java, Intent(app, OnboardingActivity::class.java)).create()
        // What MainActivity.onCreate does before it starts onboarding.
        (component.appCoordinatorProvider.get() as RecordFabController).bottomNav = BottomNavigationView(controller.get())
        val activity = controller.start().resume().visible().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.onboardingWelcomeFragment, activity.navHostFragment.navController.currentDestination!!.id)
        val shown = activity.navHostFragment.childFragmentManager.primaryNavigationFragment
        assertTrue(shown is OnboardingWelcomeFragment && shown.view!!.isShown)
    }
}
