/*
 * Runs one step of the guide home screen's view model, chosen by the integer case, with arg as
 * that step's input. Each branch casts arg to the type its case expects. It then either hands new
 * state to the view model through updater objects or starts work. Cases 0, 2 and 5 share one
 * pattern: when a refreshJob is present, i(null) is called on it, and a fresh job built around
 * RefreshCoroutine replaces it. Case 4 chains to case 5 through FunctionAdapter, so a finished
 * load of popular resorts also restarts the refresh.
 */
package app.guide
import app.activity.AccountEvent
import app.activity.UserStoreImpl
import app.common.FunctionAdapter
import com.zalmetix.slopes.db.Resort
import app.format.ResortFormatter
import app.tracking.ResortTracker
import app.tracking.TrackingEvent
import app.tracking.TrackingStatus

// The rest of ViewModelAction: kinds 0, 1, 2, 3, 4, 5, 6, 7, which no file in the tree constructs. Each goes back into the
// `when` of ViewModelAction.kt once a caller needs it and its names compile.
private fun ViewModelAction.rest(p1: Any?): Any? {
    // Any case outside 0 through 7 falls to the else branch and throws IllegalArgumentException
    // naming the case.
    return when (case) {
            0 -> {
                // A cast like this throws ClassCastException if the caller pairs the case with an
                // arg of another type.
                val event = arg as TrackingEvent
                val companion = GuideHomeViewModel.companion
                val resort = (viewModel.resortSource as ResortTracker).currentResort()
                viewModel.l(StateUpdater(resort, 0))
                // Restart the refresh only if one was already running
                viewModel.refreshJob?.let {
                    it.i(null)
                    viewModel.refreshJob = app.startup.B_2.x(viewModel.g(), null, null, RefreshCoroutine(viewModel, null, 1), 3)
                }
            }

            1 -> {
                val status = arg as TrackingStatus
                val companion = GuideHomeViewModel.companion
                viewModel.l(SourceStateUpdater(status, 0))
            }

            2 -> {
                val list = arg as List<*>
                val companion = GuideHomeViewModel.companion
                viewModel.l(ListStateUpdater(list, 0))
                when {
                    // An empty list sends case 4 through m. Case 4 then finds the empty loaded
                    // list and starts loading popular resorts.
                    list.isEmpty() -> viewModel.m(ViewModelAction(viewModel, 4))
                }
                viewModel.refreshJob?.let {
                    it.i(null)
                    viewModel.refreshJob = app.startup.B_2.x(viewModel.g(), null, null, RefreshCoroutine(viewModel, null, 1), 3)
                }
            }

            3 -> {
                val event = arg as AccountEvent
                val companion = GuideHomeViewModel.companion
                viewModel.refreshRecents()
                viewModel.refreshCollections()
            }

            4 -> {
                val state = arg as GuideState
                val companion = GuideHomeViewModel.companion
                val resorts = state.popularResorts
                // Load when nothing was loaded yet or the loaded list is empty
                if (resorts is M2.i0_2 || resorts is M2.h0_2<*> && (resorts.c as List<*>).isEmpty()) {
                    val dispatcher = app.startup.M_2.a
                    val source = o1.a_2.n(td.e_2.t, LoadCoroutine(viewModel, null, 0))
                    // Case 5 runs when the load delivers its list, wrapped as kind 6 of
                    // FunctionAdapter.
                    val onLoaded = ViewModelAction(viewModel, 5)
                    val adapter = FunctionAdapter(6, onLoaded)
                    viewModel.q(hb.e_2(source, adapter, 0), StateReducer(3))
                }
            }

            5 -> {
                val list = arg as List<*>
                val companion = GuideHomeViewModel.companion
                viewModel.refreshJob?.let {
                    it.i(null)
                    viewModel.refreshJob = app.startup.B_2.x(viewModel.g(), null, null, RefreshCoroutine(viewModel, null, 1), 3)
                }
            }

            6 -> {
                val state = arg as GuideState
                val companion = GuideHomeViewModel.companion
                // Flips the stored flag: a state with recents collapsed produces false, which is
                // both saved and pushed into state.
                val collapsed = !state.recentsCollapsed
                val sharedPreferences = viewModel.slopesSettings.sharedPreferences
                val editor = sharedPreferences.edit()
                editor.putBoolean("pref_library_recents_collapsed", collapsed)
                // apply writes the preference asynchronously, so the state update below does not
                // wait on disk.
                editor.apply()
                viewModel.l(FlagStateUpdater(3, collapsed))
            }

            7 -> {
                val event = arg as AccountEvent
                val companion = GuideHomeViewModel.companion
                val store = viewModel.userStore
                val access = viewModel.accessController.currentAccess()
                // The store must be a UserStoreImpl; any other implementation fails this cast.
                val result = (store as UserStoreImpl).load(access)
                viewModel.l(TargetStateUpdater(result, 0))
            }

        else -> throw IllegalArgumentException("ViewModelAction kind $case is not in the build")
    }
}

// The last branch of ViewModelAction (no caller in the tree builds it):
//            else -> return ResortFormatter.format(arg as Resort, viewModel.formatOptions)
