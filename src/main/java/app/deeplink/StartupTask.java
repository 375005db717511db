package app.deeplink;

/**
 * Migration 5 (the no-argument entry of AppContainer's list): after the usual log line it hands
 * one job to Crashlytics' background worker, the clean-up of crash reports an earlier version
 * left unsent.
 */
public final class StartupTask extends LoggedTask {
    public StartupTask() {
        super();
    }

    @Override
    public final void logExecution() {
        // The inherited logging runs before the Crashlytics call.
        super.logExecution();
        d8.b_2.a().deleteUnsentReports();
    }

    @Override
    public final int getLabelId() {
        return 5;
    }
}
