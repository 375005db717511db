/*
 * Resume state for DeleteTripFromLocalSyncWorker.doWork: invokeSuspend stores the delivered
 * result, flags label and re-enters doWork with itself.
 */
package app.sync.continuation;

import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker;

import xb.c_2;

public final class DeleteTripContinuation extends c_2 {
	public int label;
	public Object result;
	public final DeleteTripFromLocalSyncWorker worker;

	public DeleteTripContinuation(DeleteTripFromLocalSyncWorker deletetripfromlocalsyncworker, c_2 continuation) {
		super(continuation);
		worker = deletetripfromlocalsyncworker;
	}

	@Override
	public final Object invokeSuspend(Object result) {
        this.result = result;
        // Or-ing in 0x80000000 sets only the sign bit, so a label of 1 becomes 0x80000001.
        label |= 0x80000000;
        return worker.doWork(this);
	}
}
