/*
 * Resumption frame for SavedPasswordHelper.getSavedPasswordCredential. invokeSuspend stores the
 * result, sets the sign bit of label and re-enters that method with a null argument and this
 * frame.
 */
package app.coroutine;

public final class ResumeContinuation extends xb.c_2 {
    public int label;
    public final SavedPasswordHelper owner;
    public Object result;

    public ResumeContinuation(SavedPasswordHelper savedPasswordHelper, xb.c_2 continuation) {
        super(continuation);
        this.owner = savedPasswordHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getSavedPasswordCredential(null, this);
    }
}
