/*
 * Keeps the manage-friends screen state. On creation it starts the friends request, subscribes to
 * filtered user-store changes that re-derive the location privacy flag, then seeds that flag and
 * the invite url from the user store. The companion builds it from the owning fragment's
 * providers.
 */
package app.account.manage

import kotlin.coroutines.EmptyCoroutineContext
import librarymembers.*
import M2.Y_2
import M2.k0_2
import app.activity.AccountFacade
import app.activity.BeaconSettings
import app.activity.UserStore
import app.activity.UserStore2
import app.requests.FriendsRequest
import app.settings.StateReducer
import app.ui.callbacks.CallbackRouter
import com.zalmetix.slopes.ui.account.manage.ManageFriendsFragment

@Suppress("UNCHECKED_CAST")
class ManageFriendsViewModel(
    initialState: ManageFriendsState,
    val userStore: UserStore2,
    val friendFacade: BeaconSettings,
    val accountFacade: AccountFacade,
) : M2.g<ManageFriendsState>(initialState) {

  init {
    // This is the same request that callback kind 0 issues to reload the friends.
    q(o1.a_2.n(EmptyCoroutineContext.t, FriendsRequest(this, null, 5)), DemService(5))
    val updates = (userStore as UserStore).changes
    val filter = CallbackRouter(24, StateReducer(9))
    // Each update that passes the filter runs callback kind 1, which recomputes
    // keepLocationPrivate through kind 3.
    val onUpdate = CallbackRouter(25, ManageFriendsCallback(this, 1))
    val observer = db.e_2(onUpdate, bb.c_2.e, bb.c_2.c)
    // Subscribes the filtered updates.
    updates.filter(filter).subscribe(observer)
    o(observer)
    // Kind 3 sets keepLocationPrivate to true unless the user is logged in and lacks
    // location_share_disabled. Kind 2 copies the invite url.
    l(ManageFriendsCallback(this, 3) as ManageFriendsState.() -> ManageFriendsState)
    l(ManageFriendsCallback(this, 2) as ManageFriendsState.() -> ManageFriendsState)
  }

  /** Runs [flow] into the state through [reducer] (flow.execute, for the screen's dialog handlers). */
  fun <T> execute(flow: kotlinx.coroutines.flow.Flow<T>, reducer: (ManageFriendsState, M2.b_2<T>) -> Any?) = M2.O_2.c(this, flow, reducer)

  companion object : Y_2<ManageFriendsViewModel, ManageFriendsState> {
    override fun create(
        viewModelContext: k0_2,
        state: ManageFriendsState,
    ): ManageFriendsViewModel {
      val owner = (viewModelContext as M2.n).d()
      // Providers are read in order: first the user store, second the friend facade, third the
      // account facade.
      val providers = (owner as ManageFriendsFragment).vmFactory.repository
      return ManageFriendsViewModel(
          state,
          providers.first.get() as UserStore2,
          providers.second.get() as BeaconSettings,
          providers.third.get() as AccountFacade
      )
    }
  }
}
