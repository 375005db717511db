/*
 * Runs the profile-picture step of onboarding. There are three buttons: pick a picture, take one,
 * or skip. The two picture launchers are registered as fields, and results reach
 * OnboardingMeltaVioResultCallback with index 0 or 1. A cropped image from UCrop arrives in
 * onActivityResult and is uploaded through the fragment's view model. invalidate passes the
 * activity-wide state and this fragment's own state to OnboardingMeltaVioStateObserver.
 */
package com.zalmetix.slopes.ui.onboarding

import onboarding.OnboardingMeltaVioViewModelFactory
import app.activity.UserStore2
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.T
import app.ui.base.BaseFragment
import app.beacon.BeaconListener
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentOnboardingMeltaVioBinding
import com.zalmetix.slopes.ui.mapping.sheets.RadarCompassView
import com.yalantis.ucrop.UCrop
import common.SlopesSettings
import javax.inject.Inject
import app.onboarding.OnboardingMeltaVioClickListener
import onboarding.OnboardingNearbyFriendsLayoutListener
import app.onboarding.OnboardingMeltaVioResultCallback
import app.onboarding.OnboardingMeltaVioState
import app.onboarding.OnboardingMeltaVioStateObserver
import app.onboarding.OnboardingMeltaVioViewModel
import app.onboarding.OnboardingViewModel

class OnboardingMeltaVioFragment: BaseFragment(R.layout.fragment_onboarding_melta_vio) {
    internal val onboardingViewModel: OnboardingViewModel by activityViewModel()

    @Inject lateinit var vmFactory: OnboardingMeltaVioViewModelFactory

    internal val viewModel: OnboardingMeltaVioViewModel by fragmentViewModel()

    /**
     * These are registered in field initializers, that is, during construction. The Activity
     * Result API requires registration before the fragment is started.
     */
    val selectPictureLauncher = registerForActivityResult(T(5), OnboardingMeltaVioResultCallback(this, 0))
    val takePictureLauncher = registerForActivityResult(T(1), OnboardingMeltaVioResultCallback(this, 1))

    @Inject
    lateinit var slopesSettings: SlopesSettings
    @Inject lateinit var beaconListener: BeaconListener
    @Inject lateinit var analyticsHelper: UserStore2

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as FragmentOnboardingMeltaVioBinding?)?.let {
            // The radar compass uses the unit system stored in the user's settings.
            RadarCompassView.setMetricType(it.radarCompass, slopesSettings.metricType)
            // The margin is converted to pixels once here and handed to the layout listener, which
            // is attached to the compass.
            val portraitMargin = resources.getDimensionPixelSize(R.dimen.gutter_medium)
            it.radarCompass.addOnLayoutChangeListener(OnboardingNearbyFriendsLayoutListener(portraitMargin))

            it.buttonSelectPicture.setOnClickListener(OnboardingMeltaVioClickListener(this, 0))
            it.buttonTakePicture.setOnClickListener(OnboardingMeltaVioClickListener(this, 1))
            it.buttonShareLater.setOnClickListener(OnboardingMeltaVioClickListener(this, 2))
        }
    }

    /**
     * One observer class serves both states: index 1 for the activity-wide onboarding state and
     * index 2 for this step's own state.
     */
    override fun invalidate() {
        withState(onboardingViewModel, OnboardingMeltaVioStateObserver(this, 1))
        withState(viewModel, OnboardingMeltaVioStateObserver(this, 2))
    }

    override fun createBinding(view: View) = FragmentOnboardingMeltaVioBinding.bind(view)

    /**
     * Only a UCrop result with RESULT_OK is handled. Missing data, a detached fragment (null
     * context) or a missing output URI all end without an upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                context?.let {
                    data.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)?.let { finalUri ->
                        viewModel.uploadProfilePicture(finalUri, it)
                    }
                }
            }
        }
    }
}

// The picture step's buttons under the names this screen gives them.
private val FragmentOnboardingMeltaVioBinding.buttonSelectPicture get() = enableButton
private val FragmentOnboardingMeltaVioBinding.buttonTakePicture get() = inviteButton
private val FragmentOnboardingMeltaVioBinding.buttonShareLater get() = skipButton
