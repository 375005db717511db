// Parked (session 10, verbatim) from app/resort/ForwardingConsumer.kt: accept's kinds 5-27 and else (16 and 18,
// DispatchingLambda's, are in ForwardingConsumer.kt; ResortStateReducer, ErrorCallback, ValueListener, a_2 and
// EditFavoritesLambda have no file), and the Function,
// Continuation, Toolbar menu (z1_2) and Predicate roles (apply/then/onMenuItemClick/test), which no file builds
// (CollectiveViewModel builds kinds 0-4 as a Consumer / BiConsumer only). The class line had
// `: Consumer<Any?>, Function<Any, Any>, Continuation<Any?, Any?>, z1_2, Predicate<Any>, BiConsumer<Any?, Throwable?>`.
//import com.zalmetix.slopes.R
//import B.z1_2
//import android.view.MenuItem
//import favorites.EditFavoritesLambda
//import app.logbook.timeline.TimelineActionLambda
//import app.tasks.TaskSupplier
//import app.ui.ValueListener
//import com.zalmetix.slopes.ui.resorts.favorites.EditFavoritesFragment
//import com.google.android.gms.tasks.Continuation
//import com.google.android.gms.tasks.Task
//import com.melvinia.beacon.internal.domain.model.a_2
//import io.reactivex.functions.Function
//import io.reactivex.functions.Predicate
//import java.util.concurrent.CountDownLatch
//            // Many cases share one target type; they differ only in which reducer instance was
//            // passed in.
//            5, 6, 8, 9, 10, 11, 12, 14, 17, 19, 20, 21 -> (target as ResortStateReducer).invoke(t)
//            15 -> (target as ErrorCallback).invoke(t)
//            23 -> (target as ValueListener).invoke(t)
//            24 -> (target as a_2).invoke(t)
//            27 -> (target as EditFavoritesLambda).invoke(t)
//            else -> (target as a_2).invoke(t)
//    /**
//     * The result is cast to Unit, so the callback must return Unit.
//     */
//    override fun apply(t: Any): Any {
//        return (target as TimelineActionLambda).invoke(t) as Unit
//    }
//    /**
//     * Case 22 releases a waiting thread and ends the chain with null; other cases chain the next
//     * task from the supplier.
//     */
//    override fun then(task: Task<Any?>): Any? {
//        return when (caseId) {
//            22 -> {
//                (target as CountDownLatch).countDown()
//                null
//            }
//            else -> (target as TaskSupplier).call() as Task<*>?
//        }
//    }
//    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
//        val fragment = target as EditFavoritesFragment
//        // Only the done item changes state, yet every click is reported as handled.
//        if (menuItem.itemId == R.id.done) {
//            val vm = fragment.viewModel
//            vm.setState(EditFavoritesLambda(vm, 1))
//        }
//        return true
//    }
//    /**
//     * The a_2 target must return a Boolean or the cast fails.
//     */
//    override fun test(t: Any): Boolean {
//        return (target as a_2).invoke(t) as Boolean
//    }
