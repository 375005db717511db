/*
 * Decides how a profile save proceeds from the avatar's condition in the current state. Variant 0
 * reads the state and chooses one of three paths: a pending removal, a freshly picked picture
 * file, or the existing avatar URL. The picked-file path uploads the file on the io dispatcher and
 * lets a new variant-1 instance finish the save once the URL arrives. Each path ends by giving
 * runWithState an ActionHandler built with variant 2.
 */
package account.ui

import librarymembers.*
import app.account.CoroutineTask
import dispatch.DispatcherProvider
import app.factory.CoroutineAsync
import app.premium.ActionHandler
import rx.MappedFlow
import app.settings.GarminSettingsReducer
import app.settings.ListenerAdapter
import com.airbnb.mvrx.Success
import java.io.File

// Variant 0 saves the profile from the current state; variant 1 continues with the uploaded avatar URL.
class EditProfileSaveAction(
    val viewModel: EditProfileViewModel,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val variant: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (variant) {
            0 -> {
                val state = arg as EditProfileState
                // Removal is checked before any picked file. It sends a null URL with the flag set
                // to true, so a loaded file is ignored here.
                if (state.avatarRemove) {
                    viewModel.runWithState(ActionHandler(viewModel, firstName, lastName, email, null, true, 2))
                } else {
                    val avatarBitmapFile = state.avatarBitmapFile
                    // Only a finished load counts. Uninitialized, Loading or Fail fall through and
                    // keep state.avatarUrl.
                    if (avatarBitmapFile is Success<*>) {
                        val file = avatarBitmapFile() as File
                        // Upload the new avatar first, then save the profile with its URL.
                        val upload = CoroutineAsync.launchSingle(DispatcherProvider.io, CoroutineTask(viewModel, file, null, 13))
                        val onUploaded = ListenerAdapter(EditProfileSaveAction(viewModel, firstName, lastName, email, 1), 5)
                        viewModel.execute(MappedFlow(upload, onUploaded, 1), GarminSettingsReducer(11))
                    } else {
                        viewModel.runWithState(
                            ActionHandler(viewModel, firstName, lastName, email, state.avatarUrl, false, 2))
                    }
                }
            }
            else -> {
                // Any variant other than 0 lands here, and the argument must be a String or null.
                val avatarUrl = arg as String?
                viewModel.runWithState(ActionHandler(viewModel, firstName, lastName, email, avatarUrl, false, 2))
            }
        }
    }
}
