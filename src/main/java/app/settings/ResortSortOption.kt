package app.settings

import androidx.navigation.NavArgsLazy
import app.records.ActivityStub

/**
 * The Strava screen's load of the latest activity: kind 0 keeps the loaded activity, kind 1 is the
 * failed load (no activity yet). Either way a screen opened right after connecting
 * (args.didConnect) reports the connection, offering to upload the activity when there is one.
 */
class ResortSortOption(
  private val viewModel: StravaSettingsViewModel,
  private val argsLazy: NavArgsLazy<StravaSettingsFragmentArgs>,
  private val kind: Int,
) : (Any?) -> Any? {
  override fun invoke(value: Any?): Any? {
    val didConnect = argsLazy.value.didConnect
    when (kind) {
      0 -> viewModel.l { copy(latestActivity = value as ActivityStub, authSuccess = didConnect) }
      else -> viewModel.l { copy(authSuccess = didConnect) }
    }
    return Unit
  }
}
