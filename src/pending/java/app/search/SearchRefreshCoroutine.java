/*
 * Runs one of three short coroutine bodies for GlobalSearchViewModel, chosen by the
 * switching_field fixed at construction. Mode 0 forwards a selection, mode 1 starts the search job
 * for a non-empty query, and any other mode rebuilds the map from row id to coordinates. invoke
 * makes a fresh instance through create, stores the argument in value and runs invokeSuspend at
 * once. No body suspends, so each call returns Unit directly.
 */
package app.search;

import app.cancel.TwoArgFunction;
import app.deeplink.AppUtils;

import collections.CollectionHelper;
import collections.MapBuilder;

import com.zalmetix.slopes.ui.search.GlobalSearchViewModel;

import continuations.Continuation;

import coroutines.SuspendLambda;

import flows.StateHolder;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import kotlin.Pair;

public final class SearchRefreshCoroutine extends SuspendLambda implements TwoArgFunction {
    /**
     * Holds the argument of the current run: a Pair, a String or a List of LibraryRow, depending
     * on the mode.
     */
    public Object value;
    public final int switching_field;
    public final GlobalSearchViewModel owner;

    public SearchRefreshCoroutine(GlobalSearchViewModel globalSearchViewModel, Continuation<? super SearchRefreshCoroutine> completion, int i) {
        super(2, completion);
        this.switching_field = i;
        this.owner = globalSearchViewModel;
    }

    @Override
    public final Continuation create(Object $value, Continuation completion) {
        // The copy keeps owner and takes the mode as 0, 1 or, for any other value, 2, which
        // selects the same body.
        switch (this.switching_field) {
            case 0:
                SearchRefreshCoroutine searchRefreshCoroutineCreate = new SearchRefreshCoroutine(this.owner, completion, 0);
                searchRefreshCoroutineCreate.value = $value;
                return searchRefreshCoroutineCreate;
            case 1:
                SearchRefreshCoroutine searchRefreshCoroutineCreate2 = new SearchRefreshCoroutine(this.owner, completion, 1);
                searchRefreshCoroutineCreate2.value = $value;
                return searchRefreshCoroutineCreate2;
            default:
                SearchRefreshCoroutine searchRefreshCoroutineCreate3 = new SearchRefreshCoroutine(this.owner, completion, 2);
                searchRefreshCoroutineCreate3.value = $value;
                return searchRefreshCoroutineCreate3;
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.switching_field) {
            case 0:
                // p1 must match the mode's type, or the cast throws ClassCastException before any
                // work is done.
                return ((SearchRefreshCoroutine) create((Pair) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SearchRefreshCoroutine) create((String) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SearchRefreshCoroutine) create((List) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        int switchingField = this.switching_field;
        GlobalSearchViewModel owner = this.owner;
        switch (switchingField) {
            case 0: {
                Pair pair = (Pair) this.value;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Only the first element of the pair is read, and it is passed to tryEmit, whose
                // return value is not checked.
                AppUtils.throwOnFailure($result);
                SearchSelection selection = (SearchSelection) pair.getFirst();
                owner.selectionEvents.tryEmit(selection);
                return Unit.INSTANCE;
            }
            case 1: {
                String query = (String) this.value;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure($result);
                // An empty query leaves the search job as it is, while a query such as "a" starts
                // it.
                if (query.length() > 0) {
                    owner.searchJob.start();
                }
                return Unit.INSTANCE;
            }
            default: {
                Iterable rows = (List) this.value;
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure($result);
                StateHolder coordinatesById = owner.coordinatesById;
                // Capacity is derived from the row count, with 10 as the fallback count, and then
                // floored at 16.
                int capacity = MapBuilder.mapCapacity(CollectionHelper.collectionSizeOrDefault(rows, 10));
                int initialCapacity = capacity < 16 ? 16 : capacity;
                Map map = new LinkedHashMap<>(initialCapacity);
                // LinkedHashMap keeps row order; a repeated id keeps its first position but takes
                // the later row's coordinates.
                for (LibraryRow row : (Iterable<LibraryRow>) rows) {
                    map.put(row.id, row.coordinates);
                }
                // Hands the finished map to coordinatesById in a single updateState call, with
                // null as the first argument.
                coordinatesById.updateState(null, map);
                return Unit.INSTANCE;
            }
        }
    }
}
