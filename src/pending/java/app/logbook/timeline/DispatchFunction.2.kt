package app.logbook.timeline

import C2.u0_2
import C2.v0_2
import android.view.View
import app.activity2.Climb
import app.activity2.EmptyAction
import app.activity2.LiftAction
import app.activity2.RunAction
import app.activity2.UnknownAction
import app.activity3.ActionAggregateQueries
import app.activity3.ActionStatsRelation
import app.activity3.ActionStatsRelationFactoryReference
import app.activity3.ActionSummary
import app.activity3.Activity2
import app.activity3.ActivityFactoryReference
import app.activity3.FifteenArgConstructorRef
import app.altitude.BaseTrackPoint
import app.altitude.TrackPoint
import com.zalmetix.slopes.ui.logbook.edit.TimelineEditorScrollView
import logging.Logger3
import util.ToStringHelper

// Parked kinds 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 14, 23 of DispatchFunction (session 6, issue11): no caller in the tree constructs them, and they wait for
// names no part supplies yet (PhotoEditViewModel, BaseTrackPoint, ActivityFactoryReference, TimelineActionView in this package; 10, 16-22, 24-28 stand in DispatchFunction.kt); verbatim, held under another name so it never clashes while it waits.
private class DispatchFunctionRest0(val kind: Int, val first: Any?, val second: Any?, val third: Any?) {
    fun invoke(p1: Any?): Any? {
        return when (kind) {
        0 -> {
            val it = p1 as EditActivityState
            with(PhotoEditViewModel.Companion) {
                it.copy(confirmLostState = false)
            }
        }
        1 -> {
            val it = p1 as EditActivityState
            with(PhotoEditViewModel.Companion) {
                it.copy(timeType = DataType.OFFLINE)
            }
        }
        2 -> {
            val it = p1 as EditActivityState
            with(PhotoEditViewModel.Companion) {
                it.copy(timeType = DataType.COMPLETE)
            }
        }
        3 -> {
            val it = p1 as EditActivityState
            with(PhotoEditViewModel.Companion) {
                it.copy(timeType = DataType.OFFLINE)
            }
        }
        4 -> {
            val it = p1 as EditActivityState
            with(PhotoEditViewModel.Companion) {
                // Setting confirmLostState together with a new saveResult changes both in a single
                // copy, so no observer sees one change without the other.
                it.copy(confirmLostState = true, saveResult = v0_2.b)
            }
        }
        5 -> {
            val it = p1 as Activity2
            with(PhotoEditViewModel.Companion) {
                // The date is rendered in the activity's own stored offset, not the device zone,
                // so it shows the local day where the activity happened.
                ActivityTypeInfo(
                    dateText = it.start.atZone(it.timeZoneOffset).format(MEDIUM_DATE_FORMATTER),
                    notes = it.notes,
                    equipment = it.equipment,
                    sport = it.sport,
                )
            }
        }
        6 -> {
            val it = p1 as EditActivityState
            with(PhotoEditViewModel.Companion) {
                // Undoes the most recent timeline edit. An empty result is stored as null so
                // actionsUpdated becomes false once no edits are left: [a, b] gives [a] and true,
                // [a] gives null and false, and null stays null and false.
                val newTimelineEdits = it.timelineEdits.orEmpty().dropLast(1).ifEmpty { null }
                it.copy(
                    timelineEdits = newTimelineEdits,
                    actionsUpdated = newTimelineEdits != null,
                )
            }
        }
        7 -> {
            val it = p1 as EditActivityState
            with(PhotoEditViewModel.Companion) {
                // Wrapping true in u0_2 produces a new closeScreen value on each copy, so the
                // request replaces any earlier one.
                it.copy(closeScreen = u0_2(true))
            }
        }
        8 -> {
            val it = p1 as EditActivityState
            with(PhotoEditViewModel.Companion) {
                it.copy(closeScreen = u0_2(true))
            }
        }
        9 -> {
            val it = p1 as Throwable
            with(PhotoEditViewModel.Companion) {
                Logger3.d(it, "Failed to create split activity")
            }
            // Logging returns nothing useful, so Unit is returned explicitly to satisfy the (Any?)
            // -> Any? signature.
            Unit
        }
        11 -> {
            val it = p1 as View
            with(TimelineEditorScrollView.Companion) {
                // Throws ClassCastException if any child passed here is not a TimelineActionView.
                it as TimelineActionView
            }
        }
        12 -> {
            val it = p1 as TimelineActionView
            with(TimelineEditorScrollView.Companion) {
                it.timelineItem.key()
            }
        }
        13 -> {
            val it = p1 as View
            with(TimelineEditorScrollView.Companion) {
                // Reduces each child view to a one-letter code, and any view that is not a
                // TimelineActionView becomes "x". The codes depend only on the item's type, never
                // on its contents.
                when (it) {
                    is TimelineActionView -> when (val item = it.timelineItem) {
                        is RunAction -> "R"
                        is LiftAction -> "L"
                        is EmptyAction -> "E"
                        is Climb -> "C"
                        is UnknownAction -> "U"
                    }
                    else -> "x"
                }
            }
        }
        14 -> {
            val it = p1 as TrackPoint
            with(TimelineEditorScrollView.Companion) {
                (it as BaseTrackPoint).time()
            }
        }
        23 -> {
            val it = p1 as z2.a_2
            with(ActivityFactoryReference.INSTANCE_REFERENCE) {
                val column0 = it.c(0)!!
                // Each odd column from 1 to 7, and columns 14 and 16, are read first because they
                // are passed into the helper for the column after them. All of them are forced
                // non-null when the relation is built.
                val column1 = it.c(1)
                val column2 = ToStringHelper.maxSpeedNumO(column1, it, 2)
                val column3 = it.c(3)
                val column4 = ToStringHelper.maxSpeedNumO(column3, it, 4)
                val column5 = it.c(5)
                val column6 = ToStringHelper.maxSpeedNumO(column5, it, 6)
                val column7 = it.c(7)
                val column8 = ToStringHelper.maxSpeedNumO(column7, it, 8)
                val column9 = it.c(9)
                val column10 = it.c(10)
                val column11 = it.c(11)
                // Columns 12 and 13 use the d accessor and end up as Long arguments. All the
                // others here use c and become Double, except the nullable columns 9 to 11, which
                // are passed through as read.
                val column12 = it.d(12)!!
                val column13 = it.d(13)!!
                val column14 = it.c(14)
                val column15 = ToStringHelper.maxSpeedNumO(column14, it, 15)
                val column16 = it.c(16)
                val column17 = ToStringHelper.maxSpeedNumO(column16, it, 17)
                val column18 = it.c(18)!!
                // The arguments do not follow column order. Columns 14 to 18 come before 12 and
                // 13, and the nullable columns 9 to 11 go last. Keep this order in step with the
                // constructor's parameters when the query's columns change.
                ActionAggregateQueries.ActionStatsRelation(
                    column0.toDouble(),
                    column1!!.toDouble(),
                    column2.toDouble(),
                    column3!!.toDouble(),
                    column4.toDouble(),
                    column5!!.toDouble(),
                    column6.toDouble(),
                    column7!!.toDouble(),
                    column8.toDouble(),
                    column14!!.toDouble(),
                    column15.toDouble(),
                    column16!!.toDouble(),
                    column17.toDouble(),
                    column18.toDouble(),
                    column12.toLong(),
                    column13.toLong(),
                    column9,
                    column10,
                    column11,
                )
            }
        }
            else -> throw IllegalArgumentException()
        }
    }
}

