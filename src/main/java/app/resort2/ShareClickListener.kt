/*
 * Handles taps on the share dialog's five buttons and picks the behaviour from the action number
 * the dialog gives each one. Every action except options reads the current view model state and
 * needs the card bitmap to be loaded; if it isn't, a not-ready snackbar is shown. The Instagram,
 * clipboard and share actions turn the bitmap into a content URI through the dialog's share
 * helper. They pass that URI to a ShareUriConsumer whose action picks the destination, and save
 * uses ShareActionHandler's save branch.
 */
package app.resort2

import android.graphics.Bitmap
import android.view.View
import app.callbacks.ShareErrorCallback
import app.resort.DispatchingLambda
import app.ui.base.BaseBottomSheetFragment
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R

class ShareClickListener(private val owner: ShareDialogFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The options button passes the state and the tapped view to a DispatchingLambda.
                withState(owner.viewModel, DispatchingLambda(owner, view))
            }

            1 -> {
                withState(owner.viewModel) { state ->
                    val result = owner.viewModel.selectState(state)
                    // Only a Success holds a bitmap, so loading or failed results go to the
                    // snackbar.
                    if (result is Success<Bitmap>) {
                        val payload = Pair(result(), state.selectedCardType)
                        val ctx = owner.context
                        // A detached fragment has no context, so the tap does nothing and shows no
                        // message.
                        if (ctx != null) {
                            // Consumer action 1 opens an Instagram story, and the error callback
                            // is tagged with the destination name.
                            owner.shareDirector.createShareUri(ctx, payload.first, owner.buildFileName(payload), ShareUriConsumer(owner, payload, 1), ShareErrorCallback(3, "instagram", owner))
                        }
                    } else {
                        (owner as BaseBottomSheetFragment<*>).showSnackbarRes(R.string.share_image_not_ready)
                    }
                }
            }

            2 -> {
                withState(owner.viewModel) { state ->
                    val result = owner.viewModel.selectState(state)
                    if (result is Success<Bitmap>) {
                        val payload = Pair(result(), state.selectedCardType)
                        val ctx = owner.context
                        if (ctx != null) {
                            // Consumer action 0 copies the URI to the clipboard.
                            owner.shareDirector.createShareUri(ctx, payload.first, owner.buildFileName(payload), ShareUriConsumer(owner, payload, 0), ShareErrorCallback(3, "clipboard", owner))
                        }
                    } else {
                        (owner as BaseBottomSheetFragment<*>).showSnackbarRes(R.string.share_image_not_ready)
                    }
                }
            }

            3 -> {
                // Branch 3 of the handler writes the pair to a PNG file.
                val saveAction = ShareActionHandler(owner, 3)
                withState(owner.viewModel) { state ->
                    val result = owner.viewModel.selectState(state)
                    if (result is Success<Bitmap>) {
                        saveAction.invoke(Pair(result(), state.selectedCardType))
                    } else {
                        (owner as BaseBottomSheetFragment<*>).showSnackbarRes(R.string.share_image_not_ready)
                    }
                }
            }

            else -> {
                // Action 4, the share button, lands here, as does any other unknown number.
                withState(owner.viewModel) { state ->
                    val result = owner.viewModel.selectState(state)
                    if (result is Success<Bitmap>) {
                        val payload = Pair(result(), state.selectedCardType)
                        val ctx = owner.context
                        if (ctx != null) {
                            // Consumer action 2 has no branch of its own there, so it falls to the
                            // generic share flow.
                            owner.shareDirector.createShareUri(ctx, payload.first, owner.buildFileName(payload), ShareUriConsumer(owner, payload, 2), ShareErrorCallback(3, "share", owner))
                        }
                    } else {
                        (owner as BaseBottomSheetFragment<*>).showSnackbarRes(R.string.share_image_not_ready)
                    }
                }
            }
        }
    }
}
