/*
 * Holds the suspended state of MigrationStep.execute: invokeSuspend stores the resumed result,
 * sets label's sign bit, and calls execute again with this continuation.
 */
package app.deeplink;

public final class ResumeContinuation extends xb.c_2 {

    public boolean savedFlag;

    public int label;

    public Object result;

    public final MigrationStep migrationStep;

    public ResumeContinuation(MigrationStep migrationStep, xb.c_2 continuation) {
        super(continuation);
        this.migrationStep = migrationStep;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MigrationStep.execute(this.migrationStep, null, false, this);
    }
}
