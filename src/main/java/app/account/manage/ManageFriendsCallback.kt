package app.account.manage

import kotlin.coroutines.EmptyCoroutineContext
import librarymembers.*
import app.activity.AccountEvent
import app.activity.UserStore
import app.requests.FriendsRequest
import com.zalmetix.slopes.vo.FriendsResponse

/**
 * Callbacks of [ManageFriendsViewModel], chosen by [kind]:
 * 0 reloads the friends, 1 and any other unlisted kind refresh the location privacy flag,
 * 2 and 3 are state reducers for the invite url and the location privacy flag.
 */
@Suppress("UNCHECKED_CAST")
class ManageFriendsCallback(
    private val viewModel: ManageFriendsViewModel,
    private val kind: Int,
) : (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    return when (kind) {
      0 -> {
        // The cast throws unless a FriendsResponse is passed; kind 0 queues the same
        // FriendsRequest as the view model's init.
        val response = p1 as FriendsResponse
        with(viewModel) {
          q(o1.a_2.n(EmptyCoroutineContext.t, FriendsRequest(this, null, 5)), DemService(5))
        }
        Unit
      }
      1 -> {
        val event = p1 as AccountEvent
        // The event only triggers reducer kind 3, so the flag follows the store.
        viewModel.l(ManageFriendsCallback(viewModel, 3) as ManageFriendsState.() -> ManageFriendsState)
        Unit
      }
      2 -> {
        val state = p1 as ManageFriendsState
        state.copy(
            addMeAsFriendUrl = (viewModel.userStore as UserStore).getInviteUrl()
        )
      }
      3 -> {
        val state = p1 as ManageFriendsState
        val userStore = viewModel.userStore as UserStore
        state.copy(
            keepLocationPrivate = !(userStore.isLoggedIn() &&
                userStore.accountMetadata?.flags?.contains("location_share_disabled") != true)
        )
      }
      else -> {
        // Kinds outside 0 to 3 expect a Throwable, and any other argument throws here.
        val error = p1 as Throwable
        viewModel.l(ManageFriendsCallback(viewModel, 3) as ManageFriendsState.() -> ManageFriendsState)
        Unit
      }
    }
  }
}
