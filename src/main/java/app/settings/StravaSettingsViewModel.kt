/*
 * Owns the Strava settings state and feeds it from several sources at construction. These are
 * user-store changes, local and remote create-work LiveData from the sync manager, the latest
 * stored activity loaded on the IO dispatcher, and an error message from the navigation arguments.
 * The work observers are registered with observeForever and removed in h before super.h runs. The
 * companion builds the view model from the providers of the hosting fragment's vmFactory and from
 * its arguments.
 */
package app.settings

import androidx.navigation.NavArgsLazy
import librarymembers.*
import app.account.SlopesStateHandler
import app.activity.AccountFacade
import app.activity.ActivityFacade
import app.activity.UserStore2
import app.deeplink.ActivityLoadCoroutine
import app.net.call.ErrorConverter
import app.sync.SyncManager
import app.ui.callbacks.CallbackRouter
import com.zalmetix.slopes.api.ActivityService
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment
import kotlinx.coroutines.Dispatchers

class StravaSettingsViewModel(
  initialState: StravaSettingsState,
  argsLazy: NavArgsLazy<StravaSettingsFragmentArgs>,
  activityFacade: ActivityFacade,
  val syncManager: SyncManager,
  val userStore: UserStore2,
  val accountFacade: AccountFacade,
  val activityService: ActivityService,
  val errorConverter: ErrorConverter
) : M2.g<StravaSettingsState>(initialState) {

  /**
   * These are kept as fields because h must pass these exact instances to removeObserver, since
   * observeForever ties them to no lifecycle.
   */
  val localWorkObserver = WorkInfoListObserver(this, 0)
  val remoteWorkObserver = WorkInfoListObserver(this, 1)

  init {
    val userChanges = userStore.changes
    val userObserver = db.e_2(
      CallbackRouter(12, StravaSettingsStateUpdater(this, 1)),
      bb.c_2.e,
      bb.c_2.c
    )
    userChanges.g(userObserver)
    o(userObserver)

    // Reads the user-store flags into state right away instead of waiting for a change on
    // userChanges.
    l(StravaSettingsStateUpdater(this, 0))

    syncManager.remoteCreateWork.observeForever(remoteWorkObserver)
    syncManager.localCreateWorkInfo.observeForever(localWorkObserver)

    val latestActivity = o1.a_2.n(Dispatchers.IO, ActivityLoadCoroutine(activityFacade, null, 4))
    val latestActivityObserver = db.d_2(
      1,
      CallbackRouter(13, ResortSortOption(this, argsLazy, 0)),
      CallbackRouter(14, ResortSortOption(this, argsLazy, 1))
    )
    latestActivity.b(latestActivityObserver)
    o(latestActivityObserver)

    // argsLazy.value calls fragment.requireArguments(), which throws if the fragment has no
    // arguments; a non-null errorMessage is applied through SlopesStateHandler(25, args).
    val args = argsLazy.value
    if (args.errorMessage != null) {
      l(SlopesStateHandler(25, args))
    }
  }

  override fun h() {
    syncManager.localCreateWorkInfo.removeObserver(localWorkObserver)
    syncManager.remoteCreateWork.removeObserver(remoteWorkObserver)
    super.h()
  }

  /** Runs [flow] into the state through [reducer] (flow.execute, for the screen's dialog handlers). */
  fun <T> execute(flow: kotlinx.coroutines.flow.Flow<T>, reducer: (StravaSettingsState, M2.b_2<T>) -> Any?) = M2.O_2.c(this, flow, reducer)

  fun resetState() {
    l(StateReducer(3))
  }

  companion object : M2.Y_2<StravaSettingsViewModel, StravaSettingsState> {

    override fun create(
      viewModelContext: M2.k0_2,
      state: StravaSettingsState
    ): StravaSettingsViewModel {
      // Both casts assume the host is a StravaSettingsFragment, and any other host throws
      // ClassCastException.
      val fragment = (viewModelContext as M2.n).d() as StravaSettingsFragment
      val factory = fragment.vmFactory
      // The arguments are parsed lazily from the fragment's bundle through
      // StravaSettingsFragmentArgs.fromBundle.
      val argsLazy = NavArgsLazy(StravaSettingsFragmentArgs::class) { fragment.requireArguments() }
      val providers = factory.providers

      return StravaSettingsViewModel(
        state,
        argsLazy,
        providers.activityFacade.get(),
        providers.syncManager.get(),
        providers.userStore.get(),
        providers.accountFacade.get(),
        providers.activityService.get(),
        providers.errorConverter.get()
      )
    }
  }
}
