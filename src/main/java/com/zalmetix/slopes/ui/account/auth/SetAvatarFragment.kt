/*
 * Lets the user choose or take a profile photo after registering, then ends the flow. Either photo
 * button opens a bottom sheet whose two choices start ImagePickerActivity through the result
 * launcher, with an extra that picks camera or gallery. A crop result that is OK and carries an
 * output URI is passed to viewModel.setAvatar with the context. The done button clears the back
 * stack down to the graph's start and opens the account screen. Each state change reaches
 * handleAuthState through invalidate.
 */
package com.zalmetix.slopes.ui.account.auth

import app.ui.base.BaseFragment
import base.BottomNavState
import base.BottomNavStateImpl
import auth.AvatarPresenter
import auth.SetAvatarViewModel
import bottomsheet.showButtonsBottomSheet
import app.dialogs.ButtonItem
import insets.applyBottomInsets
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentSetAvatarBinding
import com.yalantis.ucrop.UCrop
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.T
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import javax.inject.Inject

class SetAvatarFragment : BaseFragment(R.layout.fragment_set_avatar) {

    private val bindingHolder = BottomNavStateImpl(visible = false)

    @Inject
    internal lateinit var avatarPresenter: AvatarPresenter

    internal val viewModel: SetAvatarViewModel by fragmentViewModel()

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is started; every result goes to SetAvatarFragmentHandler.onResult with
     * this fragment.
     */
    private val imagePickerLauncher = registerForActivityResult(T<Uri?>(1)) { result ->
        SetAvatarFragmentHandler.onResult(this, result)
    }

    override val topInsetView: View?
        get() = (viewBinding as FragmentSetAvatarBinding?)?.toolbar

    override val bottomNavState: BottomNavState
        get() = bindingHolder

    override fun createBinding(view: View): ViewBinding = FragmentSetAvatarBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewBinding as FragmentSetAvatarBinding?)?.let { binding ->
            with(binding) {
                val doneButton = doneButton
                // The button shown with no profile picture and the one for a new photo open the
                // same source sheet.
                choosePhotoButtonNoProfPic.setOnClickListener {
                    showImageSourceDialog()
                }

                chooseNewPhotoButton.setOnClickListener {
                    showImageSourceDialog()
                }

                applyBottomInsets(doneButton)
                doneButton.setOnClickListener {
                    findNavController().popBackStack(findNavController().graph.findStartDestination().id, true)
                    // That empties this graph's back stack (its start is the Record screen): the flow
                    // ends on the account screen it began on, as the picker's answer ends it.
                    findNavController().navigate(R.id.action_global_account)
                }
            }
        }
    }

    override fun invalidate() {
        withState(viewModel) { state ->
            handleAuthState(state)
        }
    }

    fun showImageSourceDialog() {
        context?.let {
            // Each ButtonItem pairs a label with the action run on tap; both launch the same
            // activity, and only the camera extra differs, false for the gallery and true for the
            // camera.
            showButtonsBottomSheet(
                it,
                ButtonItem(getString(R.string.gallery), {
                    imagePickerLauncher.launch(Intent(context, ImagePickerActivity::class.java).apply {
                        putExtra(ImagePickerActivity.EXTRA_LAUNCH_IN_CAMERA, false)
                    })
                }),
                ButtonItem(getString(R.string.avatar_take_a_photo), {
                    imagePickerLauncher.launch(Intent(context, ImagePickerActivity::class.java).apply {
                        putExtra(ImagePickerActivity.EXTRA_LAUNCH_IN_CAMERA, true)
                    })
                })
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three checks must pass, so a cancelled crop, another request code or a missing
        // intent leaves the avatar as it was.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            // Read once into a local because a detached fragment has a null context; both the
            // context and the cropped URI must be present before the view model gets them.
            val context = context
            val uri = data.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)
            if (context != null && uri != null) {
                viewModel.setAvatar(context, uri)
            }
        }
    }
}
