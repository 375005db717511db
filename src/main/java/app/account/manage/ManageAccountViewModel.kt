/*
 * Holds the profile editing screen's EditProfileState and keeps it in step with the user store. On
 * creation it makes sure a cache directory exists, subscribes to the store's mutex stream so each
 * emission passing the filter triggers a resync, and syncs once at once. Clearing deletes that
 * directory. updateProfile reads the current state and hands it to SaveProfileAction. The
 * companion factory builds the view model from an EditProfileFragment's providers, placing the
 * directory at "Avatar" under the activity cache.
 */
package app.account.manage

import app.activity.AccountFacade
import app.activity.UserStore
import app.activity.UserStore2
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.settings.StateReducer
import app.ui.callbacks.CallbackRouter
import com.zalmetix.slopes.ui.account.manage.EditProfileFragment
import java.io.File

class ManageAccountViewModel(
    initialState: EditProfileState,
    val cacheDirectory: File,
    val userStore: UserStore2,
    val accountFacade: AccountFacade,
) : BaseViewModel<EditProfileState>(initialState) {
    init {
        // Creates the directory and any parents if missing; the boolean result is ignored.
        cacheDirectory.mkdirs()
        disposeOnClear(
            (userStore as UserStore).mutex
                .filter(CallbackRouter(20, StateReducer(7)))
                .subscribe(CallbackRouter(21, AccountStateSync(this, 0))),
        )
        // Syncs now so the state matches the store before any emission arrives.
        dispatch(AccountStateSync(this, 1))
    }

    override fun onCleared() {
        super.onCleared()
        // Deletes the directory together with everything written into it.
        cacheDirectory.deleteRecursively()
    }

    fun updateProfile(
        firstName: String?,
        lastName: String?,
        email: String,
    ) {
        // caseId 0 makes SaveProfileAction inspect the current state to choose how the avatar is
        // handled.
        runWithState(SaveProfileAction(this, firstName, lastName, email, 0))
    }

    companion object ManageAccountFactory : MavericksViewModelFactory<ManageAccountViewModel, EditProfileState> {
        /** The log tag. */
        val tag: String = "ManageAccountViewModel"

        override fun create(
            viewModelContext: ViewModelContext,
            state: EditProfileState,
        ): ManageAccountViewModel {
            // Both casts assume creation from an EditProfileFragment; any other host throws
            // ClassCastException.
            val fragmentContext = viewModelContext as FragmentViewModelContext
            val factory =
                (fragmentContext.fragment as EditProfileFragment)
                    .vmFactory
            val cacheFile = File(fragmentContext.activity.cacheDir, "Avatar")
            val providers = factory.providers
            return ManageAccountViewModel(
                state,
                cacheFile,
                providers.userStoreProvider.get() as UserStore2,
                providers.accountFacadeProvider.get() as AccountFacade,
            )
        }
    }
}
