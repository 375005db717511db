package app.deeplink;

public final class StartupTask extends LoggedTask {
    public StartupTask() {
        super();
    }

    @Override
    public final void logExecution() {
        // The inherited logging runs before the extra call on the core object.
        super.logExecution();
        h8.r_2 core = d8.b_2.a().a;
        core.o.a.a(new h8.o_2(0, core));
    }

    @Override
    public final int getLabelId() {
        return 5;
    }
}
