/*
 * Runs one of three jobs, picked by which secondary constructor built the object, on the single
 * value passed to `invoke`. Kind 0 fills a GpsExportEditor with an activity's track files. Kind 1
 * saves a downloaded ActivityResponse with its actions, refreshes the archive and recalculates the
 * season after a significant change. Kind 2 binds five string columns and a time range into a
 * statement. Each constructor stores its arguments in slots in an order different from its
 * parameters, and `invoke` reads them back by slot, so a constructor and its branch must change
 * together.
 */
package app.activity

import librarymembers.*
import app.cancel.OneArgFunction
import app.activity2.ActivityNode
import app.db.Action
import app.db.Activity2
import app.activity.ActivityFilter
import app.db.QueryPair
import app.export2.GpsExportEditor
import app.export2.ZipEntryReader
import com.zalmetix.slopes.vo.ActivityResponse
import java.io.File
import java.time.Instant
import java.util.ArrayList

/**
 * `switchId` selects the branch in `invoke`; the eight slots are untyped and are cast back there.
 */
class ActivitySaveLambda private constructor(
        val switchId: Int,
        val first: Any?,
        val second: Any?,
        val third: Any?,
        val fourth: Any?,
        val fifth: Any?,
        val sixth: Any?,
        val seventh: Any?,
        val eighth: Any?
    ) : OneArgFunction {

    /**
     * Kind 2 puts startTime first, column0 seventh, endTime sixth and filter eighth.
     */
    constructor(
        column0: String?,
        column1: String?,
        column2: String?,
        column3: String?,
        column4: String?,
        filter: ActivityFilter,
        startTime: Instant?,
        endTime: Instant?
    ) : this(2, startTime, column1, column2, column3, column4, endTime, column0, filter)

    /**
     * Kind 0 puts sdUtils first, heartRateLogPath fifth, activity sixth, editedGpsEntry seventh
     * and zipEntryReader eighth.
     */
    constructor(
            editedGpsEntry: ActivityNode?,
            trackPath: File?,
            trackRawPath: File?,
            experimentalTrackPath: File?,
            zipEntryReader: ZipEntryReader,
            sdUtils: ActivityRepository,
            activity: Activity2,
            heartRateLogPath: File?
        ) : this(0, sdUtils, trackPath, trackRawPath, experimentalTrackPath, heartRateLogPath, activity, editedGpsEntry, zipEntryReader)

    /**
     * Kind 1 puts originalActivity sixth, response seventh and actions eighth.
     */
    constructor(
            sdUtils: ActivityRepository,
            response: ActivityResponse,
            actions: ArrayList<Action>?,
            trackPath: File?,
            rawTrackPath: File?,
            experimentalTrackPath: File?,
            heartRateLogPath: File?,
            originalActivity: Activity2?
        ) : this(1, sdUtils, trackPath, rawTrackPath, experimentalTrackPath, heartRateLogPath, originalActivity, response, actions)


    override fun invoke(v: Any?) : Any {
        when (switchId) {
            0 -> {
                val editedGpsEntry = seventh as ActivityNode?
                val trackPath = second as File?
                val trackRawPath = third as File?
                val experimentalTrackPath = fourth as File?
                val zipEntryReader = eighth as ZipEntryReader?
                val sdUtils = first as ActivityRepository?
                val activity = sixth as Activity2?
                val heartRateLogPath = fifth as File?
                val editor = v as GpsExportEditor
                // The node is assigned even when null, while each file below is set only when its
                // path is non-null, so the editor keeps its current value for an absent file.
                editor.node = editedGpsEntry

                if (trackPath != null) {
                    editor.gpsFile = trackPath
                }

                if (trackRawPath != null) {
                    editor.rawGpsFile = trackRawPath
                }

                if (experimentalTrackPath != null) {
                    // An experimental track needs zipEntryReader, sdUtils and activity; the `!!`
                    // casts throw if any is null, and a null source device leaves the editor's
                    // value as it was.
                    val sourceDevice = zipEntryReader!!.readGpsCsv()
                    if (sourceDevice != null) {
                        editor.sourceDevice = sourceDevice
                    }

                    // The file is attached under its own name, and the activity row's file name is
                    // set to the same name.
                    editor.setNamedFile(experimentalTrackPath, experimentalTrackPath.name)
                    sdUtils!!.activityQueries.updateFileName(
                        experimentalTrackPath.name,
                        activity!!.id
                    )
                }

                if (heartRateLogPath != null) {
                    editor.heartRateLogFile = heartRateLogPath
                }
                return Unit
            }
            1 -> {
                val sdUtils = first as ActivityRepository
                val response = seventh as ActivityResponse
                // Null actions are saved as an empty list.
                val actions = eighth as List<Action>?
                val trackPath = second as File?
                val rawTrackPath = third as File?
                val experimentalTrackPath = fourth as File?
                val heartRateLogPath = fifth as File?
                val originalActivity = sixth as Activity2?
                sdUtils.saveActivity(response, actions ?: emptyList())
                // The activity is read back after the save, so the archive update and the change
                // test use the stored row.
                val newActivity = sdUtils.activityQueries.selectById(response.id)
                    .d()

                sdUtils.updateArchive(
                    newActivity,
                    trackPath,
                    rawTrackPath,
                    experimentalTrackPath,
                    heartRateLogPath
                )

                // The row before the save, which may be null, is compared with the reloaded one,
                // and the season is recalculated only on a significant change.
                if (ActivityRepository.isSignificantChange(originalActivity, newActivity)) {
                    val changeNotifier = sdUtils.changeNotifier
                    val seasonId = newActivity.seasonId
                    (changeNotifier as SeasonRecalculatorImpl).recalculate(seasonId)
                }
                return Unit
            }
            else -> {
                // Every switchId other than 0 and 1 runs this branch.
                val column0 = seventh as String?
                val column1 = second as String?
                val column2 = third as String?
                val column3 = fourth as String?
                val column4 = fifth as String?
                val filter = eighth as ActivityFilter
                val startTime = first as Instant?
                val endTime = sixth as Instant?
                val statement = v as J2.h_2
                // Indexes 0 to 4 take the five string columns in order, and indexes 5 and 6 take
                // the start and end times.
                statement.a(0, column0)
                statement.a(1, column1)
                statement.a(2, column2)
                statement.a(3, column3)
                statement.a(4, column4)
                val adapters = filter.mappings as QueryPair
                // Each time passes through the filter's adapter pair, the first adapter for the
                // start and the second for the end, before it is bound as a Double.
                statement.f(5, adapters.first.l(startTime) as Double?)
                statement.f(6, adapters.second.l(endTime) as Double?)
                return Unit
            }
        }
    }
}
