package app.deeplink;








import kotlin.Unit;

/**
 * Four startup maintenance bodies over the same AppContainer, chosen by kind; any kind above 2
 * runs the last one.
 */
public final class ActivityMigrationCoroutine extends xb.i_2 implements Fb.l_2<Object, Object, Object> {

    public final int kind;

    public final AppContainer receiver;

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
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
            case 1:
            case 2:
                // Kinds 0-2 (the mapping table reset, the hike/snow-cat reclassification and the
                // mapping-resort sync) wait in ActivityMigrationCoroutine.2.java: their names
                // (BaseHolder, PairFactory, SuspendTransaction, ActionHelper, the WorkManager short
                // names) have no file yet. The application starts only kind 3.
                throw new IllegalStateException("ActivityMigrationCoroutine kind " + i2 + " is parked");
            default:
                Object coroutineSingletons4 = wb.a_2.COROUTINE_SUSPENDED;
                AppUtils.throwOnFailure(obj);
                app.cash.sqldelight.db.SqlDriver driver = appContainer.driver;
                // Returns only the ids of rows whose needs_refresh_on_upgrade flag equals 1.
                return app.cash.sqldelight.QueryKt.Query(1339597787, new String[]{"activity"}, driver, "Activity.sq", "selectNeedsRefreshOnUpgrade", "SELECT id FROM activity WHERE needs_refresh_on_upgrade = 1", cursor -> cursor.getString(0)).executeAsList();
        }
    }

    public ActivityMigrationCoroutine(AppContainer appContainer, kotlin.coroutines.Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.receiver = appContainer;
    }
}
