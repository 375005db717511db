/*
 * Gathers many small conversion functions behind one function value, chosen by kind. They cover
 * casting resort lists, reading chip labels and card visibility, capitalising text, walking GPX
 * tracks into segments and points, decoding numeric character references from regex matches, and
 * parsing timestamps and offsets. Kinds 13 and 14 rewrite the event overview state, and kinds 15
 * and above filter account events by type. Each branch casts its argument to the type it expects,
 * so a mismatched kind and input throws ClassCastException.
 */
package app.trip

import librarymembers.*
import android.view.View
import app.ui.widgets.ChipEntry
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.ResortDetail
import com.google.android.material.card.MaterialCardView
import display.DisplayItem
import app.event2.EventOverviewState
import app.event2.EventOverviewViewModel
import gpx.Entities
import gpx.TimeFormats
import gpx.Track
import gpx.TrackSegment
import app.activity.AccountEvent
import app.activity.LoginChange
import app.activity.SyncListener2
import app.activity.SyncMarker
import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Optional

class EventMapper(val kind: Int) : (Any?) -> Any? {
    /**
     * Ignores viewModel and always selects kind 13, the event-detail rewrite.
     */
    constructor(viewModel: EventOverviewViewModel) : this(13)

    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val array = p1 as Array<*>
                // asList gives a list view over the array, and the element cast is unchecked, so a
                // wrong element type fails only when an element is read.
                val list = array.asList() as List<Optional<ResortDetail>>
                return list
            }

            1 -> {
                val it = p1 as ChipEntry
                return it.label
            }

            2 -> {
                val it = p1 as MaterialCardView
                // Both VISIBLE and INVISIBLE count as shown; only GONE gives false.
                return it.visibility != View.GONE
            }

            3 -> {
                val model = p1 as com.airbnb.epoxy.v_2?
                return MavericksEpoxyController.describeModel(model)
            }

            4 -> {
                val it = p1 as String
                // Changes only the first character, e.g. "ski run" becomes "Ski run"; an empty
                // string or one that starts with an upper-case letter comes back unchanged.
                return it.replaceFirstChar { c ->
                    if (c.isLowerCase()) {
                        c.titlecase()
                    } else {
                        c.toString()
                    }
                }
            }

            5 -> {
                val p = p1 as DisplayItem
                // This is the runtime class's simple name, which is empty for an anonymous class.
                return p.javaClass.simpleName
            }

            6 -> {
                val t = p1 as Track
                return t.segments
            }

            7 -> {
                val s = p1 as TrackSegment
                return s.points
            }

            8 -> {
                val it = p1 as MatchResult
                // groupValues[1] throws if the regex that produced the match has no capturing
                // group.
                val entityCode = it.groupValues[1]
                return entityCode
            }

            9 -> {
                val it = p1 as MatchResult
                // Decimal reference: group "233" gives code point 233. Non-numeric or overflowing
                // digits give null to codePointToString, and when that yields null the whole
                // matched text is kept.
                val character = Entities.codePointToString(it.groupValues[1].toIntOrNull())
                return character ?: it.value
            }

            10 -> {
                val it = p1 as MatchResult
                // Same as the decimal case, but group 1 is read as hexadecimal, e.g. "E9" gives
                // 233.
                val character = Entities.codePointToString(it.groupValues[1].toIntOrNull(16))
                return character ?: it.value
            }

            11 -> {
                val it = p1 as String
                // The elvis reaches the second formatter only when the standard ISO offset parse
                // threw.
                val parsedDateTime = try {
                    OffsetDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                } catch (e: DateTimeParseException) {
                    null
                } ?: try {
                    OffsetDateTime.parse(it, TimeFormats.isoOffsetDateTimeFormatter)
                } catch (e: DateTimeParseException) {
                    null
                }
                if (parsedDateTime != null) return parsedDateTime.toInstant()

                // Last fallback when neither offset formatter accepts the text; a failure here
                // returns null instead of throwing.
                return try {
                    Instant.parse(it)
                } catch (e: DateTimeParseException) {
                    null
                }
            }

            12 -> {
                val it = p1 as String
                // Uses the same two formatters in the same order as kind 11 but keeps only the
                // offset, e.g. text ending in +02:00 yields ZoneOffset +02:00. There is no Instant
                // fallback, so text neither formatter accepts yields null.
                var odt: OffsetDateTime? = null
                try {
                    odt = OffsetDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                } catch (e: DateTimeParseException) {
                }
                if (odt == null) {
                    try {
                        odt = OffsetDateTime.parse(it, TimeFormats.isoOffsetDateTimeFormatter)
                    } catch (e: DateTimeParseException) {
                    }
                }
                return odt?.offset
            }

            13 -> {
                val it = p1 as EventOverviewState
                val current = it.event.a() as EventDetail?
                var detail: EventDetail? = null
                // With a detail present, the copy turns off joining and sets progress mode to
                // "none", and a null eligibility stays null. Without one, withDetail receives
                // null.
                if (current != null) {
                    val eligibility = current.eligibility?.copy(canJoin = false)
                    val display = current.progressDisplay
                    detail = current.copy(
                        progressDisplay = display.copy(progressMode = "none"),
                        eligibility = eligibility,
                    )
                }
                return EventOverviewViewModel.withDetail(it, detail)
            }

            14 -> {
                val it = p1 as EventOverviewState
                // Both leaderboard fields are reset to the same shared value.
                val uninitialized = M2.i0_2.c
                return it.copy(
                    leaderboard = uninitialized,
                    leaderboardTab = uninitialized,
                )
            }

            15 -> {
                val event = p1 as AccountEvent
                // Passes only SyncListener2 and SyncMarker events; the else branch passes only
                // LoginChange, so the two filters split account events by type.
                return event is SyncListener2 || event is SyncMarker
            }

            else -> {
                // Any kind outside 0 to 15 lands here.
                val it = p1 as AccountEvent
                return it is LoginChange
            }
        }
    }
}
