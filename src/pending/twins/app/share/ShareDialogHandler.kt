/*
 * Connects a ShareDialogFragment to its view model's flows, each collected with the given
 * lifecycle owner. Errors and share completions show as snackbars. State updates set button
 * visibility, the progress bar and the first button's margin. Emitted snapshots go to shareBitmap.
 * A state update that arrives while the binding is null is skipped.
 */
package app.share

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.sharecard.CardType
import com.zalmetix.slopes.R
import com.google.android.material.snackbar.Snackbar
import logging.Logger3

internal fun ShareDialogFragment.observeViewModel(lifecycleOwner: LifecycleOwner) {

  viewModel.error.collectWithLifecycle(lifecycleOwner) { error ->
    Logger3.instance.d(error, "Failed to decode selected image for transparent background")
    showSnackbar(R.string.report_content_error, Snackbar.LENGTH_SHORT, null)
  }
  viewModel.shareComplete.collectWithLifecycle(lifecycleOwner) { message ->
    showSnackbarMessage(this, message)
  }
  viewModel.state.collectWithLifecycle(lifecycleOwner) { state: ShareState ->
    val selectedCardType = state.selectedCardType
    val showThirdButton = state.instagramInstalled
    with(binding ?: return@collectWithLifecycle) {
      // Elvis binds tighter than >, so a null list counts as 0. For example, a FRIEND card with
      // two distinct entries shows the button, and one with a single entry hides it.
      thirdButton.isVisible =
        selectedCardType == CardType.FRIEND && state.source.versusStatTypes?.distinctByFriend()
          ?.size ?: 0 > 1
          || selectedCardType == CardType.TRANSPARENT_RUNS_LIFTS
      // Only Success hides the progress bar. Fail is just logged, and other results leave the bar
      // as it is.
      when (val result = viewModel.selectSubState(state)) {
        is Success -> this@observeViewModel.binding?.progressBar?.isVisible = false
        is Fail -> Logger3.instance.d(result.error, "Failed to generate share bitmap")
        else -> {}
      }

      fourthButton.isVisible = showThirdButton // Instagram button
      headerText.isVisible = showThirdButton

      // Adjust the first button's start margin depending on whether Instagram is available
      val layoutParams = firstButton.layoutParams as ViewGroup.MarginLayoutParams
      layoutParams.marginStart =
        resources.getDimensionPixelSize(if (showThirdButton) R.dimen.keyline_2 else R.dimen.keyline_1)
      firstButton.layoutParams = layoutParams
    }
  }
  viewModel.snapshot.collectWithLifecycle(lifecycleOwner) { bitmap ->
    shareBitmap(bitmap)
  }
}
