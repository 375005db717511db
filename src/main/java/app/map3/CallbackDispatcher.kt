/*
 * Adapts one RxJava callback object to a target chosen by an integer kind. As a Consumer, accept
 * casts the target to the type tied to the kind and passes the value to it. As a BiFunction, apply
 * passes both values to a StateReducer and casts the result to a status type. As a Predicate, test
 * invokes the target and casts its result to Boolean. The kind, the target's type and the
 * interface the caller uses must agree, or a cast throws ClassCastException.
 */
package app.map3

import app.activity.DispatchLambda
import app.db.DispatchFunction
import app.export.SwitchLambda
import app.filter.GateStatuses
import app.filter.LiftStatuses
import app.filter.NavigationErrorHandler
import app.filter.NavigationLiveObserver
import app.filter.TrailStatuses
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate
import io.reactivex.functions.Consumer
import app.logbook.timeline.ResultMapper
import app.logbook.timeline.TimelineActionLambda
import app.merch.MerchListener
import app.resort.search.MapSetupFunction
import app.resort.search.MultiLambda
import app.summary.StateReducer

/**
 * Both values are fixed at construction, so one instance always dispatches the same way.
 */
class CallbackDispatcher(val kind: Int, val target: Any) : Consumer<Any>, Predicate<Any>, BiFunction<Any, Any, Any> {
      override fun accept(t: Any) {
        when (kind) {
          0 -> (target as ResultMapper).invoke(t)
          1 -> (target as SwitchLambda).invoke(t)
          2 -> (target as ResultMapper).invoke(t)
          4 -> (target as MapEventHandler).invoke(t)
          5 -> (target as SwitchLambda).invoke(t)
          6 -> (target as ResultMapper).invoke(t)
          7 -> (target as TimelineActionLambda).invoke(t)
          8 -> (target as DispatchLambda).invoke(t)
          // Several kinds share one target type, so here the kind only picks the cast.
          10, 11, 12, 13 -> (target as MerchListener).invoke(t)
          17, 21, 22 -> (target as NavigationLiveObserver).invoke(t)
          18, 20 -> (target as NavigationErrorHandler).invoke(t)
          19 -> (target as MultiLambda).invoke(t)
          26 -> (target as DispatchFunction).invoke(t)
          27 -> (target as MapSetupFunction).invoke(t)
          // Kind 28 and the others (MapsSyncCallback, MapsErrorHandler; no caller builds them) have no branch here.
          else -> throw IllegalArgumentException("CallbackDispatcher has no kind $kind")
        }
      }

      /**
       * Kind 23 yields LiftStatuses, 24 TrailStatuses, and any other kind GateStatuses; a reducer
       * result of another type throws ClassCastException.
       */
      override fun apply(t: Any, u: Any): Any {
        when (kind) {
          23 -> return (target as StateReducer).invoke(t, u) as LiftStatuses
          24 -> return (target as StateReducer).invoke(t, u) as TrailStatuses
          else -> return (target as StateReducer).invoke(t, u) as GateStatuses
        }
      }

      /**
       * Kind 3 tests through a ResultMapper and every other kind through a MapSetupFunction; the
       * target must return a Boolean.
       */
      override fun test(t: Any): Boolean {
        when (kind) {
          3 -> return (target as ResultMapper).invoke(t) as Boolean
          else -> return (target as MapSetupFunction).invoke(t) as Boolean
        }
      }
}
