package com.zalmetix.slopes.ui.account.auth

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.account.auth.SetAvatarState
import app.account.auth.SetAvatarStateHandler
import com.airbnb.mvrx.Success
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentSetAvatarBinding
import java.io.File

/*
 * The avatar screen's views under the names SetAvatarFragment gives them. The binding keeps the
 * avatar and two buttons: the first is "change photo", the second the done button (enabled once
 * there is a picture); the toolbar it only checks for.
 */
internal val FragmentSetAvatarBinding.toolbar: MaterialToolbar get() = rootView.findViewById<MaterialToolbar>(R.id.toolbar)!!
internal val FragmentSetAvatarBinding.doneButton: MaterialButton get() = secondButton
internal val FragmentSetAvatarBinding.chooseNewPhotoButton: MaterialButton get() = firstButton
internal val FragmentSetAvatarBinding.choosePhotoButtonNoProfPic: ImageView get() = avatarBackgroundView

/** The picker's answer: the picked or taken picture becomes the avatar and goes up; a cancelled pick changes nothing. */
internal object SetAvatarFragmentHandler {
    fun onResult(fragment: SetAvatarFragment, result: Uri?) {
        val context = fragment.context ?: return
        if (result != null) {
            fragment.viewModel.setAvatar(context, result)
            // Once the state holds the picked file, SetAvatarStateHandler kind 0 uploads it and saves
            // its address on the account (run on the main thread: without a file it leaves the screen).
            fragment.viewModel.runWithState { state -> fragment.view?.post { SetAvatarStateHandler(fragment, 0)(state) } }
        }
    }
}

/** Shows the picked picture and enables the done button once there is one (or the initials are used). */
internal fun SetAvatarFragment.handleAuthState(state: SetAvatarState) {
    val binding = viewBinding as FragmentSetAvatarBinding? ?: return
    val file = (state.avatarBitmapFile as? Success<*>)?.invoke() as? File
    // Read through a stream the screen closes itself (BitmapFactory.decodeFile's own close fails under Robolectric on JDK 17).
    file?.let { f -> f.inputStream().use { BitmapFactory.decodeStream(it) } }?.let { binding.avatarBackgroundView.setImageBitmap(it) }
    binding.doneButton.isEnabled = state.useInitials || file != null
}
