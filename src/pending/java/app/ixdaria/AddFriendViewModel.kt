package app.ixdaria

import app.activity2.FriendStore
import app.factory.CoroutineAsync
import app.flow.suspend.BaseViewModel
import app.flow.suspend.FragmentViewModelContext
import app.flow.suspend.ViewModelContext
import app.flow.suspend.ViewModelFactory
import com.zalmetix.slopes.api.FriendService
import errors.ErrorConverter
import kotlinx.coroutines.Dispatchers

class AddFriendViewModel (
    initialState: AddFriendState,
    private val friendService: FriendService,
    private val errorConverter: ErrorConverter,
    private val friendStore: FriendStore
    ): BaseViewModel<AddFriendState>(initialState){

    companion object : ViewModelFactory<AddFriendViewModel, AddFriendState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: AddFriendState
        ): AddFriendViewModel {
            // Reaches into the host fragment's injected component, so the fragment must have been
            // injected before the view model is created.
            val addFriendComponent = (viewModelContext as FragmentViewModelContext)
                .fragment<AddFriendDialogFragment>()
                .vmFactory
                .factory

            val friendService = addFriendComponent.friendService.get()
            val errorConverter = addFriendComponent.errorTranslator.get()
            val friendStore = addFriendComponent.friendStore.get()

            return AddFriendViewModel(
                state,
                friendService,
                errorConverter,
                friendStore
            )
        }
    }

    /**
     * The friend link is accepted as soon as the view model is created, without waiting for the
     * accept button. The call runs on the IO dispatcher, and its Async result (loading, success or
     * failure) is copied into acceptResponse, so the fragment sees each stage.
     */
    init {
        CoroutineAsync(Dispatchers.IO) {
            friendService.acceptFriendLink(initialState.url)
        }.execute {
            copy(acceptResponse = it)
        }
    }

}
