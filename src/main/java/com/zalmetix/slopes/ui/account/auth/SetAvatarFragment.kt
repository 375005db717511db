package com.zalmetix.slopes.ui.account.auth

import app.ui.base.BaseFragment
import app.ui.base.ToolbarState
import app.ui.util.FocusUtils.showButtonsBottomSheet
import app.account.auth.AvatarViewModel as SetAvatarViewModel
import app.dialogs.ButtonItem
import base.HiddenState
import insets.applyBottomInsets
import auth.AvatarPresenter
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentSetAvatarBinding
import com.yalantis.ucrop.UCrop
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import com.google.android.material.appbar.MaterialToolbar
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import java.io.File
import javax.inject.Inject

/**
 * Avatar screen that picks an image from the gallery or the camera and sets it through the view
 * model.
 */
class SetAvatarFragment : BaseFragment(R.layout.fragment_set_avatar) {

    @Inject
    lateinit var vmFactory: AvatarPresenter

    internal val viewModel: SetAvatarViewModel by fragmentViewModel()

    /**
     * Registered as field initializers, because result launchers must be registered before the
     * fragment is started.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { setAvatar(it) }
    }

    /** The camera's preview bitmap is written to the cache and set from there. */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        val context = context ?: return@registerForActivityResult
        bitmap ?: return@registerForActivityResult
        val file = File(context.cacheDir, "avatar_camera.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        setAvatar(Uri.fromFile(file))
    }

    override val topInsetView: View?
        get() = view?.findViewById<MaterialToolbar>(R.id.toolbarView)

    override val bottomNavState: ToolbarState = HiddenState()

    override fun createBinding(view: View): ViewBinding = FragmentSetAvatarBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentSetAvatarBinding?)?.let { binding ->
            with(binding) {
                // Without a picture the file picker shows; once one is set, "change photo" does.
                filePickerButton.setOnClickListener { showImageSourceDialog() }
                changePhotoButton.setOnClickListener { showImageSourceDialog() }

                applyBottomInsets(filePickerButton)
                view.findViewById<MaterialToolbar>(R.id.toolbarView)?.setNavigationOnClickListener {
                    // Pops back to the graph's start destination with inclusive set to true, so
                    // the start destination is removed as well.
                    findNavController().popBackStack(findNavController().graph.findStartDestination().id, true)
                }
            }
        }
    }

    override fun invalidate() {
        withState(viewModel) { state ->
            val binding = binding as FragmentSetAvatarBinding? ?: return@withState
            val file = (state.avatarBitmapFile as? Success<File>)?.invoke()
            if (file != null) binding.avatar.setImageURI(Uri.fromFile(file))
            binding.filePickerButton.visibility = if (file == null) View.VISIBLE else View.GONE
            binding.changePhotoButton.visibility = if (file == null) View.GONE else View.VISIBLE
            (state.avatarUpload as? Fail<*>)?.let { showError(it.error) }
            (state.updateAccountResponse as? Fail<*>)?.let { showError(it.error) }
        }
    }

    fun showImageSourceDialog() {
        context?.let {
            showButtonsBottomSheet(
                it,
                ButtonItem(getString(R.string.gallery), { galleryLauncher.launch("image/*") }),
                ButtonItem(getString(R.string.avatar_take_a_photo), { cameraLauncher.launch(null) })
            )
        }
    }

    private fun setAvatar(uri: Uri) {
        context?.let { viewModel.setAvatar(it, uri) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful crop result carrying data is handled. Every other result is ignored.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            data.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)?.let { setAvatar(it) }
        }
    }
}

// The screen's views under the names it gives them.
private val FragmentSetAvatarBinding.avatar get() = avatarBackgroundView
private val FragmentSetAvatarBinding.changePhotoButton get() = firstButton
private val FragmentSetAvatarBinding.filePickerButton get() = secondButton
