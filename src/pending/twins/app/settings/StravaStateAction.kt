/*
 * Applies a Strava settings state to the settings fragment, with actionId choosing one of two
 * paths. Id 0 handles one-shot events carried by the state: it opens the authorization URL,
 * reports failures, and offers to import the latest activity, clearing the view model's events
 * after each handled event. Any other id decides whether Strava may be connected, refusing with a
 * dialog or passing a connect request to the view model.
 */
package app.settings

import librarymembers.*
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.integrations.StravaSettingsFragment

import app.activity2.Integration
import core.mediumDateFormat

import dialogs.StravaStubDialogAction

internal class StravaStateAction(
   private val fragment: StravaSettingsFragment, private val actionId: Int
) : (StravaSettingsState) -> Unit? {

   override fun invoke(state: StravaSettingsState): Unit? {

      return when (actionId) {
         0 -> with(fragment) {
            val result = state.authorizeUrl
            // When authorizeUrl is a C2.u0_2, its b is cast to String and parsed as the URL.
            if (result is C2.u0_2<*>) {
               viewModel.clearEvents()

               // Without a context nothing is opened, yet the events were already cleared above.
               context?.let {
                  // open in-app browser to allow user to enter their Strava credentials
                  val integration = Integration.STRAVA
                  val url = result.b as String
                  // The slug is stored before the launch attempt, so it is kept even if both
                  // launch paths fail.
                  slopesSettings.setPendingIntegration(
                     integration.slug
                  )
                  val uri = Uri.parse(url)
                  try {
                     val intentBuilder = F.d_2()
                     intentBuilder.c(2)
                     intentBuilder.a().a(it, uri)
                  } catch (e: ActivityNotFoundException) {
                     // Fallback when the builder's launch throws ActivityNotFoundException: a
                     // plain ACTION_VIEW intent for the same URI.
                     it.startActivity(Intent(Intent.ACTION_VIEW, uri))
                  }
               }
            } else if (result is C2.n<*>) {
               // A C2.n result is handled as a failure: its b is logged and then shown as the
               // error.
               he.d_2.a.d(result.b, "Failed to authorize Strava")
               showError(result.b)
               viewModel.clearEvents()
            }
            // Each event below is checked on its own, so a single state can trigger several of
            // them.
            state.authErrorMessage?.let {
               showMessage(0, it)
               viewModel.clearEvents()
            }
            // The dialog appears only when authSuccess is set and a latest activity exists; events
            // are cleared in both cases.
            if (state.authSuccess) {
               state.latestActivity?.let { activity ->

                  context?.let {
                     val title = G6.b_2(it, 0).setTitle(R.string.go_import_confirmation)
                     // The start instant is shown in the activity's own offset rather than the
                     // device's zone.
                     val d = mediumDateFormat.format(
                        activity.start.atZone(activity.timeZoneOffset)
                     )

                     // The message argument is the date, " - ", then location names joined by
                     // commas with no space, e.g. "date - A,B".
                     val confirmation = getString(
                        R.string.go_import_confirmation_message,
                        d + " - " + activity.locationNames.joinToString(",")
                     )
                     (title.y as v.d_2).f = confirmation
                     // The confirm button hands the fragment and activity to
                     // StravaStubDialogAction with id 17; cancel gets no listener.
                     title.C(
                        R.string.go_import_confirm,
                        StravaStubDialogAction(
                           17, fragment, activity
                        )
                     )
                     title.A(
                        R.string.cancel, null
                     )
                     title.f().show()
                  }
               }
               viewModel.clearEvents()
            }
            val disconnected = state.stravaDisconnectedResponse
            // A C2.n disconnect response shows its b as the error.
            if (disconnected is C2.n<*>) {
               fragment.showError(disconnected.b)
               fragment.viewModel.clearEvents()
            }
            val uploadResponse = state.activityStravaUploadResponse
            // An upload failure shows a fixed message resource, not the response's content.
            if (uploadResponse is C2.n<*>) {
               fragment.showMessageRes(R.string.settings_strava_import_popup_connect_error, 0)
               fragment.viewModel.clearEvents()
            }
            Unit
         }
         else -> {
            val localWork = state.countLocalCreateWork
            val remoteWork = state.countRemoteCreateWork
            // Sync is checked first, so a disabled sync is reported even while work is pending.
            if (!state.isSyncEnabled) {
               he.d_2.a.a(
                  "Strava. " + "Won't " + "enable - " + "sync " + "must " + "be " + "enabled"
               )

               // Dialogs need a context; the log line above is written either way.
               fragment.context?.let {
                  com.google.android.libraries.places.internal.a_2.x(
                     G6.b_2(it, 0)
                        .setTitle(R.string.settings_strava_connect_dialog_title)
                        .setMessage(R.string.strava_waiting_for_sync),
                     android.R.string.ok, null
                  )
                  Unit
               }
            } else if (localWork > 0 || remoteWork > 0) {
               // Any pending create work, e.g. local=0 and remote=2, blocks connecting, and both
               // counts are logged.
               he.d_2.a.a(
                  "Strava. Won't enable - activities syncing (local=$localWork, remote=$remoteWork)"
               )
               fragment.context?.let {
                  com.google.android.libraries.places.internal.a_2.x(
                     G6.b_2(it, 0)
                        .setTitle(R.string.settings_strava_connect_failure_dialog_title)
                        .setMessage(R.string.go_strava_activity_exists),
                     android.R.string.ok, null
                  )
                  Unit
               }
            } else {
               // Connecting proceeds only with sync on and both counts zero; connectStrava runs
               // later inside the lambda given to p, not at this point.
               val viewModel = fragment.viewModel
               viewModel.p(
                  Ac.j_2.a(Bc.e_2.w_2) {
                     viewModel.connectStrava()
                  },
                  SyncActionCreator(7)
               )
               Unit
            }
         }
      }
   }
}
