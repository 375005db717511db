package app.ixdaria

import app.flow.suspend.BaseViewModel
import app.flow.suspend.FragmentViewModelContext
import app.flow.suspend.ViewModelContext
import app.flow.suspend.ViewModelFactory
import app.ui.ShareUtils

class QrCodeViewModel(
    initialState: QrCodeState,
    val shareDirector: ShareUtils
) : BaseViewModel<QrCodeState>(initialState) {

    companion object : ViewModelFactory<QrCodeViewModel, QrCodeState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: QrCodeState
        ): QrCodeViewModel {
            // Only works when the view model belongs to a QrCodeDialogFragment; any other context
            // makes the cast throw.
            val vmFactory = (viewModelContext as FragmentViewModelContext)
                .fragment<QrCodeDialogFragment>()
                .vmFactory
            // The share director is fetched from the injected provider each time a view model is
            // created.
            val shareDirector = vmFactory.factory.shareDirector.get()
            return QrCodeViewModel(
                state,
                shareDirector
            )
        }
    }
}
