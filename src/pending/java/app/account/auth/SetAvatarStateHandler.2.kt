package app.account.auth

import librarymembers.*
import C2.n
import C2.t_2
import C2.u0_2
import android.content.res.ColorStateList
import app.avatar.ImageUrlModel
import app.deeplink.MainNavigator
import app.functions.FunctionAdapter
import app.imageloading.CircularUrlLoader
import com.bumptech.glide.Glide
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentSetAvatarBinding
import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryActions
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateReducer
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.D1_2
import java.io.File

// Parked the other kind of SetAvatarStateHandler (session 19, issue 9): it renders the state into
// the binding (ImageUrlModel, CircularUrlLoader, SummaryActions 17, rootLayout/avatarImage and the
// unpinned navigation id 2131361877 exist nowhere in the build); the built screen renders through
// handleAuthState. Verbatim, held under another name so it never clashes while it waits.
private class SetAvatarStateHandlerRest(
    private val fragment: SetAvatarFragment,
    private val kind: Int,
) : Function1<SetAvatarState, Unit?> {
    override fun invoke(state: SetAvatarState): Unit? = with(fragment) {
        when (kind) {
            else -> {
                // Names here follow position, not the field names: the seventh slot is
                // updateAccountResponse.
                val (_, _, initials, avatarBitmapResult, useInitials, avatarUpload, metricChangesSubmit) = state
                // Returns null when the binding is gone, for example after the view is destroyed,
                // and touches no views.
                val binding = imagePickerLauncher as FragmentSetAvatarBinding?
                if (binding != null) {
                    val root = binding.rootLayout
                    val button = binding.secondButton
                    val imageView = binding.avatarImage
                    // Clear the tint left by the default icon
                    imageView.imageTintList = null
                    // Initials
                    val avatarDrawable = ImageUrlModel(initials)
                    // Initials take priority over a picked file even when both exist.
                    if (useInitials) {
                        imageView.setImageDrawable(avatarDrawable)
                    } else if (avatarBitmapResult is u0_2<*>) { // Load the picked image file
                        val file = avatarBitmapResult.b as File
                        val bitmapRequest = Glide.with(root.context).load(file).circleCrop()
                        // The initials drawable shows until Glide finishes loading, and stays
                        // there if the load fails.
                        CircularUrlLoader.withPlaceholder(bitmapRequest, avatarDrawable).into(imageView)
                    } else { // Set to default
                        imageView.setImageResource(R.drawable.ic_person_black_24dp)
                        imageView.imageTintList = ColorStateList.valueOf(root.context.getColor(R.color.slopes_gray_900))
                    }
                    // Enable button now that we have an image
                    button.isEnabled = useInitials || avatarBitmapResult is u0_2<*>
                    // Show the loading or error state
                    when {
                        // A pending upload or account update wins over a failure, so the button
                        // shows progress first.
                        avatarUpload is t_2<*> || metricChangesSubmit is t_2<*> -> {
                            D1_2.C0(button, SummaryActions(17))
                        }
                        avatarUpload is n<*> || metricChangesSubmit is n<*> -> {
                            D1_2.X(button, R.string.default_action)
                        }
                    }
                    // A loaded account update ends the flow with the same navigation as the
                    // no-file path.
                    if (metricChangesSubmit is u0_2<*>) {
                        val current = viewModel.d() as SetAvatarState
                        (authNavigator as MainNavigator).handlePostSignInAction(current.postSignInAction)
                        A1_2.D(this, 2131361877)
                        if (current.returnToLogbook) {
                            (authNavigator as MainNavigator).showLogbook()
                        }
                    }
                    Unit
                } else {
                    null
                }
            }
        }
    }
}
