package librarymembers

import com.airbnb.mvrx.MavericksState

/** The view model's withState under its short name: runs [block] with the current state. */
fun <S : MavericksState> app.bridge2.ViewModel<S>.l(block: (S) -> Any?) = runWithState(block)
