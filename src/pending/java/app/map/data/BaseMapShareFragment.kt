package app.map.data

import android.os.Bundle
import android.view.View
import app.resort2.ShareState
import app.share.ui.ShareCardBaseFragment
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState

abstract class BaseMapShareFragment(contentLayoutId: Int) : ShareCardBaseFragment(contentLayoutId) {

  lateinit var mapHost: DataSourceHolder

  /** The app settings, which DI hands every map share card. */
  lateinit var slopesSettings: app.deeplink.AppPreferences

  val mapViewModel: MapShareViewModel by fragmentViewModel()

  /**
   * Subclasses return false to never request a snapshot.
   */
  open fun isSnapshotEnabled(): Boolean = true

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    shareViewModel.requestWithDelivery(ShareState::activities) { activities -> mapViewModel.setActivities(activities) }
  }

  override fun invalidate() {
    withState(shareViewModel) {
      // A snapshot is requested only once actions are present and the map host is available.
      // mapHost must be assigned before this runs, or lateinit access throws.
      if (it.actions != null && isSnapshotEnabled() && !mapHost.isNotAvailable) mapViewModel.getSnapshot()
    }
    withState(mapViewModel, shareViewModel) { mapState, shareState -> updateStyleJson(mapState, shareState) }
  }
}
