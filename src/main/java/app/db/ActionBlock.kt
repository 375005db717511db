package app.db

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.library.BottomSheetController
import app.library.KindLookup
import app.library.LibraryItemState
import app.library.LibraryItemType
import app.library.LibraryMenuActions
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Shared callback whose behaviour is selected by [id]: query parameter binding,
 * library and logbook actions, and GPX export.
 */
class ActionBlock(val id: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {
  /**
   * Picks a behaviour by id. first and second are fixed when the block is built and p1 is passed
   * on each call. If the id does not match the argument types, the cast throws ClassCastException.
   * The other ids (query bindings, the manual logbook entry, the GPX export branch among them) have
   * no branch here and throw.
   */
  override fun invoke(p1: Any?): Any? {
    return when (id) {
      23 -> {
        val controller = first as BottomSheetController
        val view = second as View
        val state = p1 as LibraryItemState
        val feature = state.feature
        // No menu is shown when the item has no feature.
        if (feature != null) {
          val type = feature.type
          val isPlace = KindLookup.findByRaw(type) == LibraryItemType.PLACE
          val isRoute = KindLookup.findByRaw(type) == LibraryItemType.ROUTE
          var coordinate: LocationCoordinate2D? = null
          // The coordinate is set only when both the centre latitude and longitude are present.
          // Otherwise null reaches LibraryMenuActions.
          val centerLat = feature.center_lat
          if (centerLat != null) {
            val centerLong = feature.center_long
            if (centerLong != null) {
              coordinate = LocationCoordinate2D(centerLat, centerLong)
            }
          }
          val popup = PopupMenu(view.context, view, Gravity.NO_GRAVITY)
          val menu = popup.menu
          menu.add(0, 6, 0, R.string.library_item_export)
          // Item order shifts by one for each optional item shown before it
          val order: Int
          // Item id 1 appears only for a place with a coordinate, and it pushes every later item
          // down by one. For such a place the orders run 0,1,2,3,4, then id 8 at 5, id 7 at 6 and
          // id 5 at 7. For a route they run 0,1,2,3, then id 9 at 4, id 7 at 5 and id 5 at 6.
          if (isPlace && coordinate != null) {
            menu.add(0, 1, 1, R.string.copy_coordinate)
            order = 2
          } else {
            order = 1
          }
          menu.add(1, 2, order, R.string.library_item_collections)
          // The label of item 3 depends on whether the feature is currently hidden.
          menu.add(1, 3, order + 1, if (feature.hidden) R.string.library_item_unhide else R.string.library_item_hide)
          menu.add(1, 4, order + 2, R.string.library_item_duplicate)
          var nextOrder = order + 3
          if (isRoute) {
            menu.add(1, 9, nextOrder, R.string.library_crop_route)
            nextOrder = order + 4
          }
          if (isPlace) {
            menu.add(1, 8, nextOrder, R.string.library_item_move)
            nextOrder++
          }
          menu.add(1, 7, nextOrder, R.string.library_item_edit)
          menu.add(2, 5, nextOrder + 1, R.string.action_delete)
          com.google.android.gms.internal.measurement.F1_2.K(menu)
          // The listener receives the feature and coordinate as they were when the menu opened.
          popup.setOnMenuItemClickListener(LibraryMenuActions(controller, view, feature, coordinate, 0))
          popup.show()
        }
        Unit
      }
      8 -> {
        val value = first as Long?
        val text = second as String?
        val statement = p1 as SqlPreparedStatement
        // Both values are nullable. A null binds SQL NULL rather than failing.
        statement.bindLong(0, value)
        statement.bindString(1, text)
        Unit
      }

      else -> throw IllegalArgumentException("ActionBlock has no id $id")
    }
  }
}
