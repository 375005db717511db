/*
 * Resumes the suspended loadStyleJson of ResortsShareMapViewModel: each resume stores the value it
 * received, sets a flag bit, and calls loadStyleJson again with itself as the continuation.
 */
package app.map.data;

import app.activity.TimezoneResponseException;

import continuation.ContinuationBase;

import org.json.JSONException;

public final class FetchContinuation extends ContinuationBase {
    /**
     * Holds the value passed to the latest resume.
     */
    public Object result;
    /**
     * Integer.MIN_VALUE is 0x80000000, the sign bit, so OR-ing it leaves the lower bits as they
     * were; 3 becomes 0x80000003.
     */
    public int labelBits;
    public final ResortsShareMapViewModel owner;

    public FetchContinuation(ResortsShareMapViewModel resortsShareMapViewModel, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = resortsShareMapViewModel;
    }

    @Override // continuation.ContinuationBase
    public final Object invokeSuspend(Object obj) throws TimezoneResponseException, JSONException {
        this.result = obj;
        // Marks the continuation as resumed before re-entering the suspend function.
        this.labelBits |= Integer.MIN_VALUE;
        int marker = ResortsShareMapViewModel.marker;
        return this.owner.loadStyleJson(null, this);
    }
}
