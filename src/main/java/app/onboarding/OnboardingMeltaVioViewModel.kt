/*
 * Drives the onboarding screen's state. It starts with the user built from the store and the
 * current pass status, and a subscription to user changes re-dispatches that user through
 * ActionHandler on each change. The Factory supplies an Avatar cache folder and the services from
 * the fragment's providers. Picture uploads and account updates run as flows on the IO dispatcher,
 * and their results are stored in avatarUpload and updateAccountResponse.
 */
package app.onboarding

import adapters.ConsumerAdapter
import android.content.Context
import android.net.Uri
import app.activity.AccountFacade
import app.activity.UserStore
import app.activity.UserStore2
import app.bridge2.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.feedback.PassStatusManager
import defaults.CredentialDefaults
import app.guide.TargetStateUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import com.zalmetix.slopes.ui.onboarding.OnboardingMeltaVioFragment
import observers.Subscription
import java.io.File

/**
 * The given state's user is replaced before the base class receives it, so the screen starts from
 * the stored user instead of the blank default.
 */
class OnboardingMeltaVioViewModel (
    initialState: OnboardingMeltaVioState,
    private val cacheDirectory: File,
    val userStore: UserStore2,
    val accessController: PassStatusManager,
    val accountFacade: AccountFacade
) : BaseViewModel<OnboardingMeltaVioState>(initialState.copy(
    user = (userStore as UserStore).toUiState(accessController.getPassStatus())
)) {
    companion object Factory :
        MavericksViewModelFactory<OnboardingMeltaVioViewModel, OnboardingMeltaVioState> {
        override fun create(viewModelContext: ViewModelContext, state: OnboardingMeltaVioState): OnboardingMeltaVioViewModel {
            // These casts need a fragment-backed context holding an OnboardingMeltaVioFragment;
            // any other context throws ClassCastException.
            val context = viewModelContext as FragmentViewModelContext
            val fragment = context.fragment as OnboardingMeltaVioFragment
            val cacheDirectory = File(context.activity.cacheDir, "Avatar")
            val providers = fragment.vmFactory.providers
            val userStore = providers.userStoreProvider.get()
            val accessController = providers.accessControllerProvider.get()
            val accountFacade = providers.accountFacadeProvider.get()
            return OnboardingMeltaVioViewModel(state, cacheDirectory, userStore, accessController, accountFacade)
        }

        override fun initialState(viewModelContext: ViewModelContext): OnboardingMeltaVioState? {
            // The super result is discarded, and returning null leaves the initial state to
            // Mavericks; the constructor then replaces that state's user.
            super.initialState(viewModelContext)
            return null
        }
    }

    init {
        // The folder is created up front so uploadProfilePicture can write avatar.jpg into it; an
        // existing folder is kept.
        cacheDirectory.mkdirs()
        val userStore = userStore as UserStore
        val userChanges = userStore.userChanges
        val subscription = Subscription(
            ConsumerAdapter(ActionHandler(this), 3),
            CredentialDefaults.errorHandler,
            CredentialDefaults.completeAction
        )
        userChanges.subscribe(subscription)
        disposeOnClear(subscription)
        val user = userStore.toUiState(accessController.getPassStatus())
        dispatch(TargetStateUpdater(user, 1))
    }

    /**
     * Copies the cropped picture at [uri] into the avatar folder and uploads it; the uploaded
     * avatar then goes to [saveProfile] with sharing left off. avatarUpload follows the upload.
     */
    fun uploadProfilePicture(uri: Uri, context: Context) {
        // The file name is fixed, so each upload overwrites the previous copy.
        val file = File(cacheDirectory, "avatar.jpg")
        execute(
            flow {
                // If the resolver gives no stream, nothing is copied and the upload still runs on
                // the file as it stands.
                context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
                saveProfile(accountFacade.uploadAvatar(file), false)
                // The file is emitted only after the copy, the upload and the saveProfile call
                // return; an exception before this point ends the flow with no file emitted.
                emit(file)
            }.flowOn(Dispatchers.IO)
        ) { state, upload -> state.copy(avatarUpload = upload) }
    }

    fun saveProfile(nickname: String, sharingEnabled: Boolean) {
        val userStore = userStore as UserStore
        // The account update runs on the IO dispatcher; its answer goes to updateAccountResponse.
        execute(
            flow {
                // A missing first name, last name or email is sent as an empty string; the fifth
                // argument is always false.
                emit(accountFacade.updateAccount(userStore.getFirstName() ?: "", userStore.getLastName() ?: "", userStore.getEmail() ?: "", nickname, false, sharingEnabled))
            }.flowOn(Dispatchers.IO)
        ) { state, response -> state.copy(updateAccountResponse = response) }
    }
}
