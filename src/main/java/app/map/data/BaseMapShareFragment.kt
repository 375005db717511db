/*
 * Feeds a share card's state into its map view model. After the view is created, each change to
 * the share activities is passed to mapViewModel. Each invalidate asks for a snapshot when share
 * actions exist, snapshots are enabled and the map host is available, then seeds snapshot info
 * from the loaded original style.
 */
package app.map.data

import android.os.Bundle
import android.view.View
import app.resort2.ShareState
import app.share.ui.ShareCardBaseFragment
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.mapbox.maps.Size
import org.json.JSONObject

abstract class BaseMapShareFragment(contentLayoutId: Int) : ShareCardBaseFragment(contentLayoutId) {

  lateinit var mapHost: DataSourceHolder

  /** The app settings, which DI hands every map share card. */
  lateinit var slopesSettings: app.deeplink.AppPreferences

  val mapViewModel: MapShareViewModel by fragmentViewModel()

  open fun isSnapshotEnabled(): Boolean = true

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    shareViewModel.onEach(ShareState::activities) { activities -> mapViewModel.setActivities(activities) }
  }

  override fun invalidate() {
    withState(shareViewModel) {
      // All three conditions must hold, and subclasses can turn snapshots off by overriding
      // isSnapshotEnabled.
      if (it.actions != null && isSnapshotEnabled() && !mapHost.isNotAvailable) mapViewModel.getSnapshot()
    }
    withState(mapViewModel, shareViewModel) { mapState, shareState -> updateStyleJson(mapState, shareState) }
  }

  /** Once the map's original style has loaded, the snapshot is drawn with it at the share image's size (1080 x 1920). */
  @Suppress("UNUSED_PARAMETER")
  private fun updateStyleJson(mapState: MapShareState, shareState: ShareState) {
    val style = mapState.originalStyleJson() ?: return
    // Set only once, so later invalidate passes keep the existing snapshot info.
    if (mapState.snapshotInfo == null) {
      mapViewModel.setSnapshotInfo(SnapshotInfo(JSONObject(style), Size(1080f, 1920f), resources.displayMetrics.density) { it })
    }
  }
}