// The else branch(es) of DispatchFunction, verbatim (session 6, issue11; they wait for names no part supplies):
/*
        else -> {
            val cursor = p1 as z2.a_2
            with(ActionStatsRelationFactoryReference.INSTANCE_REFERENCE) {
                val column0 = cursor.c(0)!!
                val column1 = cursor.c(1)
                val column2 = ToStringHelper.maxSpeedNumO(column1, cursor, 2)
                val column3 = cursor.c(3)
                val column4 = ToStringHelper.maxSpeedNumO(column3, cursor, 4)
                val column5 = cursor.c(5)
                val column6 = ToStringHelper.maxSpeedNumO(column5, cursor, 6)
                val column7 = cursor.c(7)
                val column8 = ToStringHelper.maxSpeedNumO(column7, cursor, 8)
                val column9 = cursor.c(9)
                val column10 = cursor.c(10)
                val column11 = cursor.c(11)
                val column12 = cursor.d(12)!!
                val column13 = cursor.d(13)!!
                val column14 = cursor.c(14)
                val column15 = ToStringHelper.maxSpeedNumO(column14, cursor, 15)
                val column16 = cursor.c(16)
                val column17 = ToStringHelper.maxSpeedNumO(column16, cursor, 17)
                val column18 = cursor.c(18)!!
                // Uses the same column-to-argument order as index 23, so any change to the
                // selected columns must be made in both places.
                ActionStatsRelation(
                    column0.toDouble(),
                    column1!!.toDouble(),
                    column2.toDouble(),
                    column3!!.toDouble(),
                    column4.toDouble(),
                    column5!!.toDouble(),
                    column6.toDouble(),
                    column7!!.toDouble(),
                    column8.toDouble(),
                    column14!!.toDouble(),
                    column15.toDouble(),
                    column16!!.toDouble(),
                    column17.toDouble(),
                    column18.toDouble(),
                    column12.toLong(),
                    column13.toLong(),
                    column9,
                    column10,
                    column11,
                )
            }
        }
*/

