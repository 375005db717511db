package account.state

import app.deeplink.MainNavigator
import app.deeplink.ResortNavAction
import app.offline.OfflineMapManager
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment

/**
 * Menu actions for an offline map entry of [OfflineMapsSettingsFragment]:
 * case 0 removes the offline map, any other case opens the resort.
 */
class OfflineMapsLambda(
  val fragment: OfflineMapsSettingsFragment,
  val resortId: String,
  val caseIndex: Int
) : () -> Unit {
  /**
   * The menu builds case 1 for "update" and case 0 for "delete".
   */
  override fun invoke() {
    when(this.caseIndex) {
      0 -> {
        (fragment.offlineMapManager() as OfflineMapManager).removeOfflineMap(resortId)
      }
      else -> {
        val navigator = fragment.navigator()
        // Navigates to the resort with an empty second argument and the flag false.
        val action = ResortNavAction(resortId, "", null, null, false)
        (navigator as MainNavigator).navigate(2131362824, action, 2131363086)
      }
    }
  }
}
