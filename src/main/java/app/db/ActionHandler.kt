/*
 * Runs one of several one-argument callbacks chosen by an integer kind: each kind casts the stored
 * payload and the argument to its own types, then binds a statement parameter, starts a save,
 * updates a map or sheet, or returns an updated copy of a state object. The state-returning kinds
 * build copies and leave their argument unchanged, so callers must use the returned value. Kinds
 * 22 and 25 check the state first and hand the save to a coroutine in the view model's scope.
 */
package app.db

import app.cancel.OneArgFunction
import logbook.CreateManualState
import app.sql.SqlStatement
import app.bridge2.MavericksAccess
import app.garvatec.GarvaTecState
import app.garvatec.GarvaTecViewModel
import app.tasks.ViewModelTask
import app.library.LibraryItemType
import app.library.StateSelector
import app.library.edit.FeatureEditState
import app.library.edit.ResortViewModel
import app.library.edit.SaveFeatureTask
import kotlinx.coroutines.launch
import app.library2.CollectionContentsState
import app.library.LabelColor
import app.library.MarkerIcon
import app.library.RouteCategory
import app.library.SortOrder
import app.map3.BaseMapEntry
import app.map3.MapController
import app.map3.MapInset
import app.map.MapSheetController
import com.zalmetix.slopes.ui.library.LibraryListFragment

/** Single-argument callbacks sharing one class; [kind] selects which body runs on [payload]. */
class ActionHandler(
    val kind: Int,
    val payload: Any?,
) : OneArgFunction {

    /**
     * Each kind expects a fixed payload type and argument type. A mismatch throws
     * ClassCastException; the kinds no file builds throw.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
            // Kinds 9 to 12 run the same body: the payload's id is bound at parameter index 0 and
            // the result is Unit.
            9 -> {
                with(payload as UserMapFeatureQuery) { (arg as SqlStatement).bindString(0, id) }
                Unit
            }
            10 -> {
                with(payload as UserMapFeatureQuery) { (arg as SqlStatement).bindString(0, id) }
                Unit
            }
            11 -> {
                with(payload as UserMapFeatureQuery) { (arg as SqlStatement).bindString(0, id) }
                Unit
            }
            12 -> {
                with(payload as UserMapFeatureQuery) { (arg as SqlStatement).bindString(0, id) }
                Unit
            }
            22 -> {
                val vm = this@ActionHandler.payload as GarvaTecViewModel
                val current = arg as GarvaTecState
                // Nothing happens while a save is running, after it has finished, or when the
                // state is not trimmed, so a repeated call cannot launch a second task.
                if (!current.saving && !current.saved && current.isTrimmed) {
                    // The state change is requested first; the task still receives the earlier
                    // snapshot in current, not the updated state.
                    MavericksAccess.setState(vm) { StateSelector(14).invoke(this) }
                    vm.viewModelScope.launch(block = ViewModelTask(vm, current, null, 15))
                }
                Unit
            }
            25 -> {
                val vm = this@ActionHandler.payload as ResortViewModel
                val current = arg as FeatureEditState
                val original = current.original
                val creating = current.isNew
                val draft = current.draft
                // A blank name, a save in progress or an existing savedId stops the save; a name
                // of three spaces counts as blank.
                if (!draft.name.isBlank() && !current.saving && current.savedId == null) {
                    vm.dispatch(StateSelector(18))
                    val name = draft.name.trim()
                    val notes = draft.notes.trim()
                    // Notes that are empty after trimming are saved as null rather than as an
                    // empty string.
                    val notesNorm = notes.ifEmpty { null }
                    val newColor = draft.color
                    // A new stored colour is derived only when creating or when the draft colour
                    // differs from the original; otherwise the stored value already in the state
                    // is reused.
                    val newColor_stored = if (creating || newColor != original.color) newColor.stored
                        else current.storedColor
                    val newIcon = draft.placeIcon
                    val r = draft.routeIcon
                    // The icon is recomputed if either draft icon differs from the original, but
                    // only the one matching the type is stored: PLACE uses the place icon, ROUTE
                    // the route icon, any other type null. Changing only the place icon of an
                    // existing route therefore still stores the route icon's value.
                    val newIcon_stored = if (creating || newIcon != original.placeIcon || r != original.routeIcon) when (current.type) { LibraryItemType.PLACE -> newIcon.stored; LibraryItemType.ROUTE -> r.stored; else -> null } else current.storedIcon
                    vm.viewModelScope.launch(
                        block = SaveFeatureTask(vm, name, notesNorm, newColor_stored, newIcon_stored, current, draft, null)
                    )
                }
                Unit
            }
            28 -> {
                val state = this@ActionHandler.payload as CreateManualState
                val current = arg as CreateManualState
                // A location is required only when resort selection is allowed; otherwise it
                // counts as provided.
                val locationProvided = !state.allowResortSelection || state.location != null
                val startDateTime = state.date
                val startTime = state.startTime
                val endTime = state.endTime
                val sport = state.sportType
                val equipment = state.equipmentType
                // The end time has to be after the start time.
                val canSave = startDateTime != null && startTime != null && endTime != null &&
                    sport != null && equipment != null &&
                    locationProvided && (
                        endTime.hour > startTime.hour ||
                            endTime.hour == startTime.hour &&
                            endTime.minute > startTime.minute
                    )
                // Only hour and minute are compared, so 9:30 to 9:45 passes while 9:30 to 9:30 or
                // 10:15 to 9:50 fails. The flag is computed from the payload state and written
                // onto a copy of the argument.
                current.copy(isValid = canSave)
            }
            15 -> {
                val fragment = this@ActionHandler.payload as LibraryListFragment
                val insets = arg as MapInset
                // With no MapController feature on the host nothing happens; a found feature that
                // is not a BaseMapEntry makes the cast throw.
                fragment.mapHost.findFeature(MapController::class.java)
                    ?.let { (it as BaseMapEntry).applyInset(insets) }
                Unit
            }

            16 -> {
                val sheet = this@ActionHandler.payload as MapSheetController
                val hidden = arg as Boolean
                sheet.setHidden(hidden)
                // The position is reported only when the sheet is shown.
                if (!hidden) sheet.notifyPosition()
                Unit
            }

            17 -> {
                val target = this@ActionHandler.payload as SortOrder
                val current = arg as CollectionContentsState
                // Choosing the active sort again flips the direction, so ascending becomes
                // descending; choosing another sort starts from that sort's default direction.
                val isAscending = if (target == current.sort) !current.ascending else target.defaultAscending
                current.copy(sort = target, ascending = isAscending)
            }

            // Kinds 23, 24 and 26 change only the draft and leave original intact, so kind 25 can
            // still tell which fields were edited.
            23 -> {
                val icon = this@ActionHandler.payload as RouteCategory
                val current = arg as FeatureEditState
                current.copy(draft = current.draft.copy(routeIcon = icon))
            }

            24 -> {
                val icon = this@ActionHandler.payload as MarkerIcon
                val current = arg as FeatureEditState
                current.copy(draft = current.draft.copy(placeIcon = icon))
            }

            26 -> {
                val color = this@ActionHandler.payload as LabelColor
                val current = arg as FeatureEditState
                current.copy(draft = current.draft.copy(color = color))
            }

            else -> throw IllegalArgumentException("ActionHandler has no kind $kind")
    }
}
