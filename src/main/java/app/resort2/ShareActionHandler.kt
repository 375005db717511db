/*
 * Runs one of five callbacks, chosen by the integer action given at construction, and each branch
 * casts the untyped argument to the type it expects. Branch 2 receives the view model state when
 * the dialog invalidates and updates the buttons, the loading indicator and the copy button
 * margin. Branch 3 saves a bitmap to an image file and uses branch 1 as that save's error
 * callback. The other branches show errors or hand a decoded bitmap to the dialog.
 */
package app.resort2

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import app.resort.DispatchingLambda
import app.share.ui.ShareCardType
import app.ui.base.BaseBottomSheetFragment
import com.airbnb.mvrx.Fail
import com.google.android.material.snackbar.Snackbar
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.R
import timber.log.Timber

class ShareActionHandler(private val owner: ShareDialogFragment, private val action: Int) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (action) {
            0 -> {
                // If the argument has the wrong type for the chosen action, a ClassCastException
                // is thrown here and in every other branch.
                val cause = obj as Throwable
                Timber.e(cause, "Failed to decode selected image for transparent background")
                (owner as BaseBottomSheetFragment<*>).showSnackbar(R.string.discussion_generic_error, Snackbar.LENGTH_SHORT, null)
            }

            1 -> {
                val message = obj as String
                (owner as BaseBottomSheetFragment<*>).showSnackbar(message)
            }

            2 -> {
                val state = obj as ShareState
                val cardType = state.selectedCardType
                val instagramInstalled = state.instagramInstalled
                // If no view is bound, this state update is dropped, not applied later.
                val binding = owner.binding ?: return
                // Options are offered for friend cards with several friends to pick from and for the transparent card
                val showOptions = (cardType == ShareCardType.FRIEND && (state.source.versusStatTypes?.getDistinctStats()?.size ?: 0) > 1) ||
                    cardType == ShareCardType.TRANSPARENT_RUNS_LIFTS

                // For example, a friend card with two distinct stats shows the button, while one
                // stat, or null stats counted as 0, hides it.
                binding.optionsButton.visibility = if (showOptions) View.VISIBLE else View.GONE

                val currentCardBitmap = owner.viewModel.selectState(state)
                // A failed bitmap is only logged, and a loading state leaves the indicator as it
                // is.
                when (currentCardBitmap) {
                    is Success -> owner.binding?.loadingIndicator?.visibility = View.GONE
                    is Fail -> {
                        Timber.e(currentCardBitmap.error, "Failed to generate share bitmap")
                    }
                    else -> Unit
                }

                binding.instagramButton.visibility = if (instagramInstalled) View.VISIBLE else View.GONE
                binding.instagramLabel.visibility = if (instagramInstalled) View.VISIBLE else View.GONE

                val copyButton = binding.copyButton
                val params = copyButton.layoutParams as ViewGroup.MarginLayoutParams
                // The copy button's start margin uses the focused width when the Instagram button
                // is shown and the minimized width when it is hidden.
                params.marginStart = (owner as BaseBottomSheetFragment<*>).resources.getDimensionPixelSize(if (instagramInstalled) R.dimen.share_pager_focused_width else R.dimen.share_pager_minimized_width)
                copyButton.layoutParams = params
            }

            3 -> {
                val payload = obj as Pair<Bitmap, ShareCardType>
                val (bitmap, type) = payload
                // Unlike the dialog's buildFileName, this name includes the .png extension.
                val filename = "Slopes ${owner.shareArgs.source.buildFileName(type)}.png"
                // If the save fails, a new handler in branch 1 shows the error text as a snackbar.
                owner.shareDirector.createImageFile(owner.context, bitmap, filename, DispatchingLambda(14, owner, payload), ShareActionHandler(owner, 1))
            }

            else -> {
                // Any action other than 0 to 3 lands here and stores the bitmap as the share
                // background.
                val bitmap = obj as Bitmap
                owner.setShareBitmap(bitmap)
            }
        }
    }
}
