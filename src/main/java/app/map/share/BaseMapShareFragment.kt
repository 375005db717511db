package app.map.share

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import app.share.ShareState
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
