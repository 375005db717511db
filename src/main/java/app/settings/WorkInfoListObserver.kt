/*
 * Forwards each work-info list to the view model as a SetStateFunction, with code 11 for kind 0
 * and 10 for any other kind.
 */
package app.settings

import androidx.lifecycle.Observer
import app.resort.SetStateFunction

class WorkInfoListObserver(
  val viewModel: StravaSettingsViewModel,
  val kind: Int,
) : Observer<List<*>> {

  override fun onChanged(workInfos: List<*>) {
    when (kind) {
      0 -> {
        viewModel.l(SetStateFunction(workInfos, 11))
      }
      else -> {
        viewModel.l(SetStateFunction(workInfos, 10))
      }
    }
  }
}
