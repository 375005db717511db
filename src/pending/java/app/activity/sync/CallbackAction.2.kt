// The rest of app.activity.sync.CallbackAction: codes no file constructs (only code 1, the share
// screen's state update, is built); and code 3, the heartbeat store's update, which only the pending
// app/heartbeat/HeartBeatCallable builds and whose names no part supplies yet (prefs.PreferenceSetTracker,
// app.enummap.MutablePreferences/PreferencesKey, LiftMatcher.getOrDefault; imports below). Verbatim from the first
// commit: invoke's branches for codes 0, 2, 4-8 and its else (code 9 and above). Merge them back into
// invoke's `when`.
package app.activity.sync

/*
import android.content.Intent
import android.os.Bundle
import android.os.CancellationSignal
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity
import adapters.InstantAdapter
import app.activity2.ActivityEdit
import app.activity2.ActivityRepository
import app.activity3.ActionQueries
import app.activity3.Activity2
import app.activity3.ActivityQueries
import app.activity3.ConverterAdapter
import app.activity3.ObjectQuery
import app.activity3.SeasonQuery
import app.callbacks.BackStackEntry
import app.callbacks.DestinationEntry
import app.model.ActivityType2
import app.model.HomeScreen
import app.sync2.SyncCoordinator
import cancellation.CallbackTask
import cancellation.CancellationCheck
import classinfo.ActivityClassifier
import columns.ColumnAdapter
import columns.ListColumnAdapter
import credentials.SignInCallback
import intents.IntentSetup
import introspection.DescriptorUtils
import pending.PendingIntentHolder
import serialization.ValueSerializer
import signin.SignInController
import sql.SqlStatement
import strings.StringChecks
import xmlcodec.ArchiveFileSystem
import xmlcodec.CodecConfig
import xmlcodec.DeclaredName
import xmlcodec.DocumentEncoder
import xmlcodec.ElementEncoder
import xmlio.DeclarationMode
import xmlio.NamedSerializer
import xmlio.XmlOutput
import xmlstructure.DefaultParent
import xmlstructure.RootDescriptor
import java.io.File
import java.time.Instant
import java.time.LocalDate
import java.util.concurrent.Executor
import javax.xml.namespace.QName
import kotlin.jvm.internal.Ref

            0 ->
                return run m@{
                    first as Ref.BooleanRef
                    second as ClusteredPin
                    third as DestinationEntry
                    fourth as Bundle?

                    first.element = true
                    second.addEntry(third, fourth, p1 as BackStackEntry, emptyList())
                    Unit
                }


            // Writes one value as an XML document; when depth is not zero the output is nested, so
            // no declaration is emitted.
            2 ->
                return run m@{
                    val serializer = first as ValueSerializer
                    val format = second as ArchiveFileSystem
                    val writer = third as XmlOutput
                    val value = fourth
                    val codecConfig = p1 as CodecConfig
                    val module = format.module
                    val config = codecConfig.config()
                    val indent = config.indentString
                    val version = config.version
                    writer.setIndent(indent)
                    // The XML declaration is only written at the document root
                    if (writer.depth == 0) {
                        when (config.declarationMode) {
                            // Minimal and Charset pass different flags for the declaration; None
                            // and Auto write nothing here.
                            DeclarationMode.Minimal -> XmlOutput.writeStartDocument(writer, version.versionString(), 6)
                            DeclarationMode.Charset -> XmlOutput.writeStartDocument(writer, version.versionString(), 4)
                            DeclarationMode.None, DeclarationMode.Auto -> {}
                        }
                    }
                    val descriptor = serializer.descriptor
                    // A captured class name wins over the descriptor's serial name.
                    val serialName = DescriptorUtils.capturedClass(descriptor)
                        ?.let { ActivityClassifier.className(it) }
                        ?: descriptor.serialName()
                    val nameInfo = DeclaredName(serialName, (serializer as? NamedSerializer)?.nameOverride(), false)
                    val name: QName = config.policy.elementName(nameInfo, DefaultParent.instance)
                    val rootName = ArchiveFileSystem.declaredName(codecConfig, serializer.descriptor, null, name)
                    val root = RootDescriptor(codecConfig, serializer.descriptor, rootName).getElement(0)
                    val encoder = DocumentEncoder(module, config, writer)
                    ElementEncoder(encoder, root, -1, null).encodeValue(serializer, value)
                    writer.flush()
                    Unit
                }

            // Saves an edited activity, replaces its actions, and pushes the change when the row
            // already has a version.
            4 ->
                return run m@{
                    val data = first as ActivityEdit
                    val db = second as ActivityRepository
                    val activityId = third as String
                    val actionsExportFile = fourth as File?

                    val totalAscent = (data.newActions?.filter {
                        it.type == ActivityType2.USER_ASCENT
                    }
                        ?.map { aCfo ->
                            aCfo.ascent
                        }?.sum()
                        ?: ((db.activityQueries.activityById(activityId).fetchOneOrNull() as Activity2?)?.ascent
                            ?: 0.0))

                    db.activityQueries
                        .updateActivity(
                            data.equipmentType, data.sportType, data.locationId,
                            data.locationName, data.notes?.let { if (StringChecks.isBlank(it)) null else it },
                            data.conditions, data.rodeWith,
                            data.overrides, data.start, data.end, data.centerLat, data.centerLong, data.distance,
                            data.peakAltitude, data.topSpeed, data.ascent, totalAscent, data.ascent,
                            id = activityId
                        )

                    // Null newActions leaves the stored actions alone; an empty list deletes them
                    // all.
                    if (data.newActions != null) {
                        db.actionQueries.deleteByActivity(activityId)
                        data.newActions?.forEach { action ->
                            val x = action
                            db.actionQueries
                                .insertAction(
                                    x.duration, x.maxAlt, x.minAlt,
                                    x.numberOfType, x.timeOfDay,
                                    activityId,
                                    x.avgSpeed, x.calories, x.distance, x.end, x.maxLat,
                                    x.maxLong, x.minLat, x.minLong, x.minSpeed, x.start,
                                    x.topSpeed, x.topSpeedAlt, x.topSpeedLat, x.topSpeedLong, x.vertical,
                                    x.trackIds, x.type, x.gpsData, x.ascent, x.descent
                                )
                        }
                    }

                    // Only the export file name is passed on; no file gives an empty list.
                    val listUpdated = (actionsExportFile?.let { listOf(it.name) }) ?: emptyList()
                    val joined = db.activityQueries.activityById(activityId).fetchOneOrNull() as Activity2?

                    val withVersion = joined != null && joined.version != null

                    // Only rows that already carry a version are pushed; the rest are skipped.
                    if (withVersion) {
                        (db.gpsLogDirectory as SyncCoordinator).updateActivityFromLocal(
                            activityId,
                            listUpdated
                        )
                    }
                    Unit
                }

            5 ->
                return run r9@{
                    val cancellationSignal = first as CancellationSignal?
                    val operationContext = second as SignInController
                    val context = operationContext.context
                    val executor = third as Executor
                    val getPhoneNumberCallback = fourth as SignInCallback
                    val pendingIntent = p1 as PendingIntentHolder

                    // Nothing is launched once the operation is cancelled.
                    if (CancellationCheck.isCancelled(cancellationSignal)) {
                        return@r9 Unit
                    }

                    val hiddenActivityIntent = Intent(
                        context,
                        HiddenActivity::class.java
                    )
                    IntentSetup.prepare(
                        operationContext.receiver,
                        hiddenActivityIntent,
                        "BEGIN_SIGN_IN"
                    )
                    hiddenActivityIntent.putExtra(
                        "EXTRA_FLOW_PENDING_INTENT",
                        pendingIntent.pendingIntent
                    )

                    try {
                        context.startActivity(hiddenActivityIntent)
                    } catch (ex: Exception) {
                        // The failure callback runs on the executor and is skipped when the
                        // operation was cancelled meanwhile.
                        if (!CancellationCheck.isCancelled(cancellationSignal)
                        ) {
                            executor.execute(
                                CallbackTask(getPhoneNumberCallback, 8)
                            )
                        }
                    }
                    Unit
                }


            6 ->
                return run m@{
                    val key = first as String
                    val value = second as String
                    val parent = third as ActionQueries
                    val inputValue = fourth as Instant
                    val statement = p1 as SqlStatement
                    // Binds parameters 0 to 2; the instant is stored as a double through the
                    // driver's adapter.
                    statement.bindString(0, key)
                    statement.bindString(1, value)

                    statement.bindDouble(2, with(parent.driver.timeAdapter as InstantAdapter) {
                        toStored(inputValue)
                    } as Double)
                    Unit
                }

            7 ->
                return run m@{
                    val key = first as String
                    val parent = second as ActivityQueries
                    val sport = third as List<String>
                    val sport1 = fourth as String
                    val x = p1 as SqlStatement
                    // The list of sports is encoded into one string column at index 1.
                    x.bindString(0, key)
                    x.bindString(
                        1,
                        with(parent.activityAdapter.listColumn as ListColumnAdapter) {
                            encode(
                                sport
                            )
                        } as String
                    )
                    x.bindString(2, sport1)
                    Unit
                }

            8 ->
                return run m@{
                    val key = first as String
                    val value = second as String
                    val parent = third as ObjectQuery
                    val inputValue = fourth as Instant
                    val statement = p1 as SqlStatement

                    statement.bindString(0, key)
                    statement.bindString(1, value)
                    // Same binding as branch 6, but the instant adapter comes from the query's
                    // column adapter.
                    statement.bindDouble(2, with((parent.value as ColumnAdapter).instantAdapter as InstantAdapter) {
                        toStored(
                            inputValue
                        )
                    } as Double)
                    Unit
                }

            else ->
                return run m@{
                    first as SeasonQuery
                    second as HomeScreen
                    third as LocalDate
                    fourth as LocalDate

                    val x = p1 as SqlStatement
                    // Binds the screen's enum name and both dates encoded through their own
                    // adapters.
                    x.bindString(0, (first.source.enumAdapter as ColumnAdapter).enumName(second) as String)
                    x.bindString(1, (first.source.fromAdapter as ConverterAdapter).encode(third) as String)
                    x.bindString(2, (first.source.toAdapter as ConverterAdapter).encode(fourth) as String)
                    Unit
                }

// Code 3 (session 12), with its imports: app.enummap.MutablePreferences, app.enummap.PreferencesKey,
// com.google.android.gms.internal.measurement.K1_2, helpers.LiftMatcher, prefs.PreferenceSetTracker
            // Records second under the set key fourth, keeping at most 30 tracked values across
            // all sets.
            3 ->
                return run m@{
                    first as PreferenceSetTracker
                    second as String
                    third as String
                    fourth as PreferencesKey<Set<String>>
                    val curPrefs = p1 as MutablePreferences
                    val limit = 30L

                    // The same value as last time only matters when it is now tracked under a
                    // different name; then it moves into fourth.
                    if ((LiftMatcher.getOrDefault(curPrefs, PreferenceSetTracker.lastKey, "") as String) == second) {
                        val trackedExisting = first.keyFor(curPrefs, second)
                        if ((trackedExisting != null) && (trackedExisting.name != third)
                        ) {
                            synchronized(first) {
                                first.clear(curPrefs, second)
                                val addedKeys: MutableSet<String> =
                                    (LiftMatcher.getOrDefault(
                                        curPrefs,
                                        fourth,
                                        HashSet<String>()
                                    ) as Collection<String>).toHashSet()
                                addedKeys.add(second)
                                curPrefs.putSet(fourth, addedKeys)

                            }
                        }
                    } else {
                        var total = LiftMatcher.getOrDefault(curPrefs, PreferenceSetTracker.countKey, 0L) as Long
                        // When one more entry would reach the limit, the smallest string in any
                        // set is dropped first; for example a count of 29 falls to 28 and then
                        // rises back to 29.
                        if (total + 1 == limit) {
                            // Evict the oldest tracked value before the limit is reached
                            synchronized(first) {
                                // Read again inside the lock in case another writer changed the
                                // count.
                                val limitNow = LiftMatcher.getOrDefault(curPrefs, PreferenceSetTracker.countKey, 0L) as Long

                                var oldestKeyName = ""
                                var minFreeKey: String? = null
                                var addedKeys: Set<String> = HashSet()
                                for ((key, value1) in curPrefs.asMap()) {
                                    if (value1 is Set<*>) {
                                        @Suppress("UNCHECKED_CAST")
                                        value1 as Set<String>

                                        for (version2 in value1) {
                                            // Strings are compared, so "oldest" means the smallest
                                            // lexically, not by time.
                                            if ((minFreeKey == null) || (minFreeKey.compareTo(version2) > 0)) {
                                                oldestKeyName = (key as PreferencesKey<*>).name
                                                minFreeKey = version2
                                                addedKeys = value1
                                            }
                                        }
                                    }
                                }
                                val listUpdated = addedKeys.toHashSet()
                                listUpdated.remove(minFreeKey)

                                curPrefs.putSet(K1_2.r0(oldestKeyName), listUpdated)

                                // Lowered by one for the dropped value; the add below raises it
                                // again.
                                total = limitNow - 1
                                curPrefs.put(PreferenceSetTracker.countKey, total)
                            }
                        }


                        val addedKeys: MutableSet<String> = (LiftMatcher.getOrDefault(
                            curPrefs,
                            fourth,
                            HashSet<String>()
                        ) as Collection<String>).toHashSet()
                        addedKeys.add(second)

                        curPrefs.putSet(
                            fourth,
                            addedKeys
                        )
                        curPrefs.put(PreferenceSetTracker.countKey, total + 1)
                        // Remembered so that a repeat of the same value skips the counting path.
                        curPrefs.put(PreferenceSetTracker.lastKey, second)

                    }
                    // Returns null whichever path runs.
                    null
                }

*/
