package dispatch

import librarymembers.*
import Ze.d_2
import activity.AccountStore
import app.activity.FriendStore
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.u_2
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.logbook.compare.CompareRunsViewModel
import com.zalmetix.slopes.vo.ActivityResponse
import convert.toOnlineFriend
import app.db.Action
import app.db.Lift
import beacon.DebugConfig
import app.download.DownloadHelper
import app.edit.OnlineFriendSelection
import app.edit.SelectFriendsState
import app.edit.SelectFriendsViewModel
import app.guide.FlagStateUpdater
import app.highlights2.HighlightsManager
import java.io.File
import java.time.Instant
import java.time.ZoneOffset
import kotlin.jvm.internal.Ref
import logging.DebugLog
import onboarding.Navigate
import app.onboarding.OnboardingState
import app.onboarding.OnboardingViewModel
import app.onboarding.SeasonPassEffectLauncher
import app.sync.FriendLocationData

/** Builds the timeline summary of the compared runs from their actions and the distinct lifts of the compared activities. */
internal suspend fun collectLiftRecords(
    actions: ArrayList<Action>,
    activity: ActivityResponse?,
    friendData: FriendLocationData,
    vm: CompareRunsViewModel
) = run {
    val lifts = java.util.ArrayList<Lift>()
    for (id in vm.runIds) {
        lifts.addAll(vm.liftQueries.selectLiftsById(id).c())
    }
    // The same lift can be returned for several run ids; only its first occurrence is kept.
    val liftEntries = lifts.distinctBy { it.id }
    // Earliest start and latest end of the actions, else the activity's own times, else now
    val runSdkTimes = actions.map { it.start }
    // With no actions the range falls back to the activity's times. With no activity either, start
    // and end are two separate readings of the clock.
    val startTime: Instant = runSdkTimes.minWithOrNull { a, b -> a.compareTo(b) } ?: activity?.start ?: Instant.now()
    val runEndTimes = actions.map { it.end }
    val endTime: Instant = runEndTimes.maxWithOrNull { a, b -> a.compareTo(b) } ?: activity?.end ?: Instant.now()
    // Without an activity, the summary uses UTC and a bottom altitude of 0.0.
    val zoneOffset: ZoneOffset = activity?.timeZoneOffset ?: ZoneOffset.UTC
    val bottomAltitude: Double = activity?.bottomAltitude ?: 0.0

    vm.timelineDataSource.buildSummary(
        startTime,
        endTime,
        zoneOffset,
        bottomAltitude,
        actions,
        liftEntries,
        friendData.locations
    )
}

/** Builds the map track of the compared runs together with the actions of the compared activities. */
private suspend fun collectRunTracks(
    vm: CompareRunsViewModel,
    runs: ArrayList<Action>,
    location: LocationCoordinate2D,
    friendData: FriendLocationData
) = run {
    val runTrackDao = vm.actionQueries
    val runIds = vm.runIds
    val actions = java.util.ArrayList<Action>()
    for (id in runIds) {
        val query = runTrackDao.selectById(id)
        actions.addAll(query.c())
    }
    vm.mapDataSource.buildTrack(runs, location, friendData.locations, actions)
}

/** Maps the friends of the view model's account to selectable entries, marking the ones already selected. */
private suspend fun mapFriendsToSelection(
    friendStore: FriendStore,
    accountStore: AccountStore,
    viewModel: SelectFriendsViewModel,
    state: SelectFriendsState
): List<OnlineFriendSelection> {
    val account = accountStore.getAccount(viewModel.accountId)
    val friends = friendStore.friendsOf(account)
    return friends.map { f ->
        val of = f.toOnlineFriend()
        // Friends whose id is not in the state start unselected; selected ids that match no friend
        // are ignored.
        val selected = state.selectedIds.contains(f.id)
        OnlineFriendSelection(
            friend = of,
            isSelected = selected
        )
    }
}

/** Stores the latest value and passes it on only while the flag is true, otherwise returns the fallback. */
suspend fun resolveFlag(
    value: Any?,
    latest: Ref.ObjectRef<Any?>,
    flag: Ref.ObjectRef<Any?>,
    fallback: Any?
): Any? {
    latest.element = value
    // Any flag value other than Boolean true, including null, yields the fallback, but the latest
    // value is stored either way.
    return if (flag.element != true) fallback else value
}

