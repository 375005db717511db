/*
 * Runs one of several database maintenance bodies against an AppContainer, chosen by kind. invoke
 * copies the kind and receiver into a fresh instance via create and runs invokeSuspend with Unit.
 * Kind 0 deletes every row from the mapping table. Kind 2 reads the mapping rows, then runs
 * MappingTaskHandler with argument 3 inside a transaction. Any other kind except 1 lists the ids
 * of activities flagged for refresh on upgrade, and kind 1 throws.
 */
package app.deeplink;








import kotlin.Unit;

public final class ActivityMigrationCoroutine extends xb.i_2 implements Fb.l_2<Object, Object, Object> {

    public final int kind;

    public final AppContainer receiver;

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Kinds outside 0 to 2 become 3; for example, an instance of kind 7 creates one of kind 3,
        // which still runs the default body.
        switch (this.kind) {
            case 0:
                return new ActivityMigrationCoroutine(this.receiver, continuation, 0);
            case 1:
                return new ActivityMigrationCoroutine(this.receiver, continuation, 1);
            case 2:
                return new ActivityMigrationCoroutine(this.receiver, continuation, 2);
            default:
                return new ActivityMigrationCoroutine(this.receiver, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        switch (this.kind) {
            case 0:
                return ((ActivityMigrationCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ActivityMigrationCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ActivityMigrationCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ActivityMigrationCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i2 = this.kind;
        AppContainer appContainer = this.receiver;
        switch (i2) {
            case 0:
                Object coroutineSingletons = wb.a_2.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                app.db.CollectionFeatureQueries transacterHolder = appContainer.routeRepository;
                // The statement has no bound parameters, hence the 0 count and the null binder.
                transacterHolder.getSqlDriver().execute(-473173380, "DELETE FROM mapping", 0, null);
                // Reports the mapping table as changed under the same identifier as the DELETE, so
                // queries listening on mapping see the emptied table.
                transacterHolder.notifyQueries(Integer.valueOf(-473173380), emit -> {
                    emit.invoke("mapping");
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            case 2:
                Object coroutineSingletons3 = wb.a_2.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                app.cash.sqldelight.db.SqlDriver transacterHolder2 = appContainer.routeRepository.getSqlDriver();
                // The rows are read before the transaction that empties the mapping tables, and
                // this earlier list is what gets returned.
                Object objExecuteAsList = app.cash.sqldelight.QueryKt.Query(-1419576623, new String[]{"mapping"}, transacterHolder2, "Mapping.sq", "selectIdsWithResorts", "SELECT id, resort FROM mapping", cursor -> new com.zalmetix.slopes.db.SelectIdsWithResorts(cursor.getString(0), cursor.getString(1))).executeAsList();
                // Passing false lets this transaction nest inside one already open on the same
                // transacter.
                appContainer.routeRepository.transaction(false, transaction -> {
                    new MappingTaskHandler(appContainer, 3).invoke(transaction);
                    return Unit.INSTANCE;
                });
                return objExecuteAsList;
            case 1:
                // Kind 1 (the hike/snow-cat reclassification) has no body here: the
                // names it needs (the snow-cat facility lookup
                // M1_2.k0, F1_2.x over an activity's actions) have no file.
                throw new IllegalStateException("ActivityMigrationCoroutine has no kind " + i2);
            default:
                Object coroutineSingletons4 = wb.a_2.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                // Uses the container's own driver rather than the one from routeRepository. The
                // ids come back as a list of strings, empty when no activity has the flag set.
                app.cash.sqldelight.db.SqlDriver driver = appContainer.driver;
                return app.cash.sqldelight.QueryKt.Query(1339597787, new String[]{"activity"}, driver, "Activity.sq", "selectNeedsRefreshOnUpgrade", "SELECT id FROM activity WHERE needs_refresh_on_upgrade = 1", cursor -> cursor.getString(0)).executeAsList();
        }
    }

    public ActivityMigrationCoroutine(AppContainer appContainer, kotlin.coroutines.Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.receiver = appContainer;
    }
}
