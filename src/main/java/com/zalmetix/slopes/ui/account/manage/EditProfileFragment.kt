/*
 * Lets the user edit their name and email and change their avatar, mirroring the view model state
 * into the form. invalidate runs on every state change: it refills the three text fields only when
 * their values change, navigates away once a save succeeds, reports a refused save and reloads the
 * avatar through Glide. A cropped image comes back through onActivityResult and goes to
 * saveAvatar. The email-suggestion callbacks save the pending editProfileAttempt again with either
 * the suggested or the original email, so they do nothing until a save has been attempted.
 */
package com.zalmetix.slopes.ui.account.manage

import account.EmailSuggestionHandler
import account.TripActionCallback
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.T
import androidx.viewbinding.ViewBinding
import account.ui.EditProfileViewModel
import app.activity.DetailedError
import drawables.ImageRequestOptions
import app.ui.base.BaseFragment
import app.ui.base.StateHolder
import app.ui.base.UiUtilsKt
import app.ui.base.withErrorDrawable
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.bumptech.glide.Glide
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentEditProfileBinding
import com.yalantis.ucrop.UCrop
import javax.inject.Inject
import manage.EditProfileViewModelFactory

class EditProfileFragment : BaseFragment(R.layout.fragment_edit_profile), TripActionCallback {

    @Inject
    internal lateinit var vmFactory: EditProfileViewModelFactory

    internal val viewModel: EditProfileViewModel by fragmentViewModel()

    private val stateHolder: StateHolder = StateHolder(false)

    override val bottomNavState: UiUtilsKt
        get() = stateHolder

    /**
     * Registered while the fragment is being constructed, since AndroidX requires
     * registerForActivityResult to be called before the fragment is created.
     * EditProfileMenuHandler receives the result.
     */
    internal val imagePickerLauncher = registerForActivityResult(T(1), EditProfileMenuHandler(this))

    /**
     * Observes this fragment's lifecycle from onCreate and reports email errors when a save is
     * refused.
     */
    private val backPressedCallback = EmailSuggestionHandler()

    /**
     * The three values last written into the form, in first name, last name, email order. Null
     * means nothing has been written into the current view yet.
     */
    private var renderedFields: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(backPressedCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view shows the fields again.
        renderedFields = null
        (binding as FragmentEditProfileBinding?)?.toolbar?.apply {
            inflateMenu(R.menu.edit_profile_menu)
            setOnMenuItemClickListener(EditProfileMenuHandler(this@EditProfileFragment))
        }
        (binding as FragmentEditProfileBinding?)?.apply {
            // One click listener class serves both views, told apart by the number: 0 for the
            // avatar image and 1 for the button.
            imageView.setOnClickListener(EditProfileClickListener(this@EditProfileFragment, 0))
            button.setOnClickListener(EditProfileClickListener(this@EditProfileFragment, 1))
        }
    }

    override fun invalidate() {
        // Runs on every state change. The fields are rewritten only when their values change, from
        // editProfileAttempt, and without an attempt from the stored profile that the view model copied into the state.
        withState(viewModel) { state ->
            (binding as FragmentEditProfileBinding?)?.apply {
                // Example: with no attempt and a stored firstName of Ann, fields[0] is Ann. A
                // value missing from both sources gives an empty string rather than null.
                val fields = listOf(
                    state.editProfileAttempt?.firstName ?: state.firstName ?: "",
                    state.editProfileAttempt?.lastName ?: state.lastName ?: "",
                    state.editProfileAttempt?.email ?: state.email ?: ""
                )
                // Skipping setText when only something else changed, such as the avatar, keeps
                // whatever the user has typed from being overwritten.
                if (fields != renderedFields) {
                    renderedFields = fields
                    firstEditText.setText(fields[0])
                    secondEditText.setText(fields[1])
                    thirdEditText.setText(fields[2])
                }

                if (state.updateAccountResponse is Success) {
                    safeNavigate { EditProfileFragmentDirections.actionEditProfileComplete() }
                }
                // A refused save is told once (as the other render of this screen does): an
                // email error through the email handler, any other as a message.
                (state.updateAccountResponse as? Fail)?.let { response ->
                    val attempt = state.editProfileAttempt
                    if (response.error is DetailedError && attempt != null) backPressedCallback.showEmailError(context, response.error as DetailedError, true, attempt.email)
                    else showErrorMessage(response.error)
                    // Resetting the response to Uninitialized is what stops the same failure from
                    // being reported again on the next invalidate.
                    viewModel.dispatch { it.copy(updateAccountResponse = Uninitialized) }
                }
            }
            loadAvatar(state.avatarUrl, state.initials)
        }
    }

    /**
     * Returns early when the fragment has no context and does nothing without a binding. A failed
     * load shows the drawable that withErrorDrawable builds from the second argument. invalidate
     * fills that argument with the initials, and null becomes an empty string.
     */
    fun loadAvatar(avatar: String?, userId: String?) {
        val context = context ?: return
        (binding as FragmentEditProfileBinding?)?.let { binding ->
            val request = Glide.with(context)
                .load(avatar)
                .circleCrop()
            request.withErrorDrawable(ImageRequestOptions(userId.orEmpty())).into(binding.imageView)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful crop that carries result data is handled. A missing output Uri also
        // ends the method without saving.
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val context = context ?: return
                val resultUri: Uri = UCrop.getOutput(data) ?: return
                viewModel.saveAvatar(context, resultUri)
            }
        }
    }

    override fun createBinding(view: View): ViewBinding {
        return FragmentEditProfileBinding.bind(view)
    }

    override fun dismiss() {
        viewModel.dismissEmailSuggestion()
    }

    override fun onResult(throwable: DetailedError) {
        showErrorMessage(throwable)
    }

    override val topInsetView: View?
        get() = (binding as FragmentEditProfileBinding?)?.scrollContainer

    /**
     * Saves the pending attempt again with the suggested email in place of the typed one. Without
     * an attempt nothing happens.
     */
    override fun onConfirm(emailSuggestion: String) {
        withState(viewModel) { state ->
            val editProfileAttempt = state.editProfileAttempt
            if (editProfileAttempt != null) {
                viewModel.saveProfile(
                    editProfileAttempt.firstName,
                    editProfileAttempt.lastName,
                    emailSuggestion
                )
            }
        }
    }

    /**
     * Counterpart of onConfirm that keeps the originally typed email.
     */
    override fun onSelect(originalEmail: String) {
        withState(viewModel) { state ->
            val editProfileAttempt = state.editProfileAttempt
            if (editProfileAttempt != null) {
                viewModel.saveProfile(
                    editProfileAttempt.firstName,
                    editProfileAttempt.lastName,
                    originalEmail
                )
            }
        }
    }
}

/** The scroll view the binding checks for without keeping a field. */
private val FragmentEditProfileBinding.scrollContainer: View? get() = root.findViewById(R.id.scrollMessageText)
