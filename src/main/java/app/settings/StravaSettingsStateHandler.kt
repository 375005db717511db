/*
 * Turns Strava settings state into fragment UI in one of two modes, chosen by kind. Mode 0 opens
 * the authorize URL in the browser and shows errors from authorization, upload and disconnect.
 * After a successful authorization it also offers to import the latest activity. It calls
 * resetState after each case it handles. Any other kind is the enable check: it refuses with a
 * dialog while sync is off or create work is pending, and otherwise starts authorization on the IO
 * dispatcher.
 */
package app.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.activity.DeviceVendor
import app.activity.mediumDateFormatter
import app.dialogs.buildAlertDialog
import app.dispatch.AsyncStateReducer
import app.library.DialogClickListener
import com.zalmetix.slopes.R
import com.google.android.material.snackbar.Snackbar
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment
import kotlinx.coroutines.Dispatchers
import librarymembers.*

class StravaSettingsStateHandler(
  val fragment: StravaSettingsFragment,
  val kind: Int,
) : (StravaSettingsState) -> Unit? {

  override operator fun invoke(state: StravaSettingsState): Unit? {
    when (kind) {
      0 -> {
        val authorizeUrl = state.authorizeUrl
        // The URL is read from c and cast to String, so any other payload throws
        // ClassCastException.
        if (authorizeUrl is M2.h0_2<*>) {
          with(fragment) {
            // resetState runs before the context check, so it still happens when the fragment has
            // no context and nothing is opened.
            viewModel.resetState()
            context?.let {
              val integration = DeviceVendor.STRAVA
              val url = authorizeUrl.c as String
              // Remember which integration is being authorized before leaving the app
              stravaHelper.setPendingIntegrationSlug(integration.slug)
              val uri = Uri.parse(url)
              // If the F.d_2 launch throws ActivityNotFoundException, the same URI is opened with
              // a plain ACTION_VIEW intent instead.
              try {
                val tabBuilder = F.d_2()
                tabBuilder.c(2)
                tabBuilder.a().a(it, uri)
              } catch (e: ActivityNotFoundException) {
                it.startActivity(Intent(Intent.ACTION_VIEW, uri))
              }
            }
          }
        } else if (authorizeUrl is M2.k_2<*>) {
          val error = authorizeUrl.c
          Ze.d_2.a.d(error, "Failed to authorize Strava")
          fragment.showErrorMessage(error)
          fragment.viewModel.resetState()
        }
        // These checks are separate ifs, not else branches, so one state can produce several
        // messages and several resetState calls.
        state.authErrorMessage?.let {
          fragment.showSnackbar(Snackbar.LENGTH_LONG, it)
          fragment.viewModel.resetState()
        }
        // resetState runs on authSuccess even when there is no latest activity or no context, and
        // in that case no dialog appears.
        if (state.authSuccess) {
          state.latestActivity?.let { activity ->
            with(fragment) {
              context?.let {
                val builder = com.mapbox.common.b_2.c(it, 0, R.string.preferences_strava_confirm_import_title)
                // The start time is shown in the activity's own offset. For example, place names A
                // and B give a body built from "<date> - A,B".
                val date = mediumDateFormatter.format(activity.start.atZone(activity.timeZoneOffset))
                builder.params.message = getString(
                  R.string.preferences_strava_confirm_import_body,
                  date + " - " + activity.locationName.joinToString(",")
                )
                // Confirm passes the activity to DialogClickListener with code 25, while Skip gets
                // no listener.
                builder.y(
                  R.string.preferences_strava_confirm_import,
                  DialogClickListener(25, fragment, activity)
                )
                builder.w(R.string.preferences_strava_skip, null)
                builder.f().show()
              }
            }
          }

          fragment.viewModel.resetState()
        }

        state.activityStravaUploadResponse.let {
          if (it is M2.k_2<*>) {
            fragment.showErrorMessage(it.c)
            fragment.viewModel.resetState()
          }
        }

        state.stravaDisconnectedResponse.let {
          if (it is M2.k_2<*>) {
            fragment.showSnackbarResource(R.string.preferences_strava_disconnect_error, Snackbar.LENGTH_LONG)
            fragment.viewModel.resetState()
          }
        }

        return Unit
      }
      else -> {
        // The checks run in order, so sync being off takes priority over pending work. For
        // example, with sync on, local=0 and remote=2, the wait dialog is shown and nothing
        // starts.
        val countRemoteCreateWork = state.countRemoteCreateWork

        // The result is null when the fragment has no context in either refusal branch, and Unit
        // otherwise.
        return if (!state.isSyncEnabled) {
          Ze.d_2.a.a("Strava. Won't enable - sync must be enabled")
          fragment.context?.let {
            com.mapbox.common.b_2.y(
              it.buildAlertDialog(0, R.string.strava_unable_to_enable_sync_title, R.string.strava_sync_message),
              android.R.string.ok,
              null
            )
            Unit
          }
        } else if (state.countLocalCreateWork > 0 || countRemoteCreateWork > 0) {
          Ze.d_2.a.a(
            "Strava. Won't enable - activities syncing (local=" + state.countLocalCreateWork + ", remote=" +
                countRemoteCreateWork
          )
          fragment.context?.let {
            com.mapbox.common.b_2.y(
              it.buildAlertDialog(0, R.string.draft_remote_upload_title, R.string.strava_wait_activity_sync_msg),
              android.R.string.ok,
              null
            )
            Unit
          }
        } else {
          val viewModel = fragment.viewModel
          // Authorization only starts when both counts are zero: StravaSettingsCoroutine kind 0
          // runs on Dispatchers.IO, and its result goes to AsyncStateReducer(28).
          viewModel.q(
            o1.a_2.n(Dispatchers.IO) { StravaSettingsCoroutine(viewModel, 0).run() },
            AsyncStateReducer(28)
          )
          Unit
        }
      }
    }
  }
}
