/*
 * Resume state for LocalSyncWorker.fetchUploadEndpoints: invokeSuspend stores the result, flags
 * label and calls that method again with itself.
 */
package app.sync.continuation;

import app.activity.NameValue;
import app.activity.ErrorValue;

import com.zalmetix.slopes.sync.local.LocalSyncWorker;

import xb.c_2;

public final class SyncContinuation extends c_2 {
	public int label;
	public Object result;
	public final LocalSyncWorker worker;

	public SyncContinuation(LocalSyncWorker localsyncworker, c_2 continuation) {
		super(continuation);
		worker = localsyncworker;
	}

	@Override
	public final Object invokeSuspend(Object result) throws NameValue, ErrorValue {
        this.result = result;
        label |= 0x80000000;
        // The three leading arguments are null on resume, and any NameValue or ErrorValue thrown
        // there propagates to the caller.
        return worker.fetchUploadEndpoints(null, null, null, this);
	}
}
