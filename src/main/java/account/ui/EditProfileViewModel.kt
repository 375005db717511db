/*
 * Owns the profile editing state, keeps it matched to the user store and stages a picked avatar in
 * a private cache directory. Construction creates that directory, subscribes to filtered store
 * changes that copy the stored profile into the state, and also applies that copy once right away.
 * Clearing disposes the subscription and deletes the directory. A save reads the current state and
 * hands it to EditProfileSaveAction. The factory takes its dependencies from the hosting
 * fragment's providers.
 */
package account.ui

import com.zalmetix.slopes.ui.account.manage.EditProfileFragment
import app.settings.ListenerAdapter
import app.settings.StateLambda
import app.activity2.AccountFacade
import app.activity2.UserStore
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import android.content.Context
import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers

class EditProfileViewModel(
    initialState: EditProfileState,
    cacheDirectory: File,
    val userStore: UserStore,
    val accountFacade: AccountFacade
) : BaseViewModel<EditProfileState>(initialState) {
    val cacheDirectory: File
    init {
        // The directory must exist before saveAvatar writes into it.
        cacheDirectory.mkdirs()
        this.cacheDirectory = cacheDirectory

        val disposable = userStore.changes
            .filter(ListenerAdapter(StateLambda(3), 6))
            .subscribe(ListenerAdapter(ProfileStateMapper(this, 0), 7))
        // Ties the subscription to the view model's lifetime, so a cleared model gets no further
        // store updates.
        disposeOnClear(disposable)
        setState(ProfileStateMapper(this, 1) as EditProfileState.() -> EditProfileState)
    }
    override fun onCleared() {
        super.onCleared()
        // Removes the staged avatar file together with its directory.
        cacheDirectory.deleteRecursively()
    }

    fun saveProfile(
        firstName: String?,
        lastName: String?,
        email: String
    ) {
        withState(EditProfileSaveAction(this, firstName, lastName, email, 0))
    }

    /** Copies the chosen picture into the cache directory; a new picture cancels a pending removal. */
    fun saveAvatar(context: Context, uri: Uri) {
        suspend {
            // A fixed file name means each pick overwrites the previous copy instead of piling up
            // files.
            File(cacheDirectory, "avatar.jpg").also { file ->
                context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            }
        }.execute(Dispatchers.IO) { copy(avatarBitmapFile = it, avatarRemove = false) }
    }

    /** The email suggestion was dismissed: the held attempt is dropped. */
    fun dismissEmailSuggestion() = setState { copy(editProfileAttempt = null) }

    companion object Factory :
        MavericksViewModelFactory<EditProfileViewModel, EditProfileState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: EditProfileState
        ): EditProfileViewModel {
            // Both casts throw if the view model is requested outside an EditProfileFragment.
            val fragmentContext = viewModelContext as FragmentViewModelContext
            val fragment = fragmentContext.fragment as EditProfileFragment
            val fallbackDetector = fragment.vmFactory.providers
            val cacheDirectory = File(fragmentContext.activity.cacheDir, "Avatar")
            val userStore = fallbackDetector.userStoreProvider.get() as UserStore
            val accountFacade = fallbackDetector.accountFacadeProvider.get() as AccountFacade
            return EditProfileViewModel(
                state, cacheDirectory, userStore,
                accountFacade)
        }
    }
}
