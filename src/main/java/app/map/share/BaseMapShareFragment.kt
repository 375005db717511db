package app.map.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.view.doOnLayout
import app.share.ShareDialogFragment
import app.share.ShareState
import app.sharecard.CardType
import app.sharecard.ShareCardBaseFragment
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState

// Base class for share card fragments that render a map snapshot
abstract class BaseMapShareFragment(@LayoutRes contentLayoutId: Int) :
    ShareCardBaseFragment(contentLayoutId) {

    var mapDelegate: MapDelegate? = null

    open fun isSnapshotEnabled(): Boolean = true

    val mapViewModel: MapShareViewModel by fragmentViewModel()

    override fun invalidate() {
        // Clears the navigation flag right away so the next invalidate doesn't navigate a second
        // time.
        withState(shareViewModel) { state ->
            if (state.shouldNavigate) {
                state.onNavigated()
            }
        }

        withState(mapViewModel, shareViewModel) { mapState, shareState ->
            mapDelegate?.apply {
                // With snapshots disabled, map observation is stopped right away and the style is
                // left untouched.
                if (isSnapshotEnabled()) {
                    // Restyles only once per view model; hasTakenSnapshot is flipped by the same
                    // chain, so later passes fall through to disabling observation.
                    if (!mapState.hasTakenSnapshot) {
                        // Nothing is restyled until the original style JSON has loaded; the early
                        // return retries on a later invalidate.
                        updateMapStyleWithList(
                            setHasTakenSnapshot()
                                .updateMapStyle(
                                    shouldUpdate = false,
                                    styleJson = mapState.originalStyleJson()
                                        ?: return@apply,
                                    mapState = mapState,
                                )
                        )
                    } else {
                        mapDelegate?.disableObservation()
                    }
                } else {
                    mapDelegate?.disableObservation()
                }
            }
        }
        // No line sets mapDelegate (the card shows no map to snapshot), so the card itself is the
        // image: once its totals, resorts and images are in, it draws itself, after the pending
        // renders and laid out, into its own card type's image (another page may be the selected
        // one), which the sheet's buttons share. Checked after the pending renders too: a card's
        // own invalidate binds it after this one (the resorts card sets isReady there).
        mainHandler.post {
            withState(shareViewModel) { state ->
                if (state.runCount != null && state.resorts() != null && isReady && isImagesLoaded && state.copy(selectedCardType = cardType).available == null) {
                    cardView?.doOnLayout { card ->
                        val bitmap = Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        if (cardType != CardType.TRANSPARENT_RUNS_LIFTS) canvas.drawColor(Color.WHITE)
                        card.draw(canvas)
                        (parentFragment as ShareDialogFragment).onBitmapCaptured(bitmap, cardType)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Rebuilds the share actions every time the activity list changes.
        shareViewModel.apply {
            onEach(ShareState::activities) {
                mapViewModel.updateActions()
            }
        }
    }
}
