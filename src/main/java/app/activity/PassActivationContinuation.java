/*
 * Holds resume state for AccountRepository.activatePass: an int label, the last delivered value,
 * and an InProgressPassActivation that can be kept between calls.
 */
package app.activity;

import com.zalmetix.slopes.data.InProgressPassActivation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PassActivationContinuation extends ContinuationImpl {
    public int label;
    public final AccountRepository owner;
    public Object result;
    public InProgressPassActivation activation;

    public PassActivationContinuation(AccountRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The top bit of label is set and its other bits are kept; activatePass is then re-entered
        // with null and this frame.
        label |= Integer.MIN_VALUE;
        return owner.activatePass(null, this);
    }
}
