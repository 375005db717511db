/*
 * Runs one of many unrelated actions chosen by the callback's kind. Each branch casts the stored
 * target and arg to the types that kind expects and acts on them. Most kinds return Unit, while
 * kinds 2, 4, 7 to 12 and 15 return a computed value. Kind 23 goes through applySettings, which
 * merges new settings into a connection's current ones under its locks and schedules a kind 24
 * callback that passes the merged settings to the connection's w. Kind 10 is the largest branch:
 * it builds per-child info for a descriptor and orders the children by constraint groups.
 */
package app.callbacks

import B1.l_2
import B1.q_2
import B1.s_2
import W7.u0_2
import Zc.S0
import Zc.d0_2
import Zc.h0_2
import Zc.i0_2
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.work.impl.WorkDatabase
import com.zalmetix.slopes.databinding.ViewTimelineScrollBinding
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment
import com.zalmetix.slopes.ui.epoxy.TextItem_
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineScrollView
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.vo.ActivityType
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.h2_2
import com.melvinia.beacon.ui.BeaconActivity
import app.deeplink.r0_2
import app.activity2.f0_2
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

// The rest of app.callbacks.BeaconCallback: the kinds no file on the start path constructs (the one
// `BeaconCallback(kind, ...)` call of this class, in RecordButtonClickListener, uses 5), the two constructors that fix kinds 0 and 1
// (no callers), and applySettings (kind 23); kinds 19 and 26 stand in BeaconCallback.kt now. The others
// lack the obfuscated library members they call (Zc, B1, Jc, ...). Each goes back into BeaconCallback.kt
// once a caller needs it.

// parked constructors of BeaconCallback:
//     /**
//      * saveState is not stored. This form always uses kind 0.
//      */
//     constructor(state: q_2, popUpTo: l_2, saveState: Boolean) {
//         kind = 0
//         target = state
//         arg = popUpTo
//     }
// 
//     /**
//      * entry and navigator are not stored. This form always uses kind 1.
//      */
//     constructor(entry: l_2, state: q_2, navigator: C1.j_2, fragment: Fragment) {
//         kind = 1
//         target = state
//         arg = fragment
//     }
// 

// parked member of BeaconCallback:
private fun BeaconCallback.applySettings(): Any {
    // The lock on connection.T is taken before the lock on the connection itself and is held
    // across both the merge and the call to T.g. Stream updates happen only after both locks are
    // released, each under that stream's own lock.
    val reader = target as rd.p_2
    val settings = arg as rd.C_2
    val merged = Ref.ObjectRef<rd.C_2>()
    val connection = reader.x
    val delta: Long
    val streams: Array<rd.y_2>?
    synchronized(connection.T) {
        synchronized(connection) {
            val previous = connection.O
            val combined = rd.C_2()
            combined.b(previous)
            combined.b(settings)
            merged.element = combined
            // The later settings override the earlier ones because combined takes previous first
            // and settings second. Worked example: if previous.a() is 65535 and combined.a() is
            // 100000, delta is 34465 and is added to every open stream; a delta of 0 leaves the
            // streams untouched.
            delta = combined.a().toLong() - previous.a()
            // The streams are copied into an array while the connection is locked, so the loop
            // below can update them without holding the connection.
            streams = if (delta != 0L && !connection.x.isEmpty()) connection.x.values.toTypedArray() else null
            connection.O = merged.element
            // The scheduled kind 24 callback receives the ObjectRef, not the settings themselves,
            // and reads merged.element only when it runs.
            nd.c_2.c(
                connection.F,
                "${connection.y} onSettings",
                0L,
                BeaconCallback(24, connection, merged),
                6
            )
        }
        // An IOException from T.g does not propagate. It is passed to connection.g with
        // PROTOCOL_ERROR for both codes, and the stream adjustment below still runs.
        try {
            connection.T.g(merged.element)
        } catch (e1: IOException) {
            connection.g(rd.c_2.PROTOCOL_ERROR, rd.c_2.PROTOCOL_ERROR, e1)
        }
    }
    if (streams != null) {
        for (stream in streams) {
            synchronized(stream) {
                stream.A += delta
                // Waiters on the stream are woken only when delta is positive. A negative delta
                // only lowers A.
                if (delta > 0L) {
                    (stream as java.lang.Object).notifyAll()
                }
            }
        }
    }
    return Unit
}

