/*
 * Migration step 5 that logs through the base execute and then queues a DispatchTask, built with
 * argument 16, on the shared component's work executor.
 */
package app.deeplink;

import app.component.ComponentHost;
import app.dispatch.DispatchTask;
import app.provider.ComponentProvider;

public final class CacheFlushMigration extends BaseMigrationTask {
    @Override
    public final int getStep() {
        return 5;
    }

    @Override
    public final void execute() {
        super.execute();
        ComponentHost component = ComponentProvider.getInstance().component;
        component.workQueue.executor.submit(new DispatchTask(component, 16));
    }
}
