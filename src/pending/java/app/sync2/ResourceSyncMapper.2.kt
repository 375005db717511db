// The rest of app.sync2.ResourceSyncMapper: kinds no file constructs (0, 1, 2, 5, 7, 8, 9, 10, 11, 14, 15, 16, 17, 18, 19, 24, else). (Built: kinds 12 and 13, the SOS state's, 21, the trip planner's, and 3, 4, 6, 20, 22, 23, 25-28, merged in session 30; these wait for SyncCoordinator, CraftTripState.saveRequest and the short library names.)
// Verbatim from the first commit; merge each back into the named function's `when`.
package app.sync2

/*
    // the constructor only the parked kinds' callers used
    /**
     * The coordinator is accepted but not kept; only kind decides behaviour.
     */
    constructor(coordinator: SyncCoordinator, kind: Int) : this(kind)

import C2.t_2
import Jc.g0
import Zc.K_2
import app.trip.ui.TripValidationError
import bd.B_2
import com.zalmetix.slopes.vo.ResourceSync
import app.work2.O_2
import app.work2.P_2
import javax.xml.namespace.QName
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.buildSerialDescriptor

    // invoke: when (kind)
            0 -> SyncCoordinator.remoteSyncKey((value as ResourceSync).id)
            1 -> SyncCoordinator.localTripSyncKey((value as ResourceSync).id)
            2 -> SyncCoordinator.remoteTripSyncKey((value as ResourceSync).id)
            // Kinds 5 and 7 keep only the entries whose status fails the c() check.
            5 -> (value as List<P_2>).filterNot { it.b.c() }
            7 -> (value as List<P_2>).filterNot { it.b.c() }
            // Keeps only entries whose status is RUNNING; an empty list yields an empty list.
            8 -> (value as List<P_2>).filter { it.b == O_2.RUNNING }
            9 -> {
                (value as ClassSerialDescriptorBuilder).run {
                    val stringDescriptor = g0.b
                    // Namespace is declared required; localname is left to the builder's default
                    // optionality.
                    element("namespace", stringDescriptor, isOptional = false)
                    element("localname", stringDescriptor)
                    element("attributes", Yc.e_2.b.c, isOptional = false)
                    element("content", Gc.a_2.a(Yc.i_2.a).b, isOptional = false)
                }
            }
            10 -> {
                (value as ClassSerialDescriptorBuilder).run {
                    element("text", g0.b)
                    element("element", buildSerialDescriptor("element", Hc.j_2.b))
                }
            }
            11 -> {
                (value as ClassSerialDescriptorBuilder).run {
                    element("type", g0.b)
                    element("value", Yc.i_2.c)
                }
            }
            14 -> {
                (value as K_2).run {
                    // Falls back to Zc.k_2.a when the first option cannot be built
                    val option = runCatching<Zc.l_2> { Zc.q_2(Zc.e_2(), 1) }.getOrDefault(Zc.k_2.a)
                    val config = E2.v_2()
                    config.d = option
                    // Runs only for its effect on the receiver; the branch always yields Unit.
                    d(Zc.i_2(config))
                    Unit
                }
            }
            15 -> (value as B_2).w().toString()
            // Entries that are not Zc.w fall back to toString, so null maps to the text "null".
            16 -> if (value is Zc.w) {
                "${value.a} (${value.c.t()})"
            } else {
                value.toString()
            }
            // Only the local part of the QName is kept; its namespace and prefix are dropped.
            17 -> (value as Map.Entry<QName, Any?>).run {
                ad.h_2(key.localPart, this.value)
            }
            // Kinds 18 and 19 apply identical settings to the receiver and return Unit.
            18 -> (value as Kc.h_2).run {
                a = true
                b = "type"
            }
            19 -> (value as Kc.h_2).run {
                a = true
                b = "type"
            }
            24 -> (value as CraftTripState).copy(saveRequest = t_2(null))
            else -> (value as CraftTripState).copy(validationError = TripValidationError.TIME_ZONE_FAILED)
*/
