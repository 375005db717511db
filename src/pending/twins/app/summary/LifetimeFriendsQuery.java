/*
 * Runs one of two database reads for an OverallSummaryViewModel, chosen by kind, as a two-argument
 * suspend lambda. invoke casts its arguments to a CoroutineScope and a Continuation, builds a
 * fresh copy through create, and runs invokeSuspend with Unit, so each call starts from new state.
 * Both branches finish without suspending and return their list directly.
 */
package app.summary;

import app.activity.FriendManager;
import app.activity.SeasonManager;
import app.cancel.TwoArgFunction;
import com.zalmetix.slopes.db.ActivityQueries;
import app.db.ActivitySeasonQuery;
import app.db.QueryLambda;
import app.deeplink.AppUtils;
import app.startup.CoroutineScope;

import app.driver.SqlDriver;

import java.util.List;

import app.sql.EventExistsMapper;

import kotlin.Unit;

import app.coroutines.Continuation;

import app.intrinsics.CoroutineSingletons;

import app.continuations.SuspendLambda;

/**
 * kind=0: loads all seasons.
 * kind=1: loads the friend ids of the current season when comparing, otherwise the
 * "lifetimeFriends" ids across all activities, and resolves them to friends.
 */
public final class LifetimeFriendsQuery extends SuspendLambda implements TwoArgFunction {
    public final int kind;
    public final OverallSummaryViewModel state;

    public LifetimeFriendsQuery(OverallSummaryViewModel state, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; only state and kind carry over to the new instance.
        switch (this.kind) {
            case 0:
                return new LifetimeFriendsQuery(this.state, continuation, 0);
            default:
                return new LifetimeFriendsQuery(this.state, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return ((LifetimeFriendsQuery) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LifetimeFriendsQuery) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The resume value passes through AppUtils.throwOnFailure before any query runs.
                AppUtils.throwOnFailure(obj);
                return ((SeasonManager) this.state.seasonStore).seasonQueries.allSeasons().executeAsList();
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // The lifetime SQL appends a comma to each rode_with and peels off one id per step
                // until the rest is empty. For example, 'a,b' becomes 'a,b,', then yields value
                // 'a' with rest 'b,', then 'b' with rest ''. The NULL seed row and the empty
                // pieces from ',,' are filtered out, a NULL rode_with yields no rows, and GROUP BY
                // 1 removes duplicates across activities.
                ActivityQueries activityQueries = this.state.activityQueries;
                // isComparing chooses the season query for seasonId; otherwise the ids come from
                // every activity row.
                OverallSummaryViewModel overallSummaryViewModel = this.state;
                // The recursive query splits each comma-separated rode_with value into distinct friend ids.
                List friendIds = overallSummaryViewModel.isComparing
                        ? new ActivitySeasonQuery(activityQueries, overallSummaryViewModel.seasonId, new QueryLambda(11), 3).executeAsList()
                        : EventExistsMapper.createQuery(1290808740, new String[]{"activity"}, (SqlDriver) activityQueries.driver, "Activity.sq",
                                "lifetimeFriends",
                                "WITH RECURSIVE split(value, str) AS (\n    SELECT CAST(NULL AS TEXT), rode_with || ',' FROM activity\n    UNION ALL\n    SELECT\n    substr(str, 0, instr(str, ',')),\n    substr(str, instr(str, ',')+1)\n    FROM split WHERE str!=''\n) SELECT\n    value AS friendId\nFROM split\nWHERE value IS NOT NULL\nAND value != ''\nGROUP BY 1",
                                new QueryLambda(14)).executeAsList();
                // The id list from either branch goes to the friend store, and its result is the
                // return value.
                return ((FriendManager) this.state.friendStore).sortFriendsByIds(friendIds);
        }
    }
}
