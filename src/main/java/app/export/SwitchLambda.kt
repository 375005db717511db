package app.export

import app.map2.MapController
import com.mapbox.maps.MapboxMap

/**
 * A numbered callback: kind 6 compares the compare screen's bottom run with the friend [target]
 * picked on it ([arg], given the screen's state); kind 7 puts the signed-in user [target] on the compare screen's
 * state (its own avatar); kind 9 is the activity editor's ([arg]) photo tap: the picker, or with a photo
 * shown its choose-or-remove sheet (`app.edit.showPhotoOptions`);
 * kind 26 hands the map view fragment's ready map to its map controller.
 */
class SwitchLambda(private val kind: Int, private val target: Any?, private val arg: Any?) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (kind) {
        6 -> app.dispatch2.compareWithFriend(p as app.dispatch2.CompareRunsState, target as app.db.Friend, arg as com.zalmetix.slopes.ui.logbook.compare.CompareRunsFragment)
        7 -> (p as app.dispatch2.CompareRunsState).copy(user = target as app.records.UserInfo)
        9 -> app.edit.showPhotoOptions(p as app.edit.EditActivityState, target as android.content.Context, arg as com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment)
        26 -> (target as MapController).onMapReady(arg as app.map.MapFragment, p as MapboxMap)
        else -> null
    }
}
