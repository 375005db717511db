// The rest of app.activity.TaskAction: kinds no file constructs (0, 1, 2, 3). (Built: kind 4, the else branch, by app.deeplink.ConnectDialogClickListener's three-argument form.)
// Kind 1's job stands built as app.offline.OfflineMapsManager.enqueueDownload (its ViewHost has no workManager); kinds 0, 2, 3
// lack NotificationRepository, app.record.MapViewModel, RecordState's fields and StartRecordingSettingsCallback (tried in session 30).
// Verbatim from the first commit; merge each back into the named function's `when`.
package app.activity

/*
    // the constructor only the parked kinds' callers would use
    constructor(kind: Int, receiver: Any?, payload: Any?, updateAvailable: Boolean) {
        this.kind = kind
        this.receiver = receiver
        this.payload = payload
        this.updateAvailable = updateAvailable
    }

import android.widget.CompoundButton
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import app.db.Resort
import app.deeplink.ShareTarget
import app.bridge2.ViewHost
import app.record.MapViewModel
import app.recording4.RecordState
import app.recordui.StartRecordingSettingsCallback
import app.recordui.StartRecordingSettingsDialogFragment
import com.zalmetix.slopes.offline.OfflineMapsDownloadWorker
import com.zalmetix.slopes.vo.NotificationData
import java.time.Instant

    // invoke: when (kind)
            0 -> {
                val repository = receiver as NotificationRepository
                val data = payload as NotificationData
                val queries = repository.queries
                val existing = queries.byId(data.id).executeAsOneOrNull()
                // A read state still pending locally is kept unless the flag is set.
                val keepLocalRead = !updateAvailable && existing != null && existing.readPending
                // While the local read is kept, the notification is never turned back to unread.
                val read = data.read || keepLocalRead
                var readAt: Instant? = null
                // readAt comes from the same source as the read state, so the two stay consistent.
                if (keepLocalRead) {
                    if (existing != null) {
                        readAt = existing.readAt
                    }
                } else {
                    readAt = data.readAt
                }
                queries.upsert(
                    data.id,
                    data.type,
                    data.title,
                    data.body,
                    data.url,
                    read,
                    readAt,
                    data.createdAt,
                    data.updatedAt,
                    data.imageUrl,
                    data.category,
                    data.priority,
                    data.expiresAt,
                    keepLocalRead,
                )
                return Unit
            }
            1 -> {
                val host = receiver as ViewHost
                val networkType = payload as NetworkType
                // Input must be a Resort here.
                val resortId = (input as Resort).id
                val request =
                    OneTimeWorkRequestBuilder<OfflineMapsDownloadWorker>()
                        .setConstraints(Constraints.Builder().setRequiredNetworkType(networkType).build())
                        .setInputData(
                            workDataOf("KEY_RESORT_ID" to resortId, "KEY_UPDATE_AVAILABLE" to updateAvailable)
                        )
                        .addTag(if (networkType == NetworkType.UNMETERED) "TAG_UNMETERED_NETWORK" else "TAG_ANY_NETWORK")
                        .build()
                Ze.d_2.a.f(
                    "Enqueuing offline map download for resortId: $resortId, networkType: $networkType, updateAvailable: $updateAvailable"
                )
                // One unique job per resort, so REPLACE cancels a pending download for that resort
                // in favour of this request.
                host.workManager.enqueueUniqueWork("OFFLINE_MAPS_DOWNLOAD_$resortId", ExistingWorkPolicy.REPLACE, request)
                return Unit
            }
            2 -> {
                val viewModel = receiver as MapViewModel
                val resort = payload as Resort?
                val state = input as RecordState
                val subscriptionManager = viewModel.subscriptionManager
                // This and showPremiumPrompt are always complements, so exactly one of them is
                // true.
                val premiumAvailable = subscriptionManager.isPremium() || (resort != null && resort.premiumUnlocked)
                val showPremiumPrompt = !subscriptionManager.isPremium() && (resort == null || !resort.premiumUnlocked)
                return state.copy(
                    enabled = updateAvailable,
                    premiumAvailable = premiumAvailable,
                    showPremiumPrompt = showPremiumPrompt,
                    resort = resort,
                )
            }
            3 -> {
                val button = receiver as CompoundButton
                val fragment = payload as StartRecordingSettingsDialogFragment
                val state = input as RecordState
                // Without premium, the toggle is switched back off and a message is shown instead.
                if (state.access.isPremium) {
                    if (button.isChecked) {
                        val beaconPlugin = fragment.beaconPlugin
                        beaconPlugin.setEnabled(true)
                        beaconPlugin.start()
                        // Permission is requested only after the plugin has started, and only when
                        // the flag is set.
                        if (updateAvailable) {
                            fragment.beaconPlugin.requestPermission(StartRecordingSettingsCallback(fragment, 1))
                        }
                    } else {
                        fragment.beaconPlugin.stop()
                    }
                } else {
                    button.isChecked = false
                    val messageHost = fragment.messageHost()
                    val message = fragment.requireContext().getString(2132018634)
                    messageHost.showMessage(message, ShareTarget.RECORD)
                }
                return Unit
            }
*/
