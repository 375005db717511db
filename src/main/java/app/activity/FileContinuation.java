/*
 * Holds resume state for AccountRepository.uploadAvatar: an int label, the last delivered value,
 * and a file and a name that can be kept between calls.
 */
package app.activity;

import java.io.File;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FileContinuation extends ContinuationImpl {
    public int label;
    public final AccountRepository owner;
    public Object result;
    public File file;
    public String name;

    public FileContinuation(AccountRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; uploadAvatar is then re-entered
        // with null and this frame.
        label |= Integer.MIN_VALUE;
        return owner.uploadAvatar(null, this);
    }
}
