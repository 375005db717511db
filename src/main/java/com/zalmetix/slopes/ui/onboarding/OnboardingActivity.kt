/*
 * Hosts the onboarding flow's navigation in a full-screen activity. onCreate inflates the layout,
 * paints a five-color top-to-bottom gradient behind the fragment container and takes the
 * NavHostFragment from it. A back callback is wired to pop that host's back stack.
 * markWelcomeShown records the welcome flag in the settings' shared preferences and finishes, and
 * finish replaces the close transition with the keep animation.
 */
package com.zalmetix.slopes.ui.onboarding

import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.content.edit
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.NavHostFragment
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ActivityOnboardingBinding
import onboarding.OnboardingViewModelFactory
import screens.BaseActivity
import settings.SlopesSettings
import java.time.Instant
import javax.inject.Inject

class OnboardingActivity : BaseActivity() {

    @Inject
    lateinit var slopesSettings: SlopesSettings

    @Inject
    lateinit var viewModelFactory: OnboardingViewModelFactory

    lateinit var binding: ActivityOnboardingBinding

    lateinit var navHostFragment: NavHostFragment

    var startTime: Instant = Instant.now()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.bind(layoutInflater.inflate(R.layout.activity_onboarding, null, false))
        setContentView(binding.root)

        // With decor fitting off, content lays out behind the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Set gradient background on the fragment container
        binding.fragmentContainer.apply {
            background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    getResources().getColor(R.color.back_sky, null),
                    getResources().getColor(R.color.back_lake, null),
                    getResources().getColor(R.color.back_pine, null),
                    getResources().getColor(R.color.back_slopes, null),
                    getResources().getColor(R.color.back_batteries, null)
                )
            )
            // getFragment returns the fragment held by this container view; the back callback
            // reads navController from this field.
            navHostFragment = getFragment()
        }

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(false) {
                override fun handleOnBackPressed() {
                    navHostFragment.navController.popBackStack()
                }
            }
        )
    }

    override fun finish() {
        super.finish()
        // API 34 and up use the per-activity close override; older releases use the deprecated
        // call with the same zero enter and keep exit animations.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, R.anim.keep)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, R.anim.keep)
        }
    }

    fun markWelcomeShown() {
        // The core-ktx edit applies the change asynchronously by default, and finish runs right
        // after.
        slopesSettings.sharedPreferences.edit {
            putBoolean("pref_has_shown_welcome", true)
        }
        finish()
    }
}