private fun BeaconCallback.rest(): Any? {
        when (kind) {
            // Keeps the entries that come before popUpTo and hands them to backStack.l, all under
            // state.a's lock. For entries [A, B, C, D] with popUpTo C, kept is [A, B]. If popUpTo
            // is absent, every entry is kept.
            0 -> {
                val state = target as q_2
                val popUpTo = arg as l_2
                synchronized(state.a) {
                    val backStack = state.b
                    val entries = backStack.j() as Iterable<*>
                    val kept = ArrayList<Any?>()
                    for (entry in entries) {
                        if ((entry as l_2) == popUpTo) {
                            break
                        }
                        kept.add(entry)
                    }
                    backStack.l(null, kept)
                }
                return Unit
            }
            // Calls state.c for every entry in state.f.w's list, logging each entry first when
            // C1.j_2.n() is true.
            1 -> {
                val state = target as q_2
                val fragment = arg as Fragment
                for (entry in state.f.w.j() as Iterable<l_2>) {
                    if (C1.j_2.n()) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $entry due to fragment $fragment viewmodel being cleared"
                        )
                    }
                    state.c(entry)
                }
                return Unit
            }
            // A descriptor already held in serializer.c is returned as is. Otherwise a new one
            // named serialName is built with one element per enum constant, added by name in
            // declaration order.
            2 -> {
                val serializer = target as Jc.w<*>
                val serialName = arg as String
                var descriptor = serializer.c as Jc.v_2?
                if (descriptor == null) {
                    val values = serializer.b as Array<out Enum<*>>
                    descriptor = Jc.v_2(serialName, values.size)
                    for (value in values) {
                        descriptor.d(value.name, false)
                    }
                }
                return descriptor
            }
            3 -> {
                val fragment = target as K4.r_2
                val productId = arg as String
                fragment.r0()
                // Only this product id leads to the extra p() call on the host cast to r0_2. Every
                // id gets r0().
                if (productId == "com.zalmetix.slopes.householdpass") {
                    (fragment.C0() as r0_2).p()
                }
                return Unit
            }
            // Builds a map from each alternative name to the index of the element that declares
            // it. The names come from the single Kc.u_2 annotation on that element. singleOrNull
            // makes an element with no such annotation, or with several, contribute nothing.
            4 -> {
                val descriptor = target as Hc.g
                val json = arg as Kc.c_2
                val names: MutableMap<String, Int> = LinkedHashMap()
                Lc.l_2.n(descriptor, json)
                val count = descriptor.k()
                for (k in 0 until count) {
                    val matches = ArrayList<Any?>()
                    for (annotation in descriptor.m(k) as Iterable<*>) {
                        if (annotation is Kc.u_2) {
                            matches.add(annotation)
                        }
                    }
                    val jsonNames = matches.singleOrNull() as Kc.u_2?
                    if (jsonNames != null) {
                        val aliases: Array<String>? = jsonNames.names()
                        if (aliases != null) {
                            for (s in aliases) {
                                val desc = if (descriptor.g() == Hc.k_2.b) "enum value" else "property"
                                // A name already taken, by an earlier element or by the same
                                // element repeating it, throws Fc.l_2 naming both elements. The
                                // message says enum value when descriptor.g() equals Hc.k_2.b and
                                // property otherwise.
                                if (names.containsKey(s)) {
                                    throw Fc.l_2(
                                        "The suggested name '$s' for $desc ${descriptor.l(k)} is already one of the names for $desc ${
                                            descriptor.l(names.getValue(s))
                                        } in $descriptor"
                                    )
                                }
                                names[s] = k
                            }
                        }
                    }
                }
                // When no names were collected, the shared empty map is returned instead of the
                // empty LinkedHashMap.
                return if (names.isEmpty()) emptyMap<String, Int>() else names
            }
            // The view-model work for the chosen ActivityType, with its success and error
            // handlers, is started only when the fragment has a context. The call to b on x1.x's
            // j3.d_2 runs either way.
            5 -> {
                val x1 = target as y7.B_2
                val y = arg as ActivityType
                val recordFragment = x1.w_2 as RecordFragment
                val ctx: Context? = recordFragment.context
                if (ctx != null) {
                    val mViewModel = recordFragment.J0()
                    val single: Fa.k_2 = Ac.j_2.a(Bc.e_2.w_2, C0.l_2(mViewModel, y, null, 10))
                    val onSuccess = L3.c_2(D3.c_2(ctx, 1), 29)
                    val onError = M4.w(D3.c_2(ctx, 2), 0)
                    single.b(Na.d_2(1, onSuccess, onError))
                }
                (x1.x as j3.d_2).b(j3.v_2())
                return Unit
            }
            6 -> {
                val x1 = target as s_2
                val y: Activity = arg as BeaconActivity
                x1.setEnabled(false)
                y.finish()
                return Unit
            }
            7 -> {
                val x1 = target as i0_2
                val y = arg as Zc.Y_2
                return ad.f(h0_2(x1, y.A, y.B))
            }
            8 -> {
                val x1 = target as d0_2
                val y = arg as bd.F_2
                return h2_2.b0(x1.w0()).split(*y.I)
            }
            9 -> {
                val x1 = target as bd.i_2
                val y = arg as Zc.L_2
                val descriptor = x1.M
                val info = x1.w
                // When descriptor.g() equals Hc.j_2.b the result is info.A. Otherwise y.a computes
                // it from the namespace of info.x and the descriptor.
                return if (descriptor.g() == Hc.j_2.b) info.A else y.a(info.x.getNamespace(), descriptor)
            }
            10 -> {
                val x1 = target as bd.v_2
                val v = arg as Zc.z_2
                val t = x1.A
                val descriptor = t.a
                val value = (t.i as Lazy<*>).value as Collection<*>?
                val result: bd.t_2
                // A null collection from the lazy t.i means the children are handled in plain
                // index order. Otherwise the children are ordered by the constraints in that
                // collection, and the result also carries positions and the d_ edges.
                if (value == null) {
                    val isValueSearched = v.r().f.x()
                    // Int.MAX_VALUE means the search for a value child is still open. With
                    // searching on, the first child whose info is a bd.s_2 takes the index, but
                    // any later child with G set and bd.s_2 info overrides it. An index still at
                    // MAX_VALUE becomes -1 when passed to bd.t_2. For example, s_2 children at 0
                    // (no G) and 2 (G set) end with index 2.
                    var valueChildIndex = if (isValueSearched) Int.MAX_VALUE else -1
                    val elementCount = descriptor.k()
                    val children = ArrayList<bd.B_2>(elementCount)
                    // -3 means no child had C set to true. When several do, the last one wins.
                    var markedChildIndex = -3
                    for (i in 0 until elementCount) {
                        val child = bd.i_2(v.r(), x1, i, null, null, 56)
                        val serializer = v.r().f.C(child, child)
                        val childInfo = v.r().g.c(serializer, child, child, true, bd.y_2(serializer, child, child, v, true))
                        if (child.C == true) {
                            markedChildIndex = i
                        }
                        if (child.G && childInfo is bd.s_2 || valueChildIndex == Int.MAX_VALUE && isValueSearched && childInfo is bd.s_2) {
                            valueChildIndex = i
                        }
                        children.add(childInfo)
                    }
                    result = bd.t_2(
                        x1,
                        children,
                        if (valueChildIndex == Int.MAX_VALUE) -1 else valueChildIndex,
                        markedChildIndex,
                        null,
                        null
                    )
                } else {
                    val childCount = x1.q()
                    val allExpressions = arrayOfNulls<bd.B_2>(childCount)
                    val s_: S0 = v.r().f
                    val valueChild = Ref.IntRef()
                    // These start from the same markers as the index-order path, but here an
                    // unfilled MAX_VALUE ends as -3 rather than -1, and valueChild and markedChild
                    // are updated inside bd.v_2.G.
                    valueChild.element = if (!s_.x()) -3 else Int.MAX_VALUE
                    val markedChild = Ref.IntRef()
                    markedChild.element = -3

                    // Each group starts from a root taken from d_2.I and is grown by d_2.p, using
                    // a visited array sized from d_2.q(root). Every member is then passed to
                    // bd.v_2.G together with allExpressions and both index refs.
                    for (root in com.bumptech.glide.d_2.I(value, x1.q()) as Iterable<bd.M_2>) {
                        val visited = BooleanArray(com.bumptech.glide.d_2.q(root) + 1)
                        val group = ArrayList<bd.M_2>()
                        group.add(root)
                        com.bumptech.glide.d_2.p(root, visited, group)
                        for (member in group) {
                            bd.v_2.G(member, allExpressions, v, x1, valueChild, s_, markedChild)
                        }
                    }

                    // If s_.d returns a collection that is not equal to value, allExpressions is
                    // passed to u0_2.H with null over 0 until childCount. The groups are then
                    // walked again from the updated collection, so the array reflects the
                    // constraints that are used from here on.
                    val updated = s_.d(value, kotlin.collections.c_2.W0(allExpressions).requireNoNulls())
                    if (value != updated) {
                        println("Order constraints updated for validity")
                        u0_2.H(allExpressions, null, 0, childCount)
                        for (root in com.bumptech.glide.d_2.I(updated as Iterable<*>, x1.q()) as Iterable<bd.M_2>) {
                            val visited = BooleanArray(com.bumptech.glide.d_2.q(root) + 1)
                            val group = ArrayList<bd.M_2>()
                            group.add(root)
                            com.bumptech.glide.d_2.p(root, visited, group)
                            for (member in group) {
                                bd.v_2.G(member, allExpressions, v, x1, valueChild, s_, markedChild)
                            }
                        }
                    }

                    // After the walks every slot must hold an expression. Any gap throws
                    // IllegalArgumentException.
                    for (i in 0 until childCount) {
                        if (allExpressions[i] == null) {
                            throw IllegalArgumentException("null element found in $allExpressions.")
                        }
                    }
                    val expressionsArray = kotlin.collections.c_2.W0(allExpressions) as List<bd.B_2>
                    val ordered = com.bumptech.glide.d_2.I(updated as Iterable<*>, x1.q()) as ArrayList<bd.M_2>
                    val d_ = ad.d_2(expressionsArray.size)
                    val elementCount = descriptor.k()
                    val nodes = arrayOfNulls<bd.M_2>(elementCount)
                    val elements = ArrayList<bd.M_2>(descriptor.k())
                    val attributes = ArrayList<bd.M_2>(descriptor.k())
                    // Nodes with an empty b list go to d_2.t first. Each element index still
                    // without a node afterwards gets a fresh bd.M_2, which is added to attributes
                    // when its expression's t() is Attribute and to elements otherwise.
                    for (node in ordered) {
                        if (node.b.isEmpty()) {
                            com.bumptech.glide.d_2.t(nodes, expressionsArray, attributes, elements, node)
                        }
                    }
                    for (i in 0 until elementCount) {
                        if (nodes[i] == null) {
                            val node = bd.M_2(i)
                            nodes[i] = node
                            when (expressionsArray[i].t()) {
                                Zc.v_2.Attribute -> attributes.add(node)
                                else -> elements.add(node)
                            }
                        }
                    }

                    // -1 marks an unplaced slot in both arrays. rank depends on indexToPosition
                    // still holding -1 for predecessors that have not been placed yet.
                    val positionToIndex = IntArray(descriptor.k()) { -1 }
                    val indexToPosition = IntArray(descriptor.k()) { -1 }
                    val constraints = ArrayList<bd.K_2>(expressionsArray.size)
                    var position = 0
                    // Attributes are placed first, then elements; each by BEFORE, NONE and AFTER groups.
                    for (kindGroup in arrayOf(attributes, elements)) {
                        val before = ArrayList<bd.M_2>(kindGroup.size)
                        val none = ArrayList<bd.M_2>(kindGroup.size)
                        val after = ArrayList<bd.M_2>(kindGroup.size)
                        for (node in kindGroup) {
                            when (node.d) {
                                bd.L_2.BEFORE -> before.add(node)
                                bd.L_2.NONE -> none.add(node)
                                bd.L_2.AFTER -> after.add(node)
                            }
                        }
                        // For each kind group, every BEFORE node adds a K_2 constraint with -2 as
                        // its second index and d_.d edges to each NONE and AFTER node. Every AFTER
                        // node adds a K_2 with -2 first and d_.b edges to each NONE node.
                        for (node in before) {
                            val index = node.a
                            constraints.add(bd.K_2(index, -2))
                            for (other in none) {
                                d_.d(index, other.a)
                            }
                            for (other in after) {
                                d_.d(index, other.a)
                            }
                        }
                        for (node in after) {
                            val index = node.a
                            constraints.add(bd.K_2(-2, index))
                            for (other in none) {
                                d_.b(index, other.a)
                            }
                        }
                        // Within BEFORE, then NONE, then AFTER, the candidates start as the nodes
                        // with no b entry in the same order group. position keeps counting across
                        // groups, so attributes occupy the lowest positions.
                        for (orderGroup in arrayOf(before, none, after)) {
                            val inGroup = BooleanArray(expressionsArray.size)
                            for (node in orderGroup) {
                                inGroup[node.a] = true
                            }
                            val candidates = ArrayList<bd.M_2>(orderGroup.size)
                            for (node in orderGroup) {
                                if (node.b.none { inGroup[(it as bd.M_2).a] }) {
                                    candidates.add(node)
                                }
                            }
                            val seen = BooleanArray(expressionsArray.size)

                            // Candidates with a predecessor not yet placed rank after all others.
                            fun rank(node: bd.M_2): Int {
                                val index = node.a
                                if (seen[index]) return index
                                for (predecessor in node.b) {
                                    if (indexToPosition[(predecessor as bd.M_2).a] < 0) return descriptor.k()
                                }
                                seen[index] = true
                                return index
                            }

                            while (!candidates.isEmpty()) {
                                // Takes the lowest rank and keeps the earliest candidate on a tie.
                                // For example, with descriptor.k() = 6 and candidates [5, 2],
                                // where element 2 still has an unplaced predecessor, the ranks are
                                // 5 and 6, so element 5 is placed first.
                                val pick = when {
                                    candidates.isEmpty() -> -1
                                    candidates.size == 1 -> 0
                                    else -> {
                                        var best = rank(candidates[0])
                                        var bestAt = 0
                                        var i = 1
                                        do {
                                            val current = rank(candidates[i])
                                            if (best > current) {
                                                best = current
                                                bestAt = i
                                            }
                                            i++
                                        } while (i < candidates.size)
                                        bestAt
                                    }
                                }
                                val node = candidates.removeAt(pick)
                                val index = node.a
                                positionToIndex[position] = index
                                indexToPosition[index] = position
                                position++
                                for (successor in node.c as List<bd.M_2>) {
                                    d_.b(successor.a, index)
                                    if (inGroup[successor.a] && !candidates.contains(successor)) {
                                        candidates.add(successor)
                                    }
                                }
                            }
                        }
                    }

                    // A value index still at MAX_VALUE from the search start is passed on as -3.
                    val valueIndex = valueChild.element
                    result = bd.t_2(
                        x1,
                        expressionsArray,
                        if (valueIndex == Int.MAX_VALUE) -3 else valueIndex,
                        markedChild.element,
                        indexToPosition,
                        d_
                    )
                }
                return result
            }
            11 -> {
                val x1 = target as Zc.z_2
                val parent = (arg as bd.S_2).x
                // The serializer is resolved for the parent of arg, and g.c is asked for that
                // parent's info with false in the flag position where kind 10 passes true for each
                // child.
                val serializer = x1.r().f.C(parent, parent)
                return x1.r().g.c(
                    serializer,
                    parent,
                    parent,
                    false,
                    bd.y_2(serializer, parent, parent, x1, false)
                )
            }
            12 -> {
                val x1 = target as Zc.L_2
                val t_ = arg as bd.T
                return x1.f.D(t_.a)
            }
            13 -> {
                val callback = target as Function1<Any?, Any?>
                val f_ = arg as f0_2<*>
                callback.invoke(f_.a)
                return Unit
            }
            14 -> {
                val x1: Fragment = target as ManageGroupsFragment
                val id = arg as String
                val ctx: Context? = x1.context
                // Nothing is shown when the fragment has no context. Otherwise present.C receives
                // an E4.y_2 holding the fragment and id, present.A receives null, and the dialog
                // built by f() is shown.
                if (ctx != null) {
                    val present: G6.b_2 = A.e_2.f(ctx, 0, 2132017990, 2132017988)
                    present.C(2132017989, E4.y_2(19, x1, id))
                    present.A(2132018234, null)
                    present.f().show()
                }
                return Unit
            }
            15 -> {
                val x1 = target as k2.s_2
                val argument = arg as app.work2.E_2
                return k2.u_2.K(x1.B, x1.y, x1.x, x1.A, argument.b, argument.c)
            }
            16 -> {
                val x1 = target as k4.x_2
                val eventId = arg as String
                val viewModel = x1.M0()
                // viewModel.r() runs before the event work is built. The single and its consumer
                // are combined into one Ra.e_2 and handed to viewModel.p with f4.f(22).
                viewModel.r()
                val single: Ra.b_2 = Ac.j_2.a(Bc.e_2.w_2, app.event.G_2(viewModel, eventId, null, 0))
                val consumer = j3.c_2(app.event.B_2(viewModel, 0), 10)
                viewModel.p(Ra.e_2(single, consumer, 1), f4.f(22))
                return Unit
            }
            17 -> {
                val x1 = target as account.state.I_2
                val connectivityManager = arg as ConnectivityManager
                // Removes x1 from the shared request map under n2.g.b's lock. When the map is left
                // empty, the shared callback n2.g.a is unregistered from the ConnectivityManager
                // and n2.g.d and n2.g.e are reset to null and false.
                synchronized(n2.g.b) {
                    val requests = n2.g.c as MutableMap<Any?, Any?>
                    requests.remove(x1)
                    if (requests.isEmpty()) {
                        app.work2.A_2.e().a(n2.i_2.a, "NetworkRequestConstraintController unregister shared callback")
                        connectivityManager.unregisterNetworkCallback(n2.g.a)
                        n2.g.d = null
                        n2.g.e = false
                    }
                }
                return Unit
            }
            18 -> {
                val x1 = target as o2.b_2
                val listener = arg as o2.a_2
                val tracker = x1.a
                synchronized(tracker.d) {
                    val listeners = tracker.e as LinkedHashSet<Any?>
                    // tracker.h() runs only when this call actually removed the listener and left
                    // the set empty. Removing a listener that is not in the set never calls it.
                    if (listeners.remove(listener) && listeners.isEmpty()) {
                        tracker.h()
                    }
                }
                return Unit
            }
            20 -> {
                val executor = target as Executor
                executor.execute(o0.b_2(arg as j0.d_2, 7))
                return Unit
            }
            21 -> {
                val x1 = target as q0.b_2
                val y = arg as j0.m_2
                x1.e().execute(l2.d_2(17, x1, y))
                return Unit
            }
            22 -> {
                val connection = target as rd.q_2
                val stream = arg as rd.y_2
                // A failure from connection.w.b is logged, and then stream.c is called with
                // PROTOCOL_ERROR. An IOException from that second call is swallowed, so this kind
                // always returns Unit.
                try {
                    connection.w.b(stream)
                } catch (e1: IOException) {
                    ud.e_2.a.j(4, "Http2Connection.Listener failure for " + connection.y, e1)
                    try {
                        stream.c(rd.c_2.PROTOCOL_ERROR, e1)
                    } catch (e2: IOException) {
                    }
                }
                return Unit
            }
            23 -> return applySettings()
            24 -> {
                // Runs after applySettings schedules it, reading the merged settings from the
                // ObjectRef at run time and passing them to connection.w.a together with the
                // connection.
                val connection = target as rd.q_2
                val ref = arg as Ref.ObjectRef<*>
                connection.w.a(connection, ref.element as rd.C_2)
                return Unit
            }
            25 -> {
                val x1 = target as k2.s_2
                val id = arg as UUID
                val database: WorkDatabase = x1.y
                // The l2.d_2 work of kind 22 for this id runs through database.p before k2.g.b is
                // called with x1.x, the same database and x1.A.
                database.p(l2.d_2(22, x1, id))
                k2.g.b(x1.x, database, x1.A)
                return Unit
            }
            // 27: in BeaconCallback.kt (the logbook search's suggestion click).
            28 -> {
                val controller = target as com.airbnb.epoxy.x_2
                val fragment: Fragment = arg as u4.n
                // Builds one text item with a fixed id and the fragment's string, calling t()
                // before n is assigned, and passes it as the only model to A1_2.I on the
                // controller.
                val item = TextItem_()
                item.p("no-passes-explanation")
                val string = fragment.getString(2132018337)
                item.t()
                item.n = string
                A1_2.I(controller, listOf(item), 0, 0, 6)
                return Unit
            }
            else -> {
                // Any kind without a branch of its own ends here, so target must be a
                // TimelineScrollView. Heart-rate details reach the timeline only in VITALS mode;
                // every other mode passes null.
                val scrollView = target as TimelineScrollView
                val mode = arg as TimelineFragment.Mode
                val binding: ViewTimelineScrollBinding = scrollView.binding
                binding.timeline.setHeartRateDetails(
                    if (mode == TimelineFragment.Mode.VITALS) scrollView.heartRateDetails else null
                )
                return Unit
            }
        }
}