/** Tells whether any activity was recorded between [start] and [end]; [source] names the recordings in the log. */
suspend fun hasRecordings(highlightsManager: HighlightsManager, start: Instant, end: Instant, source: String): Boolean {
    val count: Long = highlightsManager.activityQueries.countBetween(start, end).d()
    // Only the empty case is logged.
    if (count <= 0L) {
        d_2.a.f("Has $source recordings? false -> activity count is $count")
        return false
    }
    return true
}

/** Open a downloaded file via FileProvider with a chooser intent. */
private fun openDownloadedFile(context: Context, fileName: String, uri: Uri, mimeType: String) {
    // Shown before opening is tried, so it appears even when no app can open the file.
    Toast.makeText(context, "$fileName downloaded to Downloads", Toast.LENGTH_LONG).show()
    try {
        // From Android Q on, content URIs are handed over as they are; anything else is taken as a
        // file path and wrapped in a FileProvider URI under this authority. A URI with no path
        // ends the call silently after the toast.
        val attachmentsUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri.scheme == "content") {
            uri
        } else {
            val file = File(uri.path ?: return)
            FileProvider.getUriForFile(context, context.packageName + ".hs.beacon.attachmentsProvider", file)
        }
        val displayName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri.scheme == "content") {
            DownloadHelper.queryDisplayName(context.contentResolver, uri)
                ?: uri.lastPathSegment
                ?: "file"
        } else {
            uri.lastPathSegment ?: "file"
        }
        DebugLog.debug("DownloadHandler", "Attempting to open file: $displayName, MIME type: $mimeType")

        val viewIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(attachmentsUri, mimeType)
            // Lets the app picked in the chooser read the URI without holding storage permission
            // itself.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val chooserIntent = Intent.createChooser(viewIntent, "Open $displayName")
        // Required when the context is not an Activity, since starting an activity from such a
        // context without a new task throws.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooserIntent)
        DebugLog.debug("DownloadHandler", "File chooser displayed successfully")
    } catch (e: ActivityNotFoundException) {
        val errorMessage = "No app found to open this file type: $mimeType"
        // Logging stays off when the debug check itself fails
        val debugEnabled = try {
            DebugConfig.isEnabled()
        } catch (e1: Exception) {
            false
        }
        if (debugEnabled) {
            val log = d_2.a
            log.p("DownloadHandler")
            log.l(errorMessage)
        }
    } catch (e: Exception) {
        val debugEnabled = try {
            DebugConfig.isEnabled()
        } catch (e1: Exception) {
            false
        }
        if (debugEnabled) {
            val log = d_2.a
            log.p("DownloadHandler")
            log.d(e, "Failed to open file")
        }
    }
}

/**
 * Navigates and updates the state when nearby friends can be shown but location sharing is off or the user has no
 * initials; otherwise launches the season pass effect.
 */
fun showShareOrPaywall(state: OnboardingState, viewModel: OnboardingViewModel, owner: u_2, navigate: (Navigate) -> Unit) {
    // An unset sharing preference counts as off.
    if (state.canShowMeltaVio &&
        (!viewModel.slopesSettings.preferences.getBoolean("pref_share_location_during_recording", false) ||
            viewModel.userStore.getInitials() == null)
    ) {
        navigate(Navigate(2131362953))
        viewModel.update(FlagStateUpdater(13, false))
    } else {
        viewModel.launchEffect(
            SeasonPassEffectLauncher(owner, viewModel, navigate, 0)
        )
    }
}

/** Write a Bitmap to a MediaStore URI and clear its pending flag. */
private fun writePngToUri(contentResolver: ContentResolver, aUri: Uri, contentValues: ContentValues, bitmap: Bitmap): Uri {
    contentResolver.openOutputStream(aUri)?.use { os ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
    }
    // Cleared so that the update changes only IS_PENDING.
    contentValues.clear()
    // Resetting IS_PENDING to 0 makes the image visible to other apps.
    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
    contentResolver.update(aUri, contentValues, null, null)
    return aUri
}
