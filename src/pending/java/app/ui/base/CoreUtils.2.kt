// Parked (session 8, verbatim): the rest of app/ui/base/CoreUtils.kt. No file calls these top-level
// R8 members (enum entries, coroutine-context keys, runUndispatched; the GL texture probe, parcel and
// lenient-format helpers stand in CoreUtils.kt now). They lack app.common.FoldOperation, a typed
// yb.b_2 / vb.i_2, and the qd/qa/kd/app.startup coroutine internals. A caller that needs one moves it back.
// package app.ui.base
// 
// import app.common.FoldOperation
// import app.logbook.timeline.TimelineActionLambda
// import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
// 
// /**
//  * Wraps the given enum entries in a yb.b_2.
//  */
// fun createEnumEntries(entries: Array<Enum<*>>): yb.b_2 {
//     return yb.b_2(entries)
// }
// 
// public fun getElement(element: vb.h_2, key: vb.i_2): vb.h_2? {
//     return if (element.key == key) element else null
// }
// 
// /**
//  * Returns vb.k_2.t when the key matches, otherwise the element unchanged.
//  */
// public fun minusKey(element: vb.h_2, key: vb.i_2): vb.j_2 {
//     return if (element.key == key) vb.k_2.t else element
// }
// 
// /**
//  * When context is vb.k_2.t the element is returned directly and the fold is skipped.
//  */
// public fun plusContext(element: vb.h_2, context: vb.j_2): vb.j_2 {
//     if (context === vb.k_2.t) {
//         return element
//     }
//     return context.fold(element, FoldOperation(17)) as vb.j_2
// }
// 
// /**
//  * Runs block on the calling thread. A thrown exception becomes a kd.s_2 result, except
//  * app.startup.I_2, whose cause is reported to receiver through O and then rethrown.
//  */
// fun runUndispatched(receiver: qd.r_2, alwaysRethrow: Boolean, blockReceiver: qd.r_2, block: (Any?, Any?) -> Any?): Any? {
//     var result: Any?
//     try {
//         result = if (block !is xb.a_2) {
//             qa.b_2.l(block, blockReceiver, receiver)
//         } else {
//             block.invoke(blockReceiver, receiver)
//         }
//     } catch (e: app.startup.I_2) {
//         val cause = e.t
//         receiver.O(kd.s_2(cause, false))
//         throw cause
//     } catch (e: Throwable) {
//         result = kd.s_2(e, false)
//     }
//     // A suspended block, or a P state equal to app.startup.B_2.e, ends with COROUTINE_SUSPENDED.
//     if (result !== wb.a_2.COROUTINE_SUSPENDED) {
//         val state = receiver.P(result)
//         if (state !== app.startup.B_2.e) {
//             receiver.f0()
//             if (state is kd.s_2) {
//                 if (!alwaysRethrow) {
//                     val cause = state.a
//                     // Unless alwaysRethrow is set, a kd.z0_2 cause that belongs to this receiver
//                     // makes the block's own outcome win over the state's cause.
//                     if (cause is kd.z0_2 && cause.t === receiver) {
//                         if (result is kd.s_2) {
//                             throw result.a
//                         }
//                         return result
//                     }
//                 }
//                 throw state.a
//             }
//             return app.startup.B_2.G(state)
//         }
//     }
//     return wb.a_2.COROUTINE_SUSPENDED
// }
// 
