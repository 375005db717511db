// The rest of app.db.ActionHandler: kinds no file constructs (0-8, 13, 14, 18, 19, 20, 27, else; 15-17, 23, 24, 26 stand in ActionHandler.kt now). They lack PairArgHolder, TripSelectQuery, UserCollectionQuery, MapQuery.key, CommonUtils.parseGeometry, a Function1 form of StateSelector for setState, SetUtils, TypeDescriptor, EventRepository.userStore/CollectionMapper. (Built: 9-12 by UserMapFeatureQuery, 21 by app.data.convert.BaseHolder, 22 by the route crop's save, 25 by the feature edit sheet's save button, 28 by logbook.CreateManualActions.)
// Verbatim from the first commit; merge each back into the named function's `when`.
package app.db

/*
import com.zalmetix.slopes.vo.ActivityType
import app.library2.CollectionContentsState
import app.library2.CollectionContentsViewModel
import app.event.EventRepository
import app.library.LibraryItemState
import app.library.LibraryItemType
import app.library.LibraryItemViewModel
import app.library.StateSelector
import app.library.edit.FeatureEditState
import app.library.edit.ResortViewModel
import app.library.edit.SaveFeatureTask
import app.records.SportType
import app.garvatec.GarvaTecState
import app.garvatec.GarvaTecViewModel
import app.sets.SetUtils
import app.tasks.ViewModelTask
import app.types.TypeDescriptor
import app.util4.CommonUtils
import kotlinx.coroutines.launch

    // invoke: when (kind)
            0 -> {
                // The first and second values of the pair fill the two placeholders in that order,
                // and both must be Strings.
                with(payload as PairArgHolder) { (arg as SqlStatement).bindString(0, first as String); arg.bindString(1, second as String) }
                Unit
            }
            1 -> {
                // The one id is bound to both placeholders, so the statement compares two columns
                // or clauses against the same value.
                with(payload as TripSelectQuery) { (arg as SqlStatement).bindString(0, id); arg.bindString(1, id) }
                Unit
            }
            2 -> {
                with(payload as TripSelectQuery) { (arg as SqlStatement).bindString(0, id) }
                Unit
            }
            3 -> {
                with(payload as PairArgHolder) { (arg as SqlStatement).bindString(0, first as String); arg.bindString(1, second as String) }
                Unit
            }
            4 -> {
                with(payload as UserCollectionQuery) { (arg as SqlStatement).bindString(0, id) }
                Unit
            }
            5 -> {
                with(payload as UserCollectionQuery) { (arg as SqlStatement).bindString(0, id) }
                Unit
            }
            6 -> {
                with(payload as UserCollectionQuery) { (arg as SqlStatement).bindString(0, id) }
                Unit
            }
            7 -> {
                with(payload as UserCollectionQuery) { (arg as SqlStatement).bindString(0, id) }
                Unit
            }
            8 -> {
                with(payload as PairArgHolder) { (arg as SqlStatement).bindString(0, first as String); arg.bindString(1, second as String) }
                Unit
            }
            13 -> {
                with(payload as MapQuery) { (arg as SqlStatement).bindLong(0, key) }
                Unit
            }
            14 -> {
                val vm = this@ActionHandler.payload as LibraryItemViewModel
                val item = (arg as LibraryItemState).feature
                // A state with no feature loads no geometry, and nothing is reported.
                if (item != null) {
                    val geometry = CommonUtils.parseGeometry(item.geometry)
                    vm.loadGeometry(item, geometry)
                }
                Unit
            }
            18 -> {
                val vm = this@ActionHandler.payload as CollectionContentsViewModel
                val current = arg as CollectionContentsState
                // Taps while a save is running are ignored. An unchanged selection only changes
                // state and starts no save task.
                if (!current.saving) {
                    if (current.selection == current.initialSelection) {
                        vm.setState(StateSelector(11))
                    } else {
                        vm.setState(StateSelector(12))
                        vm.viewModelScope.launch(block = ViewModelTask(vm, current, null, 13))
                    }
                }
                Unit
            }
            19 -> {
                val section = this@ActionHandler.payload as LibraryItemType
                val current = arg as CollectionContentsState
                val collapsed = current.collapsed
                // This toggles the section: a collapsed one is expanded and an expanded one is
                // collapsed.
                val next = if (section in collapsed) SetUtils.withoutElement(section, collapsed) else SetUtils.withElement(section, collapsed)
                current.copy(collapsed = next)
            }
            20 -> {
                // The argument is ignored, and the captured descriptor is returned as is.
                this@ActionHandler.payload as TypeDescriptor
            }
            27 -> {
                val eventRepo = this@ActionHandler.payload as EventRepository
                // Events are deleted only when no user account is active.
                if (!eventRepo.userStore.hasActiveUserAccount()) {
                    val queries = eventRepo.database.eventQueries
                    queries.driver.execute(-185858791, "DELETE FROM event", null)
                    // It uses the same identifier as the delete, so queries reading event are
                    // refreshed.
                    queries.notifyQueries(-185858791, CollectionMapper(4))
                }
                Unit
            }
            else -> {
                val selected = this@ActionHandler.payload as ActivityType
                val current = arg as CreateManualState
                // A location is required only for SNOW_DOWNHILL, and picking another type clears
                // that requirement.
                val sport = selected.sport
            current.copy(
                equipment = selected.equipment,
                sport = sport,
                locationRequired = sport == SportType.SNOW_DOWNHILL,
            )
        }
*/
// Parked from ActionHandler: kind 21 (collects a transaction's table names), built only by app.data.convert.BaseHolder, whose transaction code is SQLDelight's own (the served TransacterImpl runs it).
//import app.sql.StatementBuilder
//            21 -> {
//                val params = this@ActionHandler.payload as StatementBuilder
//                // Each call appends one argument, so the call order sets the bind order.
//                params.arguments.add(arg as String)
//                Unit
//            }
