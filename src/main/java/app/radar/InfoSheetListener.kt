package app.radar

import android.view.View
import app.resort.model.MapFeature
import app.resort.model.MapSource
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.vo.OnlineFriend

/**
 * What the map's info sheets (trail, lift, gate, walkway, friend, compass) report to the screen
 * that shows them (RadarBaseView.listener; the search sheet hosts are listeners). Each call does
 * nothing unless the host overrides it, the way SearchSheetHost.onSearchOpened does.
 */
interface InfoSheetListener {
    /** The options button of a feature's sheet. */
    fun onFeatureOptionsClicked(view: View, resort: Resort, mapSource: MapSource, feature: MapFeature) {}

    /** The action button of a feature's sheet (amenity, gate, lift, walkway). */
    fun onFeatureClicked(view: View, resort: Resort, mapSource: MapSource, feature: MapFeature) {}

    /** The status label of a feature's sheet. */
    fun onFeatureStatusClick(view: View, resort: Resort, mapSource: MapSource, feature: MapFeature) {}

    /** The action button of a walkway's sheet. */
    fun onFeatureActionClicked(view: View, resort: Resort, mapSource: MapSource, feature: MapFeature) {}

    /** The menu button of a lift's sheet. */
    fun onFeatureMenuClick(view: View, resort: Resort, mapSource: MapSource, feature: MapFeature) {}

    /** The resort line of a sheet: open the resort [resortId]. */
    fun onResortClicked(resortId: String) {}

    /** Retry after the terrain of resort [resortId] failed to load (trail sheets). */
    fun onTerrainRetryClicked(resortId: String) {}

    /** Retry after the terrain of resort [resortId] failed to load (gate sheets). */
    fun onRetryTerrainClick(resortId: String) {}

    /** Retry after the data of resort [resortId] failed to load (lift sheets). */
    fun onRetryClick(resortId: String) {}

    /** The friend sheet's button for [friend]. */
    fun onFriendsClick(friend: OnlineFriend) {}

    /** The compass reports low accuracy. */
    fun onCompassAccuracyLow() {}
}
