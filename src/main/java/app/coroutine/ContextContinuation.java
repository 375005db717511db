/*
 * Resumption frame for GoogleSignInHelper.loginWithGoogle that holds a context, a flag, the label
 * and the last result. On resume it re-enters loginWithGoogle with null, false and this frame.
 */
package app.coroutine;

import android.content.Context;

public final class ContextContinuation extends xb.c_2 {
    public Context context;
    public boolean flag;
    public int label;
    public final GoogleSignInHelper owner;
    public Object result;

    public ContextContinuation(GoogleSignInHelper googleSignInHelper, xb.c_2 continuation) {
        super(continuation);
        this.owner = googleSignInHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loginWithGoogle(null, false, this);
    }
}
