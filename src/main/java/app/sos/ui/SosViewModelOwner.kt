package app.sos.ui

/** A screen that hosts [SosViewModel]: Mavericks builds the view model through its factory. */
interface SosViewModelOwner {
    val sosViewModelFactory: SosViewModelFactory
}

/** Builds a [SosViewModel] from the state Mavericks starts it with. */
fun interface SosViewModelFactory {
    fun create(state: SosViewState): SosViewModel
}
