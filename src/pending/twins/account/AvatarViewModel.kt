/*
 * Keeps the signed-in user and the cancel option in the avatar screen's state. On creation it
 * makes sure a cache folder exists and follows user updates from the store until the view model is
 * cleared. It then fills the state with the store's current user and the screen's allowCancel
 * argument.
 */
package account

import app.activity.AccountFacade
import app.activity.UserStore
import app.activity.UserStore2
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.lambda.Lazy
import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment
import java.io.File

class AvatarViewModel(
    initialState: SetAvatarState,
    argsLazy: Lazy<SetAvatarFragmentArgs>,
    val cacheDirectory: File,
    val userStore: UserStore,
    val accountFacade: AccountFacade
) : BaseViewModel<SetAvatarState>(initialState) {
    init {
        cacheDirectory.mkdirs()
        // The store must be a UserStore2, otherwise this cast throws.
        val subscription = (userStore as UserStore2).userUpdates
            .map { it.user }
            .subscribe { user ->
                setState {
                    copy(user = user)
                }
            }
        disposeOnClear(subscription)
        // Fills in the current user right away instead of waiting for the next update.
        setState { copy(user = userStore.user) }
        setState { copy(allowCancel = argsLazy.value.allowCancel) }
    }

    companion object Factory : MavericksViewModelFactory<AvatarViewModel, SetAvatarState> {
        override fun create(viewModelContext: ViewModelContext, state: SetAvatarState): AvatarViewModel {
            (viewModelContext as FragmentViewModelContext).run {
                val fragment = fragment as SetAvatarFragment
                val vmFactory = fragment.vmFactory
                val argsLazy = Lazy(SetAvatarFragmentArgs::class) { fragment.args }
                // The folder sits under the app's cache directory, and init creates it if it does
                // not exist.
                val cacheDirectory = File(context.cacheDir, "Avatar")
                val source = vmFactory.source
                return AvatarViewModel(state, argsLazy, cacheDirectory, source.userStore.get(), source.accountFacade.get())
            }
        }
    }
}
