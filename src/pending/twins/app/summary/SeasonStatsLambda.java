/*
 * Wraps a single-row read for one Season as a two-argument suspend lambda bound to an
 * OverallSummaryViewModel. invoke builds a new instance through create and runs it at once with
 * Unit. invokeSuspend then takes the season's id and returns the single result of either the
 * action query or the activity query. Neither branch suspends.
 */
package app.summary;

import app.actions.ActionListenerFactory;
import app.continuations.SuspendLambda;
import app.coroutines.Continuation;
import app.db.AccumulatorConstructorRef;
import com.zalmetix.slopes.db.ActionQueries;
import com.zalmetix.slopes.db.ActivityQueries;
import app.db.ActivitySeasonQuery;
import app.db.LongPairSampleFactory;
import app.db.QueryLambda;
import app.db.Season;
import app.db.SeasonActionQuery;
import app.deeplink.AppUtils;
import app.cancel.TwoArgFunction;
import app.intrinsics.CoroutineSingletons;
import app.startup.CoroutineScope;
import kotlin.Unit;

/**
 * Runs one of two season queries:
 *   kind=0: the season action query for the season id
 *   kind=1: the activity season query for the season id
 */
public final class SeasonStatsLambda extends SuspendLambda implements TwoArgFunction {
    public final int kind;
    public final OverallSummaryViewModel state;
    /**
     * The season whose id keys both queries; create passes it unchanged to each copy.
     */
    public final Season request;

    public SeasonStatsLambda(OverallSummaryViewModel state, Season season, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.state = state;
        this.request = season;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is not used; state, request and kind are copied into a new instance
        // bound to the given continuation.
        switch (this.kind) {
            case 0:
                return new SeasonStatsLambda(this.state, this.request, continuation, 0);
            default:
                return new SeasonStatsLambda(this.state, this.request, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((SeasonStatsLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SeasonStatsLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The resume value goes through AppUtils.throwOnFailure before the query is built.
                AppUtils.throwOnFailure(obj);
                ActionQueries actionQueries = this.state.actionQueries;
                long seasonId = this.request.id;
                AccumulatorConstructorRef accumulatorRef = AccumulatorConstructorRef.INSTANCE;
                return new SeasonActionQuery(actionQueries, seasonId, new ActionListenerFactory(13), 0).executeAsOne();
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // This branch reads through activityQueries rather than actionQueries, keyed on
                // the same request.id.
                ActivityQueries activityQueries = this.state.activityQueries;
                long seasonId2 = this.request.id;
                LongPairSampleFactory sampleFactory = LongPairSampleFactory.INSTANCE;
                return new ActivitySeasonQuery(activityQueries, seasonId2, new QueryLambda(16), 1).executeAsOne();
        }
    }
}
