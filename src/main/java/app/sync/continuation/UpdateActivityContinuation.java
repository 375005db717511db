/*
 * Resume state for UpdateActivityFromLocalSyncWorker.doWork: invokeSuspend stores the delivered
 * result, flags label and re-enters doWork with itself.
 */
package app.sync.continuation;

import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker;

import xb.c_2;

public final class UpdateActivityContinuation extends c_2 {
	public int label;
	public Object result;
	public final UpdateActivityFromLocalSyncWorker worker;

	public UpdateActivityContinuation(UpdateActivityFromLocalSyncWorker updateactivityfromlocalsyncworker, c_2 continuation) {
		super(continuation);
		worker = updateactivityfromlocalsyncworker;
	}

	@Override
	public final Object invokeSuspend(Object result) {
        this.result = result;
        // Or-ing in 0x80000000 sets only the sign bit, so a label of 2 becomes 0x80000002.
        label |= 0x80000000;
        return worker.doWork(this);
	}
}
