/*
 * Keeps the avatar screen's state: at creation it makes a cache folder, follows the user store's
 * updates until cleared, and applies two reducers, the second using the navigation arguments. A
 * picked image is copied into that folder and published as the avatar. The companion factory wires
 * everything from the hosting fragment.
 */
package app.account.auth

import androidx.navigation.NavArgsLazy
import librarymembers.*
import android.os.Bundle
import account.state.ListenerAdapter
import app.activity2.AccountFacade
import app.activity2.DefaultUserStore
import app.activity2.UserStore
import app.args.ArgsStateReducer
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.flow.suspend.setState
import com.zalmetix.slopes.ui.account.auth.SetAvatarFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateReducer2
import java.io.File

class AvatarViewModel(
    initialState: SetAvatarState,
    argsLazy: NavArgsLazy<SetAvatarFragmentArgs>,
    val cacheDirectory: File,
    val userStore: UserStore,
    val accountFacade: AccountFacade
) : BaseViewModel<SetAvatarState>(initialState) {
    init {
        // An already existing folder is left as it is.
        cacheDirectory.mkdirs()

        // Maps the user store's updates and feeds them to this view model until it is cleared
        val updates = (userStore as DefaultUserStore).updates
        val mapper = ListenerAdapter(SummaryStateReducer2(19), 17)
        val observer = Na.e_2(ListenerAdapter(AvatarViewModelCallback(this, 0), 18), La.c_2.e, La.c_2.c)
        try {
            updates.i(Qa.k_2(observer, mapper, 1))
        } catch (e: NullPointerException) {
            // Null pointer exceptions pass through unchanged, while every other throwable goes to
            // the wrapping call below and its result is thrown.
            throw e
        } catch (e: Throwable) {
            throw com.google.android.libraries.places.internal.a_2.d(
                e, e,
                "Actually not, but can't throw other exceptions due to RS", e
            )
        }
        disposeOnClear(observer)

        setState(AvatarViewModelCallback(this, 1))
        setState(ArgsStateReducer(argsLazy, 3))
    }

    /**
     * Copies the picked image into the avatar cache folder and shows it as the chosen avatar.
     */
    fun setAvatar(context: android.content.Context, uri: android.net.Uri) {
        // The fixed name means every new pick overwrites the previous avatar file.
        val file = File(cacheDirectory, "avatar.jpg")
        // If the resolver yields no stream, the call ends with the state untouched. Exceptions
        // from opening or copying reach the caller.
        val input = context.contentResolver.openInputStream(uri) ?: return
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        setState { copy(avatarBitmapFile = com.airbnb.mvrx.Success(file), useInitials = false) }
    }

    companion object : MavericksViewModelFactory<AvatarViewModel, SetAvatarState> {
        @Suppress("UNCHECKED_CAST")
        override fun create(viewModelContext: ViewModelContext, state: SetAvatarState): AvatarViewModel {
            // Both casts throw ClassCastException unless the view model is requested from a
            // SetAvatarFragment.
            val viewModelContext = viewModelContext as FragmentViewModelContext
            val frag = viewModelContext.fragment as SetAvatarFragment
            val vmFactory = frag.avatarPresenter
            // Arguments are read lazily through the fragment, and reading them throws
            // IllegalStateException if it has none.
            val args = NavArgsLazy(SetAvatarFragmentArgs::class, Thunk(frag, 0) as () -> Bundle)
            val activity = viewModelContext.activity
            val avatarCacheDir = File(activity.cacheDir, "Avatar")
            val providers = vmFactory.providers
            return AvatarViewModel(
                state,
                args,
                avatarCacheDir,
                providers.userStoreProvider.get(),
                providers.accountFacadeProvider.get()
            )
        }
    }
}
