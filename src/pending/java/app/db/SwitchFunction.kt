/*
 * Packs up to three captured values plus a flag into one function object whose kind picks the work
 * done on its argument. Kinds 0 and 1 bind a flag, an Instant and a key to a statement; kinds 2
 * and 3 rebuild resort or upcoming trip state from access details; kind 4 handles a Throwable and
 * may end an async trace section; any other kind updates friends state with season choices. The
 * constructors only place their arguments into the shared fields, so callers must pair each kind
 * with matching types or invoke fails its casts.
 */
package app.db

import librarymembers.*
import android.os.Build
import android.os.Trace
import app.friends.FriendsState
import app.friends.FriendsViewModel
import app.records.AccessState
import app.resort.ResortState
import app.resort.ResortViewModel
import app.trip.UpcomingTripState
import app.trip.UpcomingTripViewModel
import com.google.android.gms.internal.measurement.C1_2
import java.io.Serializable
import java.time.Instant
import app.util.ui.AppUtils
import rb.Pair2

class SwitchFunction private constructor(
    val kind: Int,
    val flag: Boolean,
    val payload: Any?,
    val extra: Any?,
    val target: Any?,
) : (Any?) -> Any? {

    /**
     * Always builds kind 4, storing the tracing switch in flag and the tag in extra.
     */
    constructor(
        owner: t2.w,
        traced: Boolean,
        tag: String?,
        item: app.slopes.util.B_2,
    ) : this(
        kind = 4,
        flag = traced,
        payload = item,
        extra = tag,
        target = owner,
    )

    /**
     * The caller passes kind, which must be 2 or 3 to match the view model type supplied as
     * payload.
     */
    constructor(
        accessState: AccessState,
        viewModel: M2.g<*>,
        resortRequest: ResortRequest?,
        canViewDetails: Boolean,
        kind: Int,
    ) : this(
        kind = kind,
        flag = canViewDetails,
        payload = viewModel,
        extra = resortRequest,
        target = accessState,
    )

    constructor(
        flag: Boolean,
        target: Any?,
        payload: Serializable?,
        extra: Serializable?,
        kind: Int,
    ) : this(
        kind = kind,
        flag = flag,
        payload = payload,
        extra = extra,
        target = target,
    )

    /**
     * Each branch's last expression is the result: the statement call's return for kinds 0 and 1,
     * a state copy for 2, 3 and the default, and Unit for 4.
     */
    override fun invoke(obj: Any?): Any? = when (kind) {
        0 -> {
            val holder = target as ContextHolder
            val instant = payload as Instant
            val key = extra as String?
            val statement = obj as J2.h_2
            // Binds flag at index 0, the Instant run through the holder's instant adapter at 1,
            // and the nullable key at 2.
            statement.h(0, flag)
            statement.f(1, (holder.payload as ColumnAdapters2).instantAdapter.l(instant))
            statement.a(2, key)
        }
        1 -> {
            val holder = target as ContextHolder
            val instant = payload as Instant
            val key = extra as String?
            val statement = obj as J2.h_2
            statement.h(0, flag)
            statement.f(1, (holder.payload as ColumnAdapters2).instantAdapter.l(instant))
            statement.a(2, key)
        }
        2 -> {
            val details = target as AccessState
            val detailsRequest = payload as ResortViewModel
            val limitData = extra as ResortRequest?
            val state = obj as ResortState
            val canViewVail = ResortViewModel.INITIAL_INDEX
            val isInTrial = details.isInTrial
            val isFeatureEnabled = details.isEligibleForTrial
            val accessController = detailsRequest.accessController
            // Live status is granted when the pass feature is on or the request unlocks premium
            // maps; a null request counts as not unlocked. Example: feature off and request null
            // gives hasPass false, so limitPremiumData becomes true.
            val hasPass = accessController.isPassFeatureEnabled() ||
                (limitData?.premiumMapsUnlocked ?: false)
            val shouldLimit = !hasPass
            // Only these five fields change; flag supplies canViewDetails unchanged.
            state.copy(
                canViewDetails = flag,
                isEligibleForTrial = isFeatureEnabled,
                isInTrial = isInTrial,
                canViewLiveStatus = hasPass,
                limitPremiumData = shouldLimit,
            )
        }
        3 -> {
            val details = target as AccessState
            val detailsRequest = payload as UpcomingTripViewModel
            val limitData = extra as ResortRequest?
            val state = obj as UpcomingTripState
            val canViewVail = UpcomingTripViewModel.SENTINEL
            val isInTrial = details.isInTrial
            val isFeatureEnabled = details.isEligibleForTrial
            val accessController = detailsRequest.accessController
            // Same rule as kind 2, applied to upcoming trip state through that view model's access
            // controller.
            val hasPass = accessController.isPassFeatureEnabled() ||
                (limitData?.premiumMapsUnlocked ?: false)
            val shouldLimit = !hasPass
            state.copy(
                canViewDetails = flag,
                isEligibleForTrial = isFeatureEnabled,
                isInTrial = isInTrial,
                canViewLiveStatus = hasPass,
                limitPremiumData = shouldLimit,
            )
        }
        4 -> {
            val owner = target as t2.w
            val tag = extra as String?
            val item = payload as app.slopes.util.B_2
            val error = obj as Throwable
            // the reason is stored only while it still holds -256
            if (error is u2.s_2) {
                owner.c.compareAndSet(-256, error.t)
            }
            // Tracing ends only when flag is set and a tag exists, using the hash of item.a as the
            // section cookie.
            if (flag && tag != null) {
                val hashCode = item.a.hashCode()
                if (Build.VERSION.SDK_INT >= 29) {
                    c2.a_2.b(hashCode, C1_2.C0(tag))
                } else {
                    val sectionName = C1_2.C0(tag)
                    // below API 29 Trace.asyncTraceEnd is reached through reflection
                    try {
                        // The reflected method is looked up once and cached in C1_2.e for later
                        // calls.
                        if (C1_2.e == null) {
                            val parameterTypes = arrayOf<Class<*>>(java.lang.Long.TYPE, String::class.java, java.lang.Integer.TYPE)
                            C1_2.e = Trace::class.java.getMethod("asyncTraceEnd", *parameterTypes)
                        }
                        C1_2.e.invoke(null, C1_2.b, sectionName, hashCode)
                    } catch (e: Exception) {
                        // Any reflection failure goes to C1_2.c0 instead of propagating, so
                        // handling the error still returns Unit.
                        C1_2.c0("asyncTraceEnd", e)
                    }
                }
            }
            Unit
        }
        else -> {
            val otherSeason = target as Pair2
            val season = payload as Pair2
            val fallbackSeason = extra as Pair2
            val searchRequest = obj as FriendsState
            val seasonRequest = FriendsViewModel.factory
            val availableSeasons = searchRequest.availableSeasons
            // An empty season list is replaced by a single-element list holding fallbackSeason.
            val nextSeason = if (!availableSeasons.isEmpty()) availableSeasons else listOf(fallbackSeason)
            // With flag false the title comes from season, with flag true from otherSeason, while
            // requestedSeason is always season.
            val seasonTitle = if (!flag) season else otherSeason
            searchRequest.copy(
                seasonTitle = AppUtils.formatSeasonRange(seasonTitle),
                requestedSeason = season,
                availableSeasons = nextSeason,
            )
        }
    }
}
