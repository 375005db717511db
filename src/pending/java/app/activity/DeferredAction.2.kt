// The rest of app.activity.DeferredAction: kinds no file constructs (0, 2, else). (Built: kind 1, a collection rename, by app.app.guide.CoroutineBlock.)
// Verbatim from the first commit; merge each back into the named function's `when`.
package app.activity

/*
    // the constructor only kind 3 (the else branch) used
    /**
     * Stores the arguments in the order fragment, category, action, day with kind 3. The else
     * branch reads them back in that order, so action is third and category is second.
     */
    constructor(
        fragment: GlobalSearchFragment,
        action: ActivityEntry,
        category: String,
        day: Day
    ) : this(fragment, category, action, day, 3)

import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import app.search.Day
import android.content.Context
import android.content.Intent
import androidx.work.impl.foreground.SystemForegroundService
import app.db.UserCollection
import app.records.MemberRole
import com.zalmetix.slopes.ui.search.SearchRecent
import java.util.UUID

    // invoke: when (kind)
            0 -> {
                val repo = first as RouteImporter
                val name = second as String?
                val notes = third as String?
                val featureIds = fourth as List<String>

                // Create new collection
                val now = repo.clock()
                // The new collection gets a random UUID string. It is returned as the result of
                // this branch.
                val collectionId = UUID.randomUUID().toString()
                // Falls back to "self" as the owner when the importer has no source id.
                val owner = repo.sourceId ?: "self"
                // Created and updated times share one clock reading, so a new collection starts
                // unmodified.
                val value = UserCollection(
                    collectionId,
                    null,
                    name,
                    notes,
                    false,
                    owner,
                    MemberRole.OWNER.rawValue,
                    now,
                    now,
                    null
                )
                // Saved locally before the upload is queued, so the queued id already refers to a
                // stored collection.
                repo.store.saveCollection(value, featureIds)

                repo.client.enqueueCollectionUpload(collectionId)

                collectionId
            }
            2 -> {
                val updater = first as C2.r_2
                val workId = second as UUID
                val foregroundInfo = third as t2.o_2
                val context = fourth as Context
                val id = workId.toString()
                val workSpec = updater.c.e(id)
                // Throws when no entry exists for this id or the check on it holds. The message
                // requires setForegroundAsync to finish before the worker returns a Result.
                if (workSpec == null || workSpec.b.a()) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                val processor = updater.b as u2.c_2
                // The lookup, map move and wake-lock setup all happen under one lock, so
                // concurrent calls cannot move the same id twice.
                synchronized(processor.k) {
                    t2.x_2.e().f(u2.c_2.l, "Moving WorkSpec ($id) to the foreground")
                    val wrapper = processor.g.remove(id) as app.slopes.util.B_2?
                    if (wrapper != null) {
                        // A wake lock is acquired only when none is held yet, so repeated moves do
                        // not stack acquisitions.
                        if (processor.a == null) {
                            val wakeLock = C2.o_2.a(processor.b)
                            processor.a = wakeLock
                            wakeLock.acquire()
                        }
                        processor.f.put(id, wrapper)
                        val intent = A2.b_2.a(processor.b, P2.a_2.q(wrapper.a), foregroundInfo)
                        processor.b.startForegroundService(intent)
                    }
                }
                val generationalId = P2.a_2.q(workSpec)
                // Notifies SystemForegroundService with the notification details and the work id
                // plus generation, whether or not an entry was moved above.
                val intent = Intent(context, SystemForegroundService::class.java)
                intent.setAction("ACTION_NOTIFY")
                intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.a)
                intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.b)
                intent.putExtra("KEY_NOTIFICATION", foregroundInfo.c)
                intent.putExtra("KEY_WORKSPEC_ID", generationalId.a)
                intent.putExtra("KEY_GENERATION", generationalId.b)
                context.startService(intent)
                null
            }
            else -> {
                val fragment = first as GlobalSearchFragment
                val action = third as ActivityEntry
                val category = second as String
                val day = fourth as Day

                val activitySelectedKey = SearchRecent.Kind.DAY
                val name = action.names.joinToString(", ")
                val collectionIds = day.recordings.map { it.id }
                val recent = SearchRecent(activitySelectedKey, name, category, collectionIds)
                fragment.onRecentSelected(recent)
                Unit
            }
*/
